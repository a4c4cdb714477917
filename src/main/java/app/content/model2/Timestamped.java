/*
 * Parcelable type that exposes a single long timestamp value.
 */
package app.content.model2;

import android.os.Parcelable;

public interface Timestamped extends Parcelable {
    long getTimestamp();
}
