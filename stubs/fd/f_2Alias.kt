// Stand-in: a library class under the short name the first commit imports.
package fd

// The name the first commit imports, for the class that does the work.
typealias f_2 = com.bumptech.glide.request.RequestOptions
