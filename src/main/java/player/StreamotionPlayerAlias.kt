package player

// The name the first commit imports, for the class that does the work.
typealias StreamotionPlayer = app.media2.PlayerWrapper
