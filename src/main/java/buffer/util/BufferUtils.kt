package buffer.util

import buffer.Buffer
import buffer.Options
import buffer.Segment
import java.io.EOFException

/**
 * Returns true if [bytes] from index 1 until [bytesLimit] match the data of [segment] starting at
 * [segmentPos], moving on to the following segments when one is exhausted.
 */
fun rangeEquals(
    segment: Segment,
    segmentPos: Int,
    bytes: ByteArray,
    bytesLimit: Int,
): Boolean {
    var segment = segment
    var segmentLimit = segment.limit
    var data = segment.data
    var segmentPos = segmentPos
    // Index 0 is never compared here.
    var i = 1

    while (i < bytesLimit) {
        // Moves on when a segment is used up; enough bytes must remain, or next!! throws.
        if (segmentPos == segmentLimit) {
            segment = segment.next!!
            data = segment.data
            segmentPos = segment.pos
            segmentLimit = segment.limit
        }

        if (data[segmentPos] != bytes[i]) return false

        segmentPos++
        i++
    }

    return true
}

@Throws(EOFException::class)
fun Buffer.readUtf8Line(newline: Long): String {
    return when {
        // newline is the index of '\n', and newline > 0 keeps getByte off index -1. "ab\r\n" with
        // newline 3 returns "ab" and consumes 4 bytes.
        newline > 0 && getByte(newline - 1) == '\r'.code.toByte() -> {
            // Read everything until '\r\n', then skip the '\r\n'.
            val result = readUtf8(newline - 1)
            skip(2L)
            result
        }

        else -> {
            // Read everything until '\n', then skip the '\n'.
            val result = readUtf8(newline)
            // "ab\n" with newline 2 returns "ab" and consumes 3 bytes.
            skip(1L)
            result
        }
    }
}

/**
 * Walks the trie of [options] over the bytes of this buffer without consuming them and returns the
 * index of the matched option, -1 if none matches, or -2 if [selectTruncated] is set and the buffer
 * ran out before the trie did.
 */
fun Buffer.select(
    options: Options,
    selectTruncated: Boolean,
): Int {
    // An empty buffer cannot match anything, so the result is decided at once.
    val head = this.head ?: return if (selectTruncated) -2 else -1

    var segment: Segment? = head
    var data = head.data
    var pos = head.pos
    var limit = head.limit

    val trie = options.trie
    var triePos = 0

    var prefixIndex = -1

    navigateTrie@
    while (true) {
        // Each node begins with its count, then the option index ending here, or -1 if none.
        val scanOrSelect = trie[triePos++]
        val possiblePrefixIndex = trie[triePos++]
        if (possiblePrefixIndex != -1) {
            // Keeps the most recent option completed on this path; it is returned when a later
            // byte fails.
            prefixIndex = possiblePrefixIndex
        }

        val nextStep: Int

        if (segment == null) {
            break@navigateTrie
        } else if (scanOrSelect < 0) {
            // A negative count means a run of bytes that must all match in order.
            val scanByteCount = -1 * scanOrSelect
            val trieLimit = triePos + scanByteCount
            while (true) {
                // Masked to 0..255 so it compares with the trie's non-negative byte values.
                val byte = data[pos++].toInt() and 0xff
                if (byte != trie[triePos++]) return prefixIndex
                val scanComplete = triePos == trieLimit

                // Continue in the next segment once this one is used up.
                if (pos == limit) {
                    segment = segment!!.next!!
                    pos = segment.pos
                    data = segment.data
                    limit = segment.limit
                    // Segments form a ring, so reaching head again means every buffered byte was
                    // read.
                    if (segment === head) {
                        // Wrapped around: the buffer ended before the run did.
                        if (!scanComplete) break@navigateTrie
                        // A null segment marks the end of the buffer, and the next turn of the
                        // loop exits.
                        segment = null
                    }
                }

                if (scanComplete) {
                    nextStep = trie[triePos]
                    break
                }
            }
        } else {
            // A non-negative count means a choice among that many single bytes.
            val selectChoiceCount = scanOrSelect
            val byte = data[pos++].toInt() and 0xff
            val selectLimit = triePos + selectChoiceCount
            while (true) {
                // None of the choices matched this byte.
                if (triePos == selectLimit) return prefixIndex

                if (byte == trie[triePos]) {
                    // The steps follow the choice bytes, one per choice at the same offset.
                    nextStep = trie[triePos + selectChoiceCount]
                    break
                }

                triePos++
            }

            // Continue in the next segment once this one is used up.
            if (pos == limit) {
                segment = segment.next!!
                pos = segment.pos
                data = segment.data
                limit = segment.limit
                if (segment === head) {
                    segment = null
                }
            }
        }

        // A non-negative step is the matched option's index; a negative one points to the next node.
        if (nextStep >= 0) return nextStep
        triePos = -nextStep
    }

    // The buffer ended before the trie did.
    if (selectTruncated) return -2
    // Without selectTruncated, the last option fully matched, or -1, is returned.
    return prefixIndex
}

val HEX_DIGITS = "0123456789abcdef".toByteArray()
