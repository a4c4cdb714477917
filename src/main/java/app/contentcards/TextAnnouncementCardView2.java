/*
 * Shows text-only announcement cards. createViewHolder inflates the layout, sets its background
 * and builds a holder with title and description views. bindCard runs the shared binding, sets
 * both texts, fills the action hint and sets the item's content description. No image is loaded
 * for this card type.
 */
package app.contentcards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braze.models.cards.Card;
import com.braze.models.cards.TextAnnouncementCard;
import com.braze.ui.R;
import com.braze.support.StringUtils;

public final class TextAnnouncementCardView2 extends BaseContentCardView {
    public TextAnnouncementCardView2(Context context) {
        super(context);
    }

    public final class TextAnnouncementViewHolder extends CardViewHolder {
        public final TextView titleView;
        public final TextView descriptionView;

        /**
         * Passes the view's unread indicator setting to the base holder, which shows or hides the
         * shared unread bar.
         */
        public TextAnnouncementViewHolder(View view) {
            super(view, isUnreadIndicatorEnabled());
            titleView = view.findViewById(R.id.com_braze_content_cards_text_announcement_card_title);
            descriptionView = view.findViewById(R.id.com_braze_content_cards_text_announcement_card_description);
        }
    }

    @Override
    public final void bindCard(CardViewHolder viewHolder, Card card) {
        // A card of any other type reaching this view throws ClassCastException here, before any
        // binding happens.
        TextAnnouncementCard textAnnouncementCard = (TextAnnouncementCard) card;
        super.bindCard(viewHolder, textAnnouncementCard);

        TextAnnouncementViewHolder textAnnouncementViewHolder = (TextAnnouncementViewHolder) viewHolder;
        setOptionalTextView(textAnnouncementViewHolder.titleView, textAnnouncementCard.getTitle());
        setOptionalTextView(textAnnouncementViewHolder.descriptionView, textAnnouncementCard.getDescription());

        // The domain is shown unless it is null or blank, in which case the URL is shown. A null
        // hint view is skipped.
        String domainOrUrl = StringUtils.isNullOrBlank(textAnnouncementCard.getDomain()) ? textAnnouncementCard.getUrl() : textAnnouncementCard.getDomain();
        TextView actionHintView = textAnnouncementViewHolder.actionHint;
        if (actionHintView != null) {
            actionHintView.setText(domainOrUrl);
        }

        // Screen readers get the title and description joined as "title . description".
        viewHolder.itemView.setContentDescription(textAnnouncementCard.getTitle() + " . " + textAnnouncementCard.getDescription());
    }

    @Override
    public final CardViewHolder createViewHolder(ViewGroup parent) {
        View cardView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.com_braze_text_announcement_content_card, parent, false);
        setViewBackground(cardView);
        return new TextAnnouncementViewHolder(cardView);
    }
}
