/*
 * Builds the TempFeedData summaries that ArticleLoadDialog shows for a saved draft: one from a
 * server Feed, and one from the local draft kept in QoopicPreferences. Each method fills a product
 * text, a text snippet and an image id by trying several sources in a fixed order. It moves to the
 * next source only while the field is still empty. Both methods log any exception and return null
 * instead of a partial summary.
 */
package com.ui.monyapp.writer.utility;

import android.content.Context;
import android.text.TextUtils;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.sns.etc.ArticleImageData;
import com.ui.monyapp.sns.etc.ArticleTextData;

import java.util.List;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.Review;
import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.object.TextObject;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.IHasProduct;
import me.velmevex.library.entity.protocol.IHasProducts;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.library.entity.protocol.IHasTitle;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.implement.aws.ParseDef;
import me.velmevex.unpalibrary.utils.DLog;

import org.json.JSONArray;

public class ArticleLoadUtils {

    private static final String TAG = ArticleLoadUtils.class.getSimpleName();

    /**
     * Returns null for a null feed. Product text is tried from the Review product string, then the
     * IHasProduct product name, then the first non-null product of IHasProducts. The snippet is
     * tried from the IHasTitle title, then the first TextObject resource. The image is tried from
     * the product image uuid, then the product list, then the first ImageObject resource.
     */
    public static ArticleLoadDialog.TempFeedData createTempFeedData(Feed feed, long lastModifiedAt) {
        if (feed == null) return null;

        try {
            String subtitle = null;
            String title = null;
            String imageUrl = null;

            if (feed instanceof Review) {
                subtitle = ((Review) feed).getProduct();
            }
            // TextUtils.isEmpty treats null and "" alike, so an empty product string also moves on
            // to the next source.
            if (TextUtils.isEmpty(subtitle)
                    && feed instanceof IHasProduct) {

                Product product = ((IHasProduct) feed).getProductInfo();
                if (product != null) {
                    subtitle = product.getName();
                }
            }
            if (TextUtils.isEmpty(subtitle)
                    && feed instanceof IHasProducts) {
                List<Product> products = ((IHasProducts) feed).getProductInfos();
                if (products != null) {
                    for (Product product : products) {
                        if (product == null) continue;

                        subtitle = product.getName();
                        break;
                    }
                }
            }

            if (feed instanceof IHasTitle) {
                title = ((IHasTitle) feed).getTitle();
            }
            if (TextUtils.isEmpty(title)
                    && feed instanceof IHasResources) {

                List<ResourceObject> resources = ((IHasResources) feed).getResources();
                if (resources != null) {
                    for (ResourceObject resource : resources) {
                        if (resource == null) continue;
                        // Non-text resources are skipped. The first text resource ends the search
                        // even if its content is empty.
                        if (resource instanceof TextObject == false) continue;

                        title = ((TextObject) resource).getContent();
                        break;
                    }
                }
            }

            if (feed instanceof IHasProduct) {
                Product product = ((IHasProduct) feed).getProductInfo();
                if (product != null) {
                    imageUrl = product.getImageUuid();
                }
            }
            if (TextUtils.isEmpty(imageUrl)
                    && feed instanceof IHasProducts) {

                List<Product> products = ((IHasProducts) feed).getProductInfos();
                if (products != null) {
                    for (Product product : products) {
                        if (product == null) continue;

                        imageUrl = product.getImageUuid();
                    }
                }
            }

            if (TextUtils.isEmpty(imageUrl)
                    && feed instanceof IHasResources) {
                List<ResourceObject> resources = ((IHasResources) feed).getResources();
                if (resources != null) {
                    for (ResourceObject resource : resources) {
                        if (resource == null) continue;
                        // Only image resources can supply the id, and the first one found ends the
                        // search.
                        if (resource instanceof ImageObject == false) continue;

                        imageUrl = resource.getImageResourceUuid();
                        break;
                    }
                }
            }

            return new ArticleLoadDialog.TempFeedData(subtitle, title, imageUrl, lastModifiedAt);
        } catch (Exception e) {
            DLog.e(TAG, "create temp feed data error", e);
        }
        return null;
    }

