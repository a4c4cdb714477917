/*
 * Parcelable marker interface for media items, declaring no members of its own.
 */
package app.content.model2;

import android.os.Parcelable;

public interface MediaItem2 extends Parcelable {
}
