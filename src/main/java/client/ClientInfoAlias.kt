package client

// The name the first commit imports, for the class that does the work.
typealias ClientInfo = time.Clock2