    /**
     * Summarises the locally saved draft for feedType. Product text depends on the type: for
     * powerreview or minireview the first saved product gives both name and image. Review uses its
     * saved product string, and beautytip, question and talk use the saved title. Other types
     * leave the product text null.
     */
    public static ArticleLoadDialog.TempFeedData createLocalTempFeedData(Context context, FeedType feedType) {
        try {
            String subtitle = null;
            String title = null;
            String imageUrl = null;

            if (feedType != null) {
                if (FeedType.powerreview.equals(feedType) || FeedType.minireview.equals(feedType)) {
                    List<Product> products = QoopicPreferences.getWriteProductInfo(context, feedType, ParseDef.FEED_ACTIVITY_CONTENT_SEARCH_PRODUCT);
                    Product product = null;
                    if (products != null && products.size() > 0) {
                        product = products.get(0);
                    }

                    subtitle = product != null ? product.getName() : null;
                    imageUrl = product != null ? product.getImageUuid() : null;
                } else if (FeedType.review.equals(feedType)) {
                    subtitle = QoopicPreferences.getWriteInfo(context, feedType, ParseDef.FEED_ACTIVITY_CONTENT_PRODUCT);
                } else if (FeedType.beautytip.equals(feedType)
                        || FeedType.question.equals(feedType)
                        || FeedType.talk.equals(feedType)) {
                    subtitle = QoopicPreferences.getWriteInfo(context, feedType, ParseDef.FEED_CONTENT_TITLE);
                }
            }

            // The media list is a JSON array of objects, and entries without a "tag" key are
            // skipped. An entry that is not an object makes getJSONObject throw, and the outer
            // catch then returns null.
            String mediaString = QoopicPreferences.getWriteInfo(context, feedType, ParseDef.FEED_CONTENT_MEDIA_LIST);
            ArticleTextData articleTextData = null;
            if (TextUtils.isEmpty(mediaString) == false) {
                JSONArray mediaArray = new JSONArray(mediaString);
                // The first entry tagged "texts" supplies the snippet. Example: for
                // [{"tag":"images",...},{"tag":"texts",...}] index 0 is skipped and index 1 is
                // read.
                for (int index = 0; index < mediaArray.length(); index++) {
                    if (mediaArray.getJSONObject(index).has("tag") == false) continue;

                    String tag = mediaArray.getJSONObject(index).getString("tag");
                    if (TextUtils.isEmpty(tag) == false && tag.equals("texts") == true) {
                        articleTextData = new ArticleTextData(mediaArray.getJSONObject(index));
                        break;
                    }
                }
            }
            title = articleTextData != null ? articleTextData.getTextData() : null;

            ArticleImageData articleImageData = null;
            // This second pass over the same string runs only when no product image was found.
            // With the example above it stops at index 0.
            if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(mediaString) == false) {
                JSONArray mediaArray = new JSONArray(mediaString);
                for (int index = 0; index < mediaArray.length(); index++) {
                    if (mediaArray.getJSONObject(index).has("tag") == false) continue;

                    String tag = mediaArray.getJSONObject(index).getString("tag");
                    if (TextUtils.isEmpty(tag) == false && tag.equals("images") == true) {
                        articleImageData = new ArticleImageData(mediaArray.getJSONObject(index));
                        break;
                    }
                }
            }
            // the saved product image is kept unless the media list supplies one
            if (articleImageData != null) {
                imageUrl = articleImageData.getImageUUID();
            }

            // A missing or non-numeric saved time leaves 0, because Long.parseLong throws on null
            // or bad text and the exception is swallowed here.
            long lastModifiedAt = 0;
            try {
                lastModifiedAt = Long.parseLong(QoopicPreferences.getWriteInfo(context, feedType, ParseDef.FEED_SAVED_TIME));
            } catch (Exception e) {
            }

            return new ArticleLoadDialog.TempFeedData(subtitle, title, imageUrl, lastModifiedAt);
        } catch (Exception e) {
            DLog.e(TAG, "create local temp feed data error", e);
        }
        return null;
    }
}
