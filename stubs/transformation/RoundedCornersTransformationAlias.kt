// Stand-in: a library class under the short name the first commit imports.
package transformation

// The name the first commit imports, for the class that does the work.
typealias RoundedCornersTransformation = com.bumptech.glide.load.resource.bitmap.RoundedCorners
