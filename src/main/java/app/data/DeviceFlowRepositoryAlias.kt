package app.data

// The name the first commit imports, for the class that does the work.
typealias DeviceFlowRepository = app.playback.ProfileConfigStore
