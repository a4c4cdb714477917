package app.content.model

// The name the first commit imports, for the class that does the work.
typealias VideoSelection = app.content.model2.VideoContentModel
