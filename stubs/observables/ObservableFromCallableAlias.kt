// Stand-in: a library class under the short name the first commit imports.
package observables

// The name the first commit imports, for the class that does the work.
typealias ObservableFromCallable<T0> = io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable<T0>
