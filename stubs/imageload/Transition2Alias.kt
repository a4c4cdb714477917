// Stand-in: a library class under the short name the first commit imports.
package imageload

// The name the first commit imports, for the class that does the work.
typealias Transition2<T0> = com.bumptech.glide.request.transition.Transition<T0>
