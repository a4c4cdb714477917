package model

// The name the first commit imports, for the class that does the work.
typealias MultiViewContentSummary = app.content.model2.ContentItem
