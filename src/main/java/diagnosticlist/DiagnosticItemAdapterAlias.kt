package diagnosticlist

// The name the first commit imports, for the class that does the work.
typealias DiagnosticItemAdapter = app.diagnostics.DiagnosticAdapter
