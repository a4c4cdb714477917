// Stand-in: a library class under the short name the first commit imports.
package ye

// The name the first commit imports, for the class that does the work.
typealias b_2<T0, T1, T2> = io.reactivex.rxjava3.functions.BiFunction<T0, T1, T2>
