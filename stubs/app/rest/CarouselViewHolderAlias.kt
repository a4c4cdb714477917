// Stand-in: a library class under the short name the first commit imports.
package app.rest

// The name the first commit imports, for the class that does the work.
typealias CarouselViewHolder = retrofit2.Retrofit
