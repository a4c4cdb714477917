package platform

/** The platform part of the component (clock, platform settings): its factories are bound to it. */
class ProviderModule
