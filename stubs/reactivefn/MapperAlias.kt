// Stand-in: a library class under the short name the first commit imports.
package reactivefn

// The name the first commit imports, for the class that does the work.
typealias Mapper<T0, T1> = io.reactivex.functions.Function<T0, T1>
