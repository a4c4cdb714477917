// Stand-in: a library class under the short name the first commit imports.
package singles

// The name the first commit imports, for the class that does the work.
typealias SingleMap<T0, T1> = io.reactivex.internal.operators.single.SingleMap<T0, T1>
