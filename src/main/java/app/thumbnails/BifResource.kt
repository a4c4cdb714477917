/*
 * Holds a parsed BIF index together with the open file that frames are read from.
 */
package app.thumbnails

import java.io.RandomAccessFile

data class BifResource(
    val version: Int,
    val imageCount: Int,
    val tsMultiplier: Long,
    val bifList: List<BifEntry>,
    val file: RandomAccessFile,
    var bifTarget: BifImageTarget? = null
)
