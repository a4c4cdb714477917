/*
 * Forwards a click on a content card to the card view's handleCardClick, passing the view's
 * Context, the card and URI action captured at construction, and the view's log tag.
 */
package app.contentcards;

import android.view.View;

import com.braze.models.cards.Card;
import com.braze.ui.actions.UriAction;

public final class CardClickListener implements View.OnClickListener {
    public final BaseContentCardView cardView;
    public final Card card;
    public final UriAction action;

    public CardClickListener(BaseContentCardView cardView, Card card, UriAction action) {
        this.cardView = cardView;
        this.card = card;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // The card and action are fixed when the listener is built, so every click on this view
        // hands the same pair to handleCardClick.
        BaseContentCardView baseCardView = cardView;
        Card clickedCard = card;
        UriAction clickedAction = action;
        baseCardView.handleCardClick(
                baseCardView.getContext(),
                clickedCard,
                clickedAction,
                baseCardView.getClassLogTag()
        );
    }
}
