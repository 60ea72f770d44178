package com.ui.monyapp.maincommerce;

import android.app.Activity;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenUncompletedGoodsCommentListActivity;
import com.ui.monyapp.main.MainLayoutTest;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Test;

/** The goods awaiting a review show their goods, order-detail and review-writing targets with a size. */
public class MainCommerceLayoutTest extends ScreenTest {
    @Test
    public void uncommentedGoodsRowShowsItsTargetsWithASize() throws Exception {
        signIn("me");
        serve("goodscomments.json", "{\"entities\":[{\"createdAt\":1700000000000,\"orderNum\":\"N-2\",\"goods\":{\"type\":\"Goods\",\"uuid\":\"g2\","
                + "\"name\":\"Silk Balm\",\"brandShop\":{\"type\":\"BrandShop\",\"name\":\"Dew Shop\"}}}]}");
        Activity page = open(new CommandOpenUncompletedGoodsCommentListActivity(app));
        waitFor(page, "Silk Balm");
        runUntil(() -> !page.getWindow().getDecorView().isLayoutRequested());

        MainLayoutTest.assertSized(page, R.id.goods_content_layout, R.id.order_detail_text, R.id.goods_comment_write_text);
    }
}
