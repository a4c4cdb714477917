/*
 * Turns a PlayerDiagnostics snapshot into an ordered list of pairs, each pairing a header string
 * resource with display text. buildItems fills the list through addItem, which turns null values
 * into empty strings. For a local player it builds many rows. Several of those rows are assembled
 * in one shared SpannableStringBuilder kept in the companion, which is cleared before each reuse.
 * Any other player gets only three rows. The rows appear in the order of the addItem calls.
 */
package diagnostics

import android.media.MediaDrm
import android.os.Build
import android.text.SpannableStringBuilder
import androidx.annotation.StringRes
import app.drm.DrmCapabilities
import au.com.velsarex.ares.R
import player.diagnostics.PlayerDiagnostics

data class DiagnosticItem(@StringRes val headerResourceId: Int, val value: String) {


  companion object {

    /**
     * Shared across all buildItems calls, so each section clears it first; without that, text from
     * the previous row would carry over.
     */
    private var builder = SpannableStringBuilder()
  }

  object DiagnosticItems {

    private fun addItem(list: ArrayList<DiagnosticItem>, @StringRes headerResourceId: Int, value: Any?) {
      // Null values become empty strings, so every row has text.
      list.add(DiagnosticItem(headerResourceId, value?.toString() ?: ""))
    }

    fun buildItems(diagnostics: PlayerDiagnostics): ArrayList<DiagnosticItem> {
      val items = ArrayList<DiagnosticItem>()

      if (diagnostics.isLocalPlayer) {
        val res = diagnostics.videoWidth?.let { width ->
          diagnostics.videoHeight?.let { height -> "${width}x$height" }
        } ?: ""

        builder.clear()
        val crf = diagnostics.videoBitrate?.let { "${it.toInt() / 1000}kbps" } ?: ""
        // run appends the bitrate part and then returns videoCodec, so the codec is appended only
        // when it is non-null and non-empty. For example, 1920, 1080 and a bitrate of 5000000 give
        // "1920x1080 (5000kbps) " followed by the codec.
        builder
          .append(res)
          .run {
            if (crf.isNotEmpty()) {
              append(" ($crf) ")
            }
            diagnostics.videoCodec
          }
          ?.takeIf { it.isNotEmpty() }?.let {
            builder.append(diagnostics.videoCodec)
          }

        addItem(items, R.string.diagnostics_video_title, builder.toString())

        addItem(items, R.string.diagnostics_frame_rate, "${diagnostics.frameRate}fps")

        builder.clear()
        val abr = diagnostics.audioBitrate?.let { "${it.toInt() / 1000}kbps" } ?: ""
        // Follows the same pattern as the video row: track name, then the bitrate in parentheses
        // if present, then the codec if non-empty.
        builder
          .append(diagnostics.trackName)
          .run {
            if (abr.isNotEmpty()) {
              append(" ($abr) ")
            }
            diagnostics.audioCodec
          }
          ?.takeIf { it.isNotEmpty() }?.let {
            builder.append(diagnostics.audioCodec)
          }

        addItem(items, R.string.diagnostics_audio_title, builder.toString())

        addItem(items, R.string.diagnostics_video_id_title, diagnostics.videoId)
        addItem(items, R.string.diagnostics_video_position_title, "${diagnostics.currentPosition?.div(1000)}s")
        addItem(items, R.string.diagnostics_subtitle_title, diagnostics.subTitle)
        builder.clear()
        // Joins dropped frames and buffer count with a slash, so 3 and 120 give "3/120".
        val droppedDrames = builder.append(diagnostics.videoDroppedFrames.toString()).append("/")
          .append(diagnostics.videoBufferCount.toString())
          .toString()
        addItem(items, R.string.diagnostics_video_dropped_frames_title, droppedDrames)
        addItem(items, R.string.diagnostics_container_title, "${diagnostics.mediaType} (exoplayer)")

        builder.clear()
        builder.clear()
        builder.append("${diagnostics.videoBufferCount?.div(1000)}")
          .append("s")

        val videoBufferLength = builder.toString()
        addItem(items, R.string.diagnostics_video_buffer_count_title, videoBufferLength)
        val keySystem = if (!diagnostics.isDrmProtected) {
          "None"
        } else {

          // The && short-circuits below Android P, so MediaDrm.getMaxSecurityLevel, which exists
          // only from that release on, is never called there and false is passed instead.
          val hasL1Support = DrmCapabilities.isSecurityLevelL1(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && MediaDrm.getMaxSecurityLevel() == 3)

          // A trailing + marks the key system when the check returns true.
          if (hasL1Support) {
            "com.widevine.alpha+"
          } else {
            "com.widevine.alpha"
          }
        }
        addItem(items, R.string.diagnostics_key_system_title, keySystem)

        addItem(items, R.string.diagnostics_time_stamp_title, diagnostics.timeStamp)
        addItem(items, R.string.diagnostics_cdn_provider_title, diagnostics.cdnProvider)
        addItem(items, R.string.diagnostics_view_port_title, "${diagnostics.viewportWidth}x${diagnostics.viewportHeight}")
        addItem(items, R.string.diagnostics_ssai_title, if (diagnostics.ssai) "True" else "False")
        addItem(items, R.string.diagnostics_user_quality_title, diagnostics.userQuality)

        builder.clear()
        // The else branch of run returns the builder itself, so both branches yield the same type.
        // Platform "android" with version "2.1" gives "android-2.1".
        builder.append(diagnostics.platform)
          .run {
            if (!diagnostics.version.isNullOrEmpty()) {
              append("-").append(diagnostics.version)
            } else {
              this
            }
          }

        addItem(items, R.string.diagnostics_version_title, builder.toString())
        addItem(items, R.string.diagnostics_udid_title, diagnostics.uuid)
      } else {
        addItem(items, R.string.diagnostics_video_id_title, diagnostics.videoId)
        addItem(items, R.string.diagnostics_content_type_title, diagnostics.contentType)
        addItem(items, R.string.diagnostics_video_codec_title, diagnostics.videoCodec)
      }

      return items
    }
  }

}
