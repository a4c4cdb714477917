// Stand-in: a library class under the short name the first commit imports.
package disposables

// The name the first commit imports, for the class that does the work.
typealias CompositeDisposable = io.reactivex.disposables.CompositeDisposable
