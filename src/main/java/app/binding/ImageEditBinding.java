/*
 * Keeps a back icon, a clear icon and a search text field in final fields, assigned once by the
 * constructor.
 */
package app.binding;

import android.widget.ImageView;

import au.com.velsarex.common.widgets.core.FSEditText;

public final class ImageEditBinding {
    public final ImageView backIcon;
    public final ImageView clearIcon;
    public final FSEditText searchField;

    public ImageEditBinding(ImageView backIcon, ImageView clearIcon, FSEditText searchField) {
        this.backIcon = backIcon;
        this.clearIcon = clearIcon;
        this.searchField = searchField;
    }
}
