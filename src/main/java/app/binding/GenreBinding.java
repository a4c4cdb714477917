/*
 * Looks up a genre page's top bar, content list and carousel list under a root view and returns
 * them together, or fails naming the first view it could not find. The constructor only stores
 * references; bind is the checked path.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.velsarex.ares.R;
import au.com.velsarex.common.widgets.AppTopBar;
import au.com.velsarex.widgets.core.StmRecyclerView;
import views.ViewFinder;

public final class GenreBinding {
    public final StmRecyclerView carouselList;
    public final StmRecyclerView contentList;
    public final AppTopBar topBar;

    public GenreBinding(AppTopBar topBar, StmRecyclerView contentList, StmRecyclerView carouselList) {
        this.topBar = topBar;
        this.contentList = contentList;
        this.carouselList = carouselList;
    }

    public static GenreBinding bind(View view) {
        // i always holds the ID currently being looked up, so when a lookup returns null the error
        // names that view, e.g. a found top bar but missing content list reports
        // genre_page_content_recycler_view.
        int i = R.id.app_top_bar;
        AppTopBar appTopBar = (AppTopBar) ViewFinder.findChildView(R.id.app_top_bar, view);
        if (appTopBar != null) {
            // The root passed in must be a ConstraintLayout, or this cast throws
            // ClassCastException before the remaining lookups run.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            i = R.id.genre_page_content_recycler_view;
            StmRecyclerView contentList = (StmRecyclerView) ViewFinder.findChildView(R.id.genre_page_content_recycler_view, view);
            if (contentList != null) {
                i = R.id.top_genre_carousel_recycler_view;
                StmRecyclerView carouselList = (StmRecyclerView) ViewFinder.findChildView(R.id.top_genre_carousel_recycler_view, view);
                if (carouselList != null) {
                    return new GenreBinding(appTopBar, contentList, carouselList);
                }
            }
        }
        // Reached only when one of the three lookups returned null; getResourceName turns the
        // saved ID into its resource name for the message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
