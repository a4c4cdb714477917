package factories

import providers.InstanceProvider

/** A provider that builds its value on each get(); the component caches it where it must be one. */
interface Factory<T> : InstanceProvider<T>
