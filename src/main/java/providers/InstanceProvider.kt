package providers

import javax.inject.Provider

/** Hands out one dependency of the component; every factory and holder of the graph is one. */
interface InstanceProvider<T> : Provider<T>
