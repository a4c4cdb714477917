// Stand-in: a library class under the short name the first commit imports.
package imageloading

// The name the first commit imports, for the class that does the work.
typealias ImageRequestManager = com.bumptech.glide.RequestManager
