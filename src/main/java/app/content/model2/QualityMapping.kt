package app.content.model2

/**
 * The two mappings are inverses. Each when is exhaustive, so a new constant fails to compile until
 * both functions map it.
 */
fun VideoQuality.toVideoDefinition(): VideoDefinition {
    return when (this) {
        VideoQuality.SD -> VideoDefinition.StandardDefinition
        VideoQuality.HD -> VideoDefinition.HighDefinition
        VideoQuality.UHD -> VideoDefinition.UltraHighDefinition
    }
}

fun VideoDefinition.toDefinitionCode(): VideoQuality {
    return when (this) {
        VideoDefinition.StandardDefinition -> VideoQuality.SD
        VideoDefinition.HighDefinition -> VideoQuality.HD
        VideoDefinition.UltraHighDefinition -> VideoQuality.UHD
    }
}
