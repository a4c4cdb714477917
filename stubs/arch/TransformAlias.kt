// Stand-in: a library class under the short name the first commit imports.
package arch

// The name the first commit imports, for the class that does the work.
typealias Transform<T0, T1> = io.reactivex.rxjava3.functions.Function<T0, T1>
