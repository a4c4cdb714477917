// Stand-in: a library class under the short name the first commit imports.
package singles

// The name the first commit imports, for the class that does the work.
typealias SingleOnErrorReturn<T0> = io.reactivex.internal.operators.single.SingleOnErrorReturn<T0>
