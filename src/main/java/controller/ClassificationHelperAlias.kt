package controller

// The name the first commit imports, for the class that does the work.
typealias ClassificationHelper = player.ui.ClassificationHandler
