package repository

/** The component's and the player view model's name for the QoS reporting source. */
typealias AdManager = ads.AdManager
