/*
 * Declares a list type whose add, remove, set and update operations each return a PersistentList,
 * while builder and update expose a MutableList to edit.
 */
package app.collections.immutable

interface PersistentList<E> : ImmutableList<E> {
    fun add(index: Int, element: E): PersistentList<E>

    fun add(element: E): PersistentList<E>

    fun addAll(elements: Collection<E>): PersistentList<E>

    fun builder(): MutableList<E>

    fun update(operation: (MutableList<E>) -> Unit): PersistentList<E>

    fun remove(element: E): PersistentList<E>

    fun removeAll(elements: Collection<E>): PersistentList<E>

    fun removeAt(index: Int): PersistentList<E>

    fun set(index: Int, element: E): PersistentList<E>
}
