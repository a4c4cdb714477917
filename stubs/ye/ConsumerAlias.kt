// Stand-in: a library class under the short name the first commit imports.
package ye

// The name the first commit imports, for the class that does the work.
typealias Consumer<T0> = io.reactivex.functions.Consumer<T0>
