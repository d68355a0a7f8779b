/*
 * Helpers that work on an okio buffer's chain of segments directly. rangeEquals compares bytes
 * across segment boundaries, readUtf8Line consumes one line given its terminator offset, and
 * selectPrefix matches leading bytes against the trie packed in an Options value. The walkers
 * follow next links and treat reaching head again as the end of data.
 */
package app.buffer.util

import okio.Buffer
import okio.Options
import okio.Segment

object BufferUtil {

    val HEX_DIGITS = "0123456789abcdef".toByteArray()

    /**
     * Compares bytes from index 1 up to bytesLimit with data starting at segmentPos, switching
     * segment at each limit; next!! throws if the chain ends early.
     */
    fun rangeEquals(
        segment: Segment,
        segmentPos: Int,
        bytes: ByteArray,
        bytesLimit: Int
    ): Boolean {
        var s = segment
        var sPos = segmentPos
        var sLimit = s.limit
        var sData = s.data
        var bytesPos = 1
        val bytesEnd = bytesLimit
        while (bytesPos < bytesEnd) {
            if (sPos == sLimit) {
                s = s.next!!
                sData = s.data
                sPos = s.pos
                sLimit = s.limit
            }
            if (sData[sPos] != bytes[bytesPos]) return false
            sPos++
            bytesPos++
        }
        return true
    }

    /**
     * newline is the terminator's offset: "ab\r\n" gives 3, the byte before it is '\r', so "ab" is
     * read and two bytes skipped; "ab\n" gives 2, reads "ab", skips one.
     */
    fun readUtf8Line(source: Buffer, newline: Long): String {
        if (newline > 0 && source[newline - 1] == '\r'.code.toByte()) {
            val result = source.readUtf8(newline - 1)
            source.skip(2)
            return result
        } else {
            val result = source.readUtf8(newline)
            source.skip(1)
            return result
        }
    }

    fun selectPrefix(
        source: Buffer,
        options: Options,
        selectTruncated: Boolean
    ): Int {
        // No head means an empty buffer: -2 when truncation is reported, else -1.
        val head = source.head ?: return if (selectTruncated) -2 else -1

        var result = -1

        var curSeg: Segment? = head
        var curSegData = head.data
        var curSegPos = head.pos
        var curSegLimit = head.limit
        // Each trie node starts with a count whose sign picks the node kind, then the option index
        // ending here or -1.
        val data = options.trie
        var curDataPos = 0

        // Walk the trie: each node is either a scan of consecutive bytes or a select among choices
        outer@ while (true) {
            val byteOfInterest = data[curDataPos++]

            val prefixIndex = data[curDataPos++]
            // Keeps the last option matched, returned if later bytes fail.
            if (prefixIndex != -1) {
                result = prefixIndex
            }

            if (curSeg == null) break

            var jumpValue = 0
            if (byteOfInterest < 0) {
                // Negative count: the next -count entries must equal consecutive buffer bytes.
                val trieLimit = curDataPos + (byteOfInterest * -1)
                while (true) {
                    val b = curSegData[curSegPos++].toInt() and 0xff
                    if (b != data[curDataPos++]) return result
                    val scanComplete = curDataPos == trieLimit
                    if (curSegPos == curSegLimit) {
                        val next = curSeg!!.next!!
                        curSeg = next
                        curSegPos = next.pos
                        curSegLimit = next.limit
                        curSegData = next.data
                        // Segments form a ring, so reaching head means the data is used up; an
                        // unfinished scan counts as truncated.
                        if (next === head) {
                            if (!scanComplete) break@outer
                            curSeg = null
                        }
                    }
                    if (scanComplete) {
                        jumpValue = data[curDataPos]
                        break
                    }
                }
            } else {
                // Positive count: that many candidate bytes follow, then one jump value per
                // candidate at the same relative position.
                val b0 = curSegData[curSegPos++].toInt() and 0xff
                val rangeEnd = curDataPos + byteOfInterest
                while (true) {
                    if (curDataPos == rangeEnd) return result
                    if (b0 == data[curDataPos]) {
                        jumpValue = data[curDataPos + byteOfInterest]
                        if (curSegPos == curSegLimit) {
                            val next = curSeg!!.next!!
                            curSeg = next
                            curSegPos = next.pos
                            curSegLimit = next.limit
                            curSegData = next.data
                            if (next === head) {
                                curSeg = null
                            }
                        }
                        break
                    }
                    curDataPos++
                }
            }

            // A non-negative jump is the matched option's index; a negative one is the negated
            // offset of the next node.
            if (jumpValue >= 0) return jumpValue
            curDataPos = -jumpValue
        }

        // Reached when the buffer ran out mid-match: -2 if truncation is requested, otherwise the
        // best prefix found.
        return if (selectTruncated) -2 else result
    }
}
