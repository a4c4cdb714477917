// Stand-in: a library class under the short name the first commit imports.
package com.appboy.events

// The name the first commit imports, for the class that does the work.
typealias IEventSubscriber<T0> = com.braze.events.IEventSubscriber<T0>
