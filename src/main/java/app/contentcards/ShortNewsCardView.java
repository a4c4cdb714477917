/*
 * Shows short news content cards. createViewHolder inflates the layout, sets its background and
 * builds a holder with image, title and description views. bindCard applies the shared binding,
 * then fills the texts, the action hint, an image at ratio 1.0 and the accessibility description.
 */
package app.contentcards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braze.models.cards.Card;
import com.braze.models.cards.ShortNewsCard;
import com.braze.ui.R;
import com.braze.support.StringUtils;

public final class ShortNewsCardView extends BaseContentCardView {

    public ShortNewsCardView(Context context) {
        super(context);
    }

    public final class ShortNewsViewHolder extends CardViewHolder {
        public final ImageView imageView;
        public final TextView titleView;
        public final TextView descriptionView;

        public ShortNewsViewHolder(View cardView) {
            super(cardView, isUnreadIndicatorEnabled());
            imageView = cardView.findViewById(R.id.com_braze_content_cards_short_news_card_image);
            titleView = cardView.findViewById(R.id.com_braze_content_cards_short_news_card_title);
            descriptionView = cardView.findViewById(R.id.com_braze_content_cards_short_news_card_description);
        }
    }

    @Override
    public final void bindCard(CardViewHolder cardViewHolder, Card card) {
        ShortNewsCard shortNewsCard = (ShortNewsCard) card;
        super.bindCard(cardViewHolder, shortNewsCard);

        ShortNewsViewHolder shortNewsViewHolder = (ShortNewsViewHolder) cardViewHolder;

        ImageView imageView = shortNewsViewHolder.imageView;
        setOptionalTextView(shortNewsViewHolder.titleView, shortNewsCard.getTitle());
        setOptionalTextView(shortNewsViewHolder.descriptionView, shortNewsCard.getDescription());

        // The hint shows the domain unless it is null or blank, in which case the card's URL is
        // shown instead. A missing hint view is skipped.
        String domainOrUrl = StringUtils.isNullOrBlank(shortNewsCard.getDomain()) ? shortNewsCard.getUrl() : shortNewsCard.getDomain();
        TextView actionHintView = shortNewsViewHolder.actionHint;
        if (actionHintView != null) {
            actionHintView.setText(domainOrUrl);
        }

        String url = shortNewsCard.getImageUrl();
        if (imageView != null) {
            // The ratio is fixed at 1.0 here. Unlike the banner and captioned cards, the card's
            // own aspect ratio is never read.
            setImageViewToUrl(imageView, url, 1.0f, shortNewsCard);
        }
        View view = shortNewsViewHolder.imageView;
        if (view != null) {
            // Clipping to the outline makes the image draw only inside its view's outline. The
            // null check covers layouts without the image view.
            view.setClipToOutline(true);
        }
        // The title and description, joined with " . ", become the content description of the
        // whole card item.
        cardViewHolder.itemView.setContentDescription(shortNewsCard.getTitle() + " . " + shortNewsCard.getDescription());
    }

    @Override
    public final CardViewHolder createViewHolder(ViewGroup parent) {
        View cardView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.com_braze_short_news_content_card, parent, false);
        setViewBackground(cardView);
        return new ShortNewsViewHolder(cardView);
    }
}
