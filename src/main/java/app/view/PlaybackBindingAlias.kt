package app.view

// The name the first commit imports, for the class that does the work.
typealias PlaybackBinding = au.com.velsarex.player.mobile.databinding.FragmentMobilePlaybackBinding
