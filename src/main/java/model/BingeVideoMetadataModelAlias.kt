package model

// The name the first commit imports, for the class that does the work.
typealias BingeVideoMetadataModel = app.binge.model.BingeVideoMetadataModel
