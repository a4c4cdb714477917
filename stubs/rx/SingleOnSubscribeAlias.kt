// Stand-in: a library class under the short name the first commit imports.
package rx

// The name the first commit imports, for the class that does the work.
typealias SingleOnSubscribe<T0> = io.reactivex.SingleOnSubscribe<T0>
