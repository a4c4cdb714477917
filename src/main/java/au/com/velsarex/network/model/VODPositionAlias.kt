package au.com.velsarex.network.model

// The name the first commit imports, for the class that does the work.
typealias VODPosition = au.com.velsarex.network.player.model.VODPosition
