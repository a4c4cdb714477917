// Stand-in: a library class under the short name the first commit imports.
package app.rx.functions

// The name the first commit imports, for the class that does the work.
typealias Runnable = io.reactivex.rxjava3.functions.Action
