package logging

// The name the first commit imports, for the class that does the work.
typealias CastLogger = app.captions.CastLogger
