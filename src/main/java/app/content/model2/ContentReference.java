/*
 * Parcelable reference to content exposing a plain string id and name.
 */
package app.content.model2;

import android.os.Parcelable;

public interface ContentReference extends Parcelable {

    String getId();

    String getName();
}
