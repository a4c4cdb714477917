/*
 * Renders banner image content cards. createViewHolder inflates the banner layout, sets its
 * background and wraps it in a holder that finds the image view. bindCard then runs the shared
 * card binding before loading the card's image at its aspect ratio.
 */
package app.contentcards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braze.models.cards.BannerImageCard;
import com.braze.models.cards.Card;
import com.braze.ui.R;

public final class BannerImageCardView2 extends BaseContentCardView {

    public BannerImageCardView2(Context context) {
        super(context);
    }

    /**
     * Adds only the banner image view to the shared holder views. It is null if the layout has no
     * view with that id, and bindCard checks for that.
     */
    public final class BannerImageViewHolder extends CardViewHolder {
        public final ImageView imageView;

        public BannerImageViewHolder(View cardView) {
            super(cardView, isUnreadIndicatorEnabled());
            imageView = cardView.findViewById(R.id.com_braze_content_cards_banner_image_card_image);
        }
    }

    @Override
    public final void bindCard(CardViewHolder cardViewHolder, Card card) {
        BannerImageCard bannerImageCard = (BannerImageCard) card;
        super.bindCard(cardViewHolder, bannerImageCard);

        BannerImageViewHolder viewHolder = (BannerImageViewHolder) cardViewHolder;
        ImageView imageView = viewHolder.imageView;

        float width = bannerImageCard.getAspectRatio();
        String url = bannerImageCard.getImageUrl();

        // An aspect ratio of exactly 0 is replaced by 6 before the image is loaded. Any other
        // value, negative ones included, is passed through unchanged.
        if (width == 0) {
            width = 6f;
        }
        if (imageView != null) {
            setImageViewToUrl(imageView, url, width, bannerImageCard);
        }
    }

    @Override
    public final CardViewHolder createViewHolder(ViewGroup parent) {
        View cardView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.com_braze_banner_image_content_card, parent, false);
        setViewBackground(cardView);
        return new BannerImageViewHolder(cardView);
    }
}
