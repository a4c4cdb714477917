/*
 * Parcelable content summary exposing a typed ContentId and a title string.
 */
package app.content.model2;

import android.os.Parcelable;

public interface ContentSummary extends Parcelable {
    ContentId getId();

    String getTitle();
}
