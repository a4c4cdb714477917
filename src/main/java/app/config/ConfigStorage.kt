package app.config

/** The screens' name for [ConfigResources]: the bundled and stored configs they read. */
typealias ConfigStorage = ConfigResources
