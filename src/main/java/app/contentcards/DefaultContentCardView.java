/*
 * Fallback content card view that inflates the default layout into a plain CardViewHolder and
 * binds nothing to it.
 */
package app.contentcards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braze.models.cards.Card;
import com.braze.ui.R;

public final class DefaultContentCardView extends BaseContentCardView<Card> {

    public DefaultContentCardView(Context context) {
        super(context);
    }

    @Override
    public final void bindCard(CardViewHolder cardViewHolder, Card card) {
        // Nothing is bound for the default content card.
    }

    @Override
    public final CardViewHolder createViewHolder(ViewGroup parent) {
        View cardView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.com_braze_default_content_card, parent, false);
        // Passing false hides the unread bar whatever the view's unread setting is. Unlike the
        // other card views here, no background is set on this layout.
        return new CardViewHolder(cardView, false);
    }
}
