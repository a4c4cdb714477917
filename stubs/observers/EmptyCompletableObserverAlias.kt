// Stand-in: a library class under the short name the first commit imports.
package observers

// The name the first commit imports, for the class that does the work.
typealias EmptyCompletableObserver = io.reactivex.internal.observers.EmptyCompletableObserver
