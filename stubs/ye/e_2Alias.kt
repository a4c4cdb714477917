// Stand-in: a library class under the short name the first commit imports.
package ye

// The name the first commit imports, for the class that does the work.
typealias e_2<T0, T1> = io.reactivex.rxjava3.functions.Function<T0, T1>
