/*
 * Builds the quality options tray by inflating a layout that holds an audio options view, a video
 * options view and an optional divider, and keeps them in a QualityOptionBinding. It only gathers
 * these views; callers reach the child views through binding to fill and use them.
 */
package au.com.velsarex.player.mobile.tray.qualityoptions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import databinding.QualityOptionBinding
import au.com.velsarex.ares.R
import au.com.velsarex.player.mobile.tray.qualityoptions.audio.AudioOptionsView
import au.com.velsarex.player.mobile.tray.qualityoptions.video.VideoOptionsView
import views.ViewFinder as ViewLookup

class QualityOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Public and reassignable, so callers may read it and may swap the whole binding.
     */
    var binding: QualityOptionBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_quality_option, this, false)
        addView(view)
        // The divider is optional in the layout
        val qualityOptionsDivider: View? = ViewLookup.findChildViewById(R.id.quality_options_divider, view)
        // The audio and video views are required, and a missing one throws with the resource name
        // before the binding is made.
        val audioOptionView = ViewLookup.findChildViewById(R.id.tray_content_audio_option_view, view) as AudioOptionsView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tray_content_audio_option_view))
        val videoOptionView = ViewLookup.findChildViewById(R.id.tray_content_video_option_view, view) as VideoOptionsView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tray_content_video_option_view))
        binding = QualityOptionBinding(qualityOptionsDivider, audioOptionView, videoOptionView)
    }

}
