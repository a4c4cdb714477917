// Stand-in: a library class under the short name the first commit imports.
package reactive.disposables

// The name the first commit imports, for the class that does the work.
typealias Disposable = io.reactivex.rxjava3.disposables.Disposable
