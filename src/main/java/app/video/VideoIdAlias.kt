package app.video

// The name the first commit imports, for the class that does the work.
typealias VideoId = app.binge.model.BingeVideoId
