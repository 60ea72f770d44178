/*
 * Hands shared lists to each article type, calls finalize on it directly, and then checks every
 * list still holds its one element, so finalizing an article must leave the lists it was given
 * untouched. The same resources list goes to all five articles, comments and other feeds to two
 * each, and products to one, so a change by any finalize call shows in the sizes.
 */
package me.velmevex.library.entity.article;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.object.TextObject;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.sns.OtherFeed;
import me.velmevex.library.entity.sns.OtherReview;

/** Articles keep the lists they are given as is, so a collected article leaves them to their other holders. */
public class ArticleListsTest {

    @Test
    public void collectedArticlesLeaveTheirListsToOtherHolders() throws Throwable {
        // Wrapped in ArrayList so a clear would succeed and show up as a size of 0, where the
        // fixed-size Arrays.asList would throw instead.
        List<Comment> comments = new ArrayList<>(Arrays.asList(new Comment()));
        List<ResourceObject> resources = new ArrayList<>(Arrays.asList(new TextObject()));
        List<OtherFeed> otherFeeds = new ArrayList<>(Arrays.asList(new OtherReview()));

        Answer answer = new Answer();
        answer.setComments(comments);
        answer.setResources(resources);
        answer.finalize();

        PowerReview review = new PowerReview();
        review.setResources(resources);
        review.setOtherFeeds(otherFeeds);
        review.finalize();

        Question question = new Question();
        question.setComments(comments);
        question.setResources(resources);
        question.finalize();

        Review plainReview = new Review();
        plainReview.setResources(resources);
        plainReview.setOtherFeeds(otherFeeds);
        plainReview.finalize();

        // Products go only to the beauty shot, so this list checks that article alone.
        List<Product> products = new ArrayList<>(Arrays.asList(new Product()));
        BeautyShot beautyShot = new BeautyShot();
        beautyShot.setResources(resources);
        beautyShot.setProductInfos(products);
        beautyShot.finalize();

        // Each list had one element before any finalize call; a size of 1 means none was emptied
        // or added to.
        assertEquals(1, products.size());
        assertEquals(1, comments.size());
        assertEquals(1, resources.size());
        assertEquals(1, otherFeeds.size());
    }
}
