// Stand-in: a library class under the short name the first commit imports.
package cf

// The name the first commit imports, for the class that does the work.
typealias LambdaObserver<T0> = io.reactivex.rxjava3.internal.observers.LambdaObserver<T0>
