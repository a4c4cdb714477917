package markers

// The name the first commit imports, for the class that does the work.
typealias KeyMomentMarker = app.content.model2.MarkerModel
