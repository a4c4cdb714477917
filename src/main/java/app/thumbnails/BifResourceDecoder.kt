/*
 * Runs as a Glide transformation on a downloaded file. It parses the BIF header and frame index
 * into a BifResource, stores that in currentBif, and passes the file resource through unchanged.
 * The parsed resource keeps a RandomAccessFile open for frame reads, and whoever takes currentBif
 * must close it. Every instance has the same cache key and compares equal to the others, so Glide
 * treats any two decoders as one transformation.
 */
package app.thumbnails

import java.io.File
import java.io.FileInputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest

class BifResourceDecoder : com.bumptech.glide.load.Transformation<File> {
    var currentBif: BifResource? = null

    companion object {
        val CACHE_KEY_BYTES = "au.com.velsarex.BifParser".toByteArray(com.bumptech.glide.load.Key.CHARSET)
        private val BIF_MAGIC = byteArrayOf(-119, 66, 73, 70, 13, 10, 26, 10)


        /**
         * A short read returns -1, which the index loop below also takes as its stop value.
         * Example: bytes 10 00 00 00 give 16.
         */
        fun FileInputStream.readIntLittleEndian(): Int {
            val bytes = ByteArray(4) // 4 bytes to read (Int size)
            if (read(bytes) < bytes.size) return -1
            return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).int
        }
    }


    override fun transform(
        context: android.content.Context,
        resource: com.bumptech.glide.load.engine.Resource<File>,
        width: Int,
        height: Int
    ): com.bumptech.glide.load.engine.Resource<File> {
        val file = resource.get()
        currentBif = FileInputStream(file).use {
            val magic = ByteArray(BIF_MAGIC.size)
            it.read(magic)
            if(!magic.contentEquals(BIF_MAGIC)) {
                // A wrong signature leaves currentBif null, while the file resource is still
                // returned unchanged.
                return@use null
            }
            val version = it.readIntLittleEndian()
            val imageCount = it.readIntLittleEndian()
            val tsMultiplier = it.readIntLittleEndian().toLong()

            // Skip the rest of the 64-byte header
            it.skip(44)

            // Index entries are pairs of frame number and byte offset. The loop stops when a frame
            // number reads as -1, either from all-ones bytes or from a short read.
            var index = it.readIntLittleEndian()
            val bifList = mutableListOf<BifEntry>()
            while(index != -1) {
                val offset = it.readIntLittleEndian().toLong()
                bifList.add(BifEntry(index, offset))
                index = it.readIntLittleEndian()
            }

            // This is true whenever the loop ends. The offset after the -1 marker is kept as a
            // final entry with index 0 (-1 plus 1), which gives the end of the last frame so frame
            // lengths can be computed.
            if(index == -1) {
                index++
                val offset = it.readIntLittleEndian().toLong()
                bifList.add(BifEntry(index, offset))
            }
            // The RandomAccessFile opened here stays open after use closes the input stream.
            return@use BifResource(
                version,
                imageCount,
                tsMultiplier,
                bifList,
                RandomAccessFile(file, "r")
            )
        }
        return resource
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(CACHE_KEY_BYTES)
    }

    override fun equals(other: Any?): Boolean {
        return other is BifResourceDecoder
    }

    override fun hashCode(): Int {
        return 409559116
    }
}
