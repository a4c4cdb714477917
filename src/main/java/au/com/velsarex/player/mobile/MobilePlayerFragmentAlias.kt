package au.com.velsarex.player.mobile

// The name the first commit imports, for the class that does the work.
typealias MobilePlayerFragment = app.pip.PlayerFragment
