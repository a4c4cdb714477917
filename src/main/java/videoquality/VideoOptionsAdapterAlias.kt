package videoquality

// The name the first commit imports, for the class that does the work.
typealias VideoOptionsAdapter = video.quality.QualityAdapter
