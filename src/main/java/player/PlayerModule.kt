package player

/** The player part of the component: the player factories are bound to it. */
class PlayerModule
