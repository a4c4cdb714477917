package content

/** The component's name for the bundled and stored configs (built from the context and the config store, as ConfigResources is). */
typealias ContentManager = app.config.ConfigResources
