package audiooption

// The name the first commit imports, for the class that does the work.
typealias AudioOptionsAdapter = audio.option.AudioOptionAdapter
