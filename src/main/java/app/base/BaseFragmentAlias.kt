package app.base

// The name the first commit imports, for the class that does the work.
typealias BaseFragment = base.BaseFragment
