package content

/** The component's name for the metadata storage (built from the context and Moshi, as MetadataStore is). */
typealias LocalCache = app.config.MetadataStorage
