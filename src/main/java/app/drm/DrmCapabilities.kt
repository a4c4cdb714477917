/*
 * Probes the device's DRM and playback capabilities: which crypto scheme to use, the HDCP level of
 * the connected output, whether the maximum HDCP level is anything but unprotected, and whether an
 * HEVC decoder exists. Each property is computed by a function object on its first read and then
 * cached by lazy. drmUuid is built from the two scheme checks, and every query that opens a
 * MediaDrm session uses drmUuid. If neither scheme is supported, drmUuid throws; the HDCP queries
 * and isSecurityLevelL1 catch that and return a fallback, and a lazy whose initializer threw tries
 * again on its next read.
 */
package app.drm

import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.os.Build
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.util.MimeTypes
import java.util.UUID

object DrmCapabilities {
    /**
     * Each nested object is itself a () -> T, so it can be passed straight to lazy as the
     * initializer.
     */
    val widevineSupported: Boolean by lazy(WidevineSupportCheck)
    val clearKeySupported: Boolean by lazy(ClearKeySupportCheck)
    val drmUuid: UUID by lazy(DrmUuidSelector)
    val hdcpLevel: HdcpLevel by lazy(HdcpLevelQuery)
    val hdcpNotUnprotected: Boolean by lazy(HdcpMaxLevelCheck)
    val hevcSupported: Boolean by lazy(HevcDecoderCheck)

    object WidevineSupportCheck : () -> Boolean {
        override fun invoke(): Boolean = MediaDrm.isCryptoSchemeSupported(C.WIDEVINE_UUID)
    }

    object ClearKeySupportCheck : () -> Boolean {
        override fun invoke(): Boolean = MediaDrm.isCryptoSchemeSupported(C.CLEARKEY_UUID)
    }

    object DrmUuidSelector : () -> UUID {
        /**
         * Widevine wins whenever both schemes are supported; ClearKey is used only as the second
         * choice.
         */
        override fun invoke(): UUID = when {
            widevineSupported -> C.WIDEVINE_UUID
            clearKeySupported -> C.CLEARKEY_UUID
            else -> throw UnsupportedSchemeException(
                "Device does not support Widevine or Clearkey",
            )
        }
    }

    object HdcpLevelQuery : () -> HdcpLevel {
        override fun invoke(): HdcpLevel {
            return try {
                val mediaDrm = MediaDrm(drmUuid)
                // On API 28 and above the level comes from the connectedHdcpLevel constant; older
                // devices only expose the string property.
                val hdcpLevel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    when (mediaDrm.connectedHdcpLevel) {
                        // An unrecognised constant maps to HDCP_UNPROTECTED here, while an
                        // unrecognised string on the older path maps to HDCP_NON_UHD.
                        MediaDrm.HDCP_V1, MediaDrm.HDCP_V2, MediaDrm.HDCP_V2_1 -> HdcpLevel.HDCP_NON_UHD
                        MediaDrm.HDCP_V2_2 -> HdcpLevel.HDCP_2_2
                        MediaDrm.HDCP_V2_3 -> HdcpLevel.HDCP_2_3
                        MediaDrm.HDCP_NO_DIGITAL_OUTPUT -> HdcpLevel.HDCP_NO_OUTPUT
                        else -> HdcpLevel.HDCP_UNPROTECTED
                    }
                } else {
                    when (mediaDrm.getPropertyString("hdcpLevel")) {
                        "HDCP-2.3" -> HdcpLevel.HDCP_2_3
                        "HDCP-2.2" -> HdcpLevel.HDCP_2_2
                        "Disconnected" -> HdcpLevel.HDCP_NO_OUTPUT
                        "Unprotected" -> HdcpLevel.HDCP_UNPROTECTED
                        else -> HdcpLevel.HDCP_NON_UHD
                    }
                }
                // The session is released before returning, so each query opens and closes its own
                // MediaDrm.
                mediaDrm.release()
                hdcpLevel
            } catch (e: Exception) {
                // Any failure, including drmUuid throwing because no scheme is supported, reports
                // the output as unprotected.
                HdcpLevel.HDCP_UNPROTECTED
            }
        }
    }

    object HdcpMaxLevelCheck : () -> Boolean {
        override fun invoke(): Boolean {
            return try {
                val mediaDrm = MediaDrm(drmUuid)
                val maxHdcp = mediaDrm.getPropertyString("maxHdcpLevel")
                mediaDrm.release()
                // True for every property value except the exact string "Unprotected".
                maxHdcp != "Unprotected"
            } catch (e: Exception) {
                false
            }
        }
    }

    object HevcDecoderCheck : () -> Boolean {
        override fun invoke(): Boolean {
            return try {
                // The last two arguments ask for a decoder that needs neither secure decoding nor
                // tunneling, so any plain H.265 decoder counts.
                MediaCodecSelector.DEFAULT.getDecoderInfos(MimeTypes.VIDEO_H265, false, false).isNotEmpty()
            } catch (e: MediaCodecUtil.DecoderQueryException) {
                false
            }
        }
    }

    /**
     * Not cached: each call opens a new session. It needs both L1 and either fromPixelSource or an
     * SDK above O; for example, an L1 device on SDK 26 with fromPixelSource false returns false.
     */
    fun isSecurityLevelL1(fromPixelSource: Boolean): Boolean {
        return try {
            val mediaDrm = MediaDrm(drmUuid)
            val pixelSourceOrHigherSdk = fromPixelSource || Build.VERSION.SDK_INT > Build.VERSION_CODES.O
            val isSecurityLevelL1 = mediaDrm.getPropertyString("securityLevel") == "L1"
            val result = isSecurityLevelL1 && pixelSourceOrHigherSdk
            mediaDrm.release()
            result
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Reads the cached maxHdcpLevel check, so the MediaDrm query runs at most once.
     */
    fun isHdcpSupported(): Boolean = hdcpNotUnprotected
}
