package app.util

// The name the first commit imports, for the class that does the work.
typealias ItemSmoothScroller = app.ui.util.SlowStartSnapScroller
