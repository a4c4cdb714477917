/*
 * Shows captioned image content cards with a title, a description, an action hint and an image.
 * createViewHolder inflates the layout, sets its background and builds a holder that finds the
 * three card-specific views. bindCard runs the shared binding first, then fills the texts, the
 * action hint, the image and the accessibility description.
 */
package app.contentcards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braze.models.cards.CaptionedImageCard;
import com.braze.models.cards.Card;
import com.braze.ui.R;
import com.braze.support.StringUtils;

public final class CaptionedImageCardView2 extends BaseContentCardView {

    public CaptionedImageCardView2(Context context) {
        super(context);
    }

    public final class CaptionedImageViewHolder extends CardViewHolder {
        public final ImageView imageView;
        public final TextView titleView;
        public final TextView descriptionView;

        /**
         * Each lookup returns null when the layout has no view with that id, so bindCard checks
         * the image view before loading into it.
         */
        public CaptionedImageViewHolder(View cardView) {
            super(cardView, isUnreadIndicatorEnabled());
            imageView = cardView.findViewById(R.id.com_braze_content_cards_captioned_image_card_image);
            titleView = cardView.findViewById(R.id.com_braze_content_cards_captioned_image_title);
            descriptionView = cardView.findViewById(R.id.com_braze_content_cards_captioned_image_description);
        }
    }

    @Override
    public final void bindCard(CardViewHolder cardViewHolder, Card card) {
        CaptionedImageCard captionedImageCard = (CaptionedImageCard) card;
        super.bindCard(cardViewHolder, captionedImageCard);

        CaptionedImageViewHolder captionedImageViewHolder = (CaptionedImageViewHolder) cardViewHolder;

        ImageView imageView = captionedImageViewHolder.imageView;
        setOptionalTextView(captionedImageViewHolder.titleView, captionedImageCard.getTitle());
        setOptionalTextView(captionedImageViewHolder.descriptionView, captionedImageCard.getDescription());

        // The hint prefers the card's domain and falls back to its URL only when the domain is
        // null or blank. For example, a domain made only of spaces shows the URL. A missing hint
        // view is skipped.
        String domainOrUrl = StringUtils.isNullOrBlank(captionedImageCard.getDomain()) ? captionedImageCard.getUrl() : captionedImageCard.getDomain();
        TextView actionHintView = captionedImageViewHolder.actionHint;
        if (actionHintView != null) {
            actionHintView.setText(domainOrUrl);
        }

        float width = captionedImageCard.getAspectRatio();
        String url = captionedImageCard.getImageUrl();

        // A ratio of exactly 0 is replaced by 1.3333334, the float nearest 4/3. Any other value,
        // negative ones included, is passed through unchanged.
        if (width == 0.0f) {
            width = 1.3333334f;
        }
        if (imageView != null) {
            setImageViewToUrl(imageView, url, width, captionedImageCard);
        }
        // Joins title and description with " . " for screen readers. By Java string concatenation,
        // a null title or description appears as the text "null".
        cardViewHolder.itemView.setContentDescription(captionedImageCard.getTitle() + " . " + captionedImageCard.getDescription());
    }

    @Override
    public final CardViewHolder createViewHolder(ViewGroup parent) {
        View cardView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.com_braze_captioned_image_content_card, parent, false);
        setViewBackground(cardView);
        return new CaptionedImageViewHolder(cardView);
    }
}
