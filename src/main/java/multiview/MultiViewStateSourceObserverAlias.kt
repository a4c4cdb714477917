package multiview

// The name the first commit imports, for the class that does the work.
typealias MultiViewStateSourceObserver = app.pip.FragmentObserver
