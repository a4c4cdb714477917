package q5

// The name the first commit imports, for the class that does the work.
typealias FullScreenErrorBinding = app.databinding.FullScreenErrorBinding
