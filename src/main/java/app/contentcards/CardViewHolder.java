/*
 * Base holder for content card layouts. It looks up the unread bar, the pinned icon and the action
 * hint by id, and sets the unread bar's visibility from the flag passed in. Subclass holders call
 * this constructor and then look up their own views.
 */
package app.contentcards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braze.ui.R;

/**
 * View holder with the views shared by all content card layouts.
 */
public class CardViewHolder extends RecyclerView.ViewHolder {
    public final View unreadBar;
    public final ImageView pinnedIcon;
    public final TextView actionHint;

    public CardViewHolder(View cardView, boolean unreadIndicatorEnabled) {
        super(cardView);
        // Find the views for the content card from the item layout.
        unreadBar = cardView.findViewById(R.id.com_braze_content_cards_unread_bar);
        // A layout without an unread bar yields null, so the bar is touched only when present. It
        // is shown with its background when enabled and set to GONE otherwise.
        if (unreadBar != null) {
            if (unreadIndicatorEnabled) {
                unreadBar.setVisibility(View.VISIBLE);
                unreadBar.setBackground(cardView.getContext().getResources().getDrawable(R.drawable.com_braze_content_cards_unread_bar_background));
            } else {
                unreadBar.setVisibility(View.GONE);
            }
        }
        pinnedIcon = cardView.findViewById(R.id.com_braze_content_cards_pinned_icon);
        actionHint = cardView.findViewById(R.id.com_braze_content_cards_action_hint);
    }
}
