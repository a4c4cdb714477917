// Stand-in: a library class under the short name the first commit imports.
package app.actions

// The name the first commit imports, for the class that does the work.
typealias ActionCallback<T0, T1> = androidx.arch.core.util.Function<T0, T1>
