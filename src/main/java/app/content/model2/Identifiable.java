/*
 * Parcelable type whose only member is a string id getter.
 */
package app.content.model2;

import android.os.Parcelable;

public interface Identifiable extends Parcelable {

    String getId();
}
