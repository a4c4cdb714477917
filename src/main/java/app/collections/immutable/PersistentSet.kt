/*
 * Declares a set interface over l0.b_2 whose put and remove return an o0.b_2.
 */
package app.collections.immutable

interface PersistentSet<E> : l0.b_2<E> {
    fun put(entry: j0.n1_2.b_2): o0.b_2

    fun remove(element: Any?): o0.b_2
}
