package player.model

// The name the first commit imports, for the class that does the work.
typealias EventContentId = app.content.model2.ContentReference
