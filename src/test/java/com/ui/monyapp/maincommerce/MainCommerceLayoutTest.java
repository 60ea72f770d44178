/*
 * Checks layout rather than data. It waits until a served goods row shows and no layout pass is
 * pending, then compares view sizes and positions. One test gives the uncommented-goods row's
 * three targets a size through MainLayoutTest.assertSized. The other checks that the store home's
 * list starts at the same top as its sticky title and fills its page's height.
 */
package com.ui.monyapp.maincommerce;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenUncompletedGoodsCommentListActivity;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.main.MainLayoutTest;
import com.ui.monyapp.main.MainTabView;
import com.ui.monyapp.main.MainTabsTest;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Test;

/** The goods awaiting a review show their goods, order-detail and review-writing targets with a size; the store home's list fills its page. */
public class MainCommerceLayoutTest extends ScreenTest {
    @Test
    public void uncommentedGoodsRowShowsItsTargetsWithASize() throws Exception {
        signIn("me");
        // The served goods gives the row its content, so its target views have something to lay
        // out.
        serve("goodscomments.json", "{\"entities\":[{\"createdAt\":1700000000000,\"orderNum\":\"N-2\",\"goods\":{\"type\":\"Goods\",\"uuid\":\"g2\","
                + "\"name\":\"Silk Balm\",\"brandShop\":{\"type\":\"BrandShop\",\"name\":\"Dew Shop\"}}}]}");
        Activity page = open(new CommandOpenUncompletedGoodsCommentListActivity(app));
        waitFor(page, "Silk Balm");
        // Sizes are read only after no layout is pending, since a view measured mid-pass can still
        // be zero.
        runUntil(() -> !page.getWindow().getDecorView().isLayoutRequested());

        MainLayoutTest.assertSized(page, R.id.goods_content_layout, R.id.order_detail_text, R.id.goods_comment_write_text);
    }

    /** The store home's list starts at the page's top, under the sticky section title that the code shows over it. */
    @Test
    public void storeHomeListFillsThePageUnderItsStickyTitle() throws Exception {
        serve("deals.json", "{\"entities\":[{\"type\":\"DealList\",\"dealType\":\"best_deal\",\"deals\":[{\"type\":\"Goods\",\"uuid\":\"g1\",\"name\":\"Velvet Tint\",\"brandShop\":{\"type\":\"BrandShop\",\"name\":\"Rose Shop\"}}]}]}");
        MainActivity main = MainTabsTest.mainTab(MainTabView.MAIN_TAB_POSITION_STORE_HOME);
        MainTabsTest.waitForRow(main, "Velvet Tint", server);
        runUntil(() -> !main.getWindow().getDecorView().isLayoutRequested());

        View title = main.findViewById(R.id.commerce_home_title_view);
        // The title's parent is the page that both the title and the list sit in.
        View page = (View) title.getParent();
        View list = page.findViewById(R.id.swipe_layout);
        // Equal tops mean the title is drawn over the list's top instead of pushing the list down.
        assertEquals(list.getTop(), title.getTop());
        // The list takes the page's full height; the title takes none of it.
        assertEquals(page.getHeight(), list.getHeight());
    }
}
