package app.thumbnails

/** One entry of a BIF file's index: the frame's number and where its image starts in the file. */
data class BifEntry(val index: Int, val offset: Long)
