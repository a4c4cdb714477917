package upnextui

// The name the first commit imports, for the class that does the work.
typealias UpNextDataObserver = app.hud.ViewStateObserver
