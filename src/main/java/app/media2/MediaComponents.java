/*
 * Contract that supplies ExoPlayer media-source and HTTP data-source factories, along with a
 * bandwidth meter, for playback setup.
 */
package app.media2;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;

public interface MediaComponents {
    MediaSource.Factory createMediaSourceFactory();

    HttpDataSource.Factory createHttpDataSourceFactory();

    DefaultBandwidthMeter getBandwidthMeter();
}
