package scoping

import factories.Factory

/** Holds an instance built once by the component and hands out that same instance. */
class InstanceHolder<T>(@JvmField val instance: T) : Factory<T> {
    override fun get(): T = instance
}
