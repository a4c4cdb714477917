// Stand-in: a library class under the short name the first commit imports.
package analytics

// The name the first commit imports, for the class that does the work.
typealias SizedTarget<T0> = com.bumptech.glide.request.target.SimpleTarget<T0>
