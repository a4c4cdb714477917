// Stand-in: a library class under the short name the first commit imports.
package io.reactivex.functions

// The name the first commit imports, for the class that does the work.
typealias Consumer<T0> = io.reactivex.rxjava3.functions.Consumer<T0>
