// Stand-in: a library class under the short name the first commit imports.
package operators

// The name the first commit imports, for the class that does the work.
typealias ChainedSource<T0, T1> = reactive.MappedSource<T0, T1>
