package viewstate

// The name the first commit imports, for the class that does the work.
typealias ViewState = app.multiview.MultiViewState
