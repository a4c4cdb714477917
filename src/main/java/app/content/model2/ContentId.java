/*
 * Marker type for content identifiers that only requires Android parceling.
 */
package app.content.model2;

import android.os.Parcelable;

public interface ContentId extends Parcelable {
}
