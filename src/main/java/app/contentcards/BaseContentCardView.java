package app.contentcards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braze.models.cards.Card;
import com.braze.ui.R;
import com.braze.ui.widget.BaseCardView;

import com.braze.ui.actions.IAction;
import com.braze.ui.actions.UriAction;
import com.braze.ui.contentcards.managers.BrazeContentCardsManager;

/**
 * Shared binding for the pinned icon, unread bar, click handling and action hint. Subclasses call
 * super.bindCard before binding their own views.
 */
public abstract class BaseContentCardView<T extends Card> extends BaseCardView<T> {

    public BaseContentCardView(Context context) {
        super(context);
    }

    public abstract CardViewHolder createViewHolder(ViewGroup parent);

    public void bindCard(CardViewHolder baseCardViewHolder, T card) {
        ImageView pinnedIcon = baseCardViewHolder.pinnedIcon;
        boolean isPinned = card.isPinned();
        if (pinnedIcon != null) {
            pinnedIcon.setVisibility(isPinned ? View.VISIBLE : View.GONE);
        }

        // The unread bar shows only when the indicator is enabled in configuration and the card is
        // not yet highlighted.
        boolean unreadIndicatorShouldBeShown = configurationProvider
                .isContentCardsUnreadVisualIndicatorEnabled() && !card.isIndicatorHighlighted();
        View unreadBar = baseCardViewHolder.unreadBar;
        if (unreadBar != null) {
            unreadBar.setVisibility(unreadIndicatorShouldBeShown ? View.VISIBLE : View.GONE);
        }

        UriAction cardClickAction = getUriActionForCard(card);
        // A fresh listener on each bind replaces the one left on a recycled holder, so clicks act
        // on the card now shown.
        View.OnClickListener clickListener = new CardClickListener(this, card, cardClickAction);
        baseCardViewHolder.itemView.setOnClickListener(clickListener);

        // The action hint is visible only when the card has a click action.
        boolean actionIndicatorShouldBeShown = cardClickAction != null;
        View actionHint = baseCardViewHolder.actionHint;
        if (actionHint != null) {
            actionHint.setVisibility(actionIndicatorShouldBeShown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final boolean isClickHandled(Context context, Card card, IAction actionListener) {
        BrazeContentCardsManager.getInstance().getContentCardsActionListener();
        // Clicks are never consumed here, so the default handling always runs.
        return false;
    }

    // CardClickListener's way in to the library's click handling, which is protected.
    final void handleCardClick(Context context, Card card, IAction action, String logTag) {
        handleCardClick(context, card, action);
    }

    /**
     * Applies the card background, then draws the scrim drawable over the content as the
     * foreground.
     */
    public void setViewBackground(View cardContainer) {
        cardContainer.setBackground(getResources().getDrawable(R.drawable.com_braze_content_card_background));
        cardContainer.setForeground(getResources().getDrawable(R.drawable.com_braze_content_card_scrim));
    }
}
