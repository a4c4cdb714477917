// Stands in for kotlinx.coroutines' internal CompletedExceptionally (a completion state holding the
// failure [a]), which the optimised build inlined and which has no public counterpart.
package wf

open class s_2(@JvmField val a: Throwable)
