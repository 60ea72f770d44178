/*
 * Chooses a localized guide sentence for a feed type and a position, cycling through five review
 * texts or five beauty-tip texts.
 */
package com.ui.monyapp.utils;

import android.content.Context;

import com.ui.monyapp.R;

import me.velmevex.library.entity.type.FeedType;

public class ReviewGuideDescriptionHelper {
    private static final String TAG = "ReviewGuideDescriptionHelper";

    private static int[] reviewGuideDescriptionTextList = new int[] {R.string.review_guide_description_text_1,
            R.string.review_guide_description_text_2,
            R.string.review_guide_description_text_3,
            R.string.review_guide_description_text_4,
            R.string.review_guide_description_text_5};

    private static int[] beautyTipGuideDescriptionTextList = new int[] {R.string.beautytip_guide_description_text_1,
            R.string.beautytip_guide_description_text_2,
            R.string.beautytip_guide_description_text_3,
            R.string.beautytip_guide_description_text_4,
            R.string.beautytip_guide_description_text_5};

    /**
     * A null context returns null. A null feed type or a negative position falls back to the first
     * review text, and that check also keeps the modulo below from producing a negative index.
     * beautytip cycles the beauty-tip texts; review, powerreview and minireview cycle the review
     * texts. For example, position 7 gives 7 % 5 = 2, the third text. Any other feed type gets the
     * generic image-description title.
     */
    public static String getDescription(Context context, FeedType feedType, int position) {
        if (context == null) {
            return null;
        }

        if (feedType == null || position < 0) {
            return context.getString(reviewGuideDescriptionTextList[0]);
        }

        if (FeedType.beautytip.equals(feedType)) {
            return context.getString(beautyTipGuideDescriptionTextList[position % beautyTipGuideDescriptionTextList.length]);
        } else if (FeedType.review.equals(feedType) ||
                FeedType.powerreview.equals(feedType) ||
                FeedType.minireview.equals(feedType)) {
            return context.getString(reviewGuideDescriptionTextList[position % reviewGuideDescriptionTextList.length]);
        }

        return context.getString(R.string.dialog_image_description_title);
    }
}
