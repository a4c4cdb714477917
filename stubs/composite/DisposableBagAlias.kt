// Stand-in: a library class under the short name the first commit imports.
package composite

// The name the first commit imports, for the class that does the work.
typealias DisposableBag = io.reactivex.rxjava3.disposables.CompositeDisposable
