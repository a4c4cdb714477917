package model

// The name the first commit imports, for the class that does the work.
typealias VideoId = app.content.model2.ContentReference
