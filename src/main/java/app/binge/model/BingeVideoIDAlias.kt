package app.binge.model

// The name the first commit imports, for the class that does the work.
typealias BingeVideoID = app.binge.model.BingeVideoId
