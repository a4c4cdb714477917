/*
 * Holds five required strings: a video ID, platform, version, uuid and timestamp. It gives value
 * equality, hashing and a readable text form, each covering all five fields.
 */
package app.content.model2

class DiagnosticsModel(
    val videoID: String, val platform : String, val version : String, val uuid: String, val timeStamp : String) {
    /**
     * Folds each field's hash in declaration order with the multiply-by-31 scheme, so instances
     * that equals treats as equal hash alike.
     */
    override fun hashCode(): Int {
        var result = videoID.hashCode()
        result = 31 * result + platform.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + uuid.hashCode()
        result = 31 * result + timeStamp.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiagnosticsModel) return false

        if (videoID != other.videoID) return false
        if (platform != other.platform) return false
        if (version != other.version) return false
        if (uuid != other.uuid) return false
        if (timeStamp != other.timeStamp) return false

        return true
    }

    override fun toString(): String {
        return "DiagnosticsModel(videoID=$videoID, platform=$platform, version=$version, uuid=$uuid, timeStamp=$timeStamp)"
    }


}
