package com.ui.monyapp.maincommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenSpecialDealDetailActivity;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.main.MainTabView;
import com.ui.monyapp.main.MainTabsTest;
import com.ui.monyapp.maincommerce.view.CCContentView;
import com.ui.monyapp.testing.ScreenTest;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.library.entity.sns.PropertyActor;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen's store tab and its deal pages, and a special deal's goods, show what the server gives. */
public class CommerceTabTest extends ScreenTest {
    private static final String GOODS = "{\"type\":\"Goods\",\"uuid\":\"g1\",\"name\":\"Velvet Tint\",\"brandShop\":{\"type\":\"BrandShop\",\"name\":\"Rose Shop\"}}";

    private boolean asked(String path, String query) {
        return server.requests().stream().anyMatch(r -> r.startsWith("GET " + path + "?") && r.contains(query));
    }

    @Test
    public void storeTabOpensOnTheServedHomeDeals() throws Exception {
        serve("deals.json", "{\"entities\":[{\"type\":\"DealList\",\"dealType\":\"best_deal\",\"deals\":[" + GOODS + "]}]}");

        MainTabsTest.waitForRow(MainTabsTest.mainTab(MainTabView.MAIN_TAB_POSITION_STORE_HOME), "Velvet Tint", server);
        assertTrue(asked("/deals", "dealType=home_deal"));
    }

    @Test
    public void hotDealPageListsTheServedGoods() throws Exception {
        serve("deals.json", "{\"entities\":[" + GOODS + "]}");
        MainActivity main = MainTabsTest.mainTab(MainTabView.MAIN_TAB_POSITION_STORE_HOME);

        MainTabsTest.click(main, R.id.sliding_tabs, 1);
        MainTabsTest.waitForRow(main, "Velvet Tint", server);
        assertTrue(asked("/deals", "dealType=hot_deal"));
    }

    private static CCDeal ccDeal(String title, PropertyActor md) {
        CCDeal deal = new CCDeal();
        deal.setTitle(title);
        deal.setAbstractDesc(title + " in three steps");
        deal.setMd(md);
        return deal;
    }

    @Test
    public void aCcDealRowReboundToADealWithoutItsUserShowsThatDealAndOpensNoUser() {
        PropertyActor mina = new PropertyActor();
        mina.setUuid("u7");
        mina.setNickname("Mina");
        CCContentView row = new CCContentView(app);
        row.updateData(ccDeal("Glow kit pick", mina));

        row.updateData(ccDeal("Lip balm pick", null));
        assertEquals("Lip balm pick", ((TextView) row.findViewById(R.id.cc_content_title)).getText().toString());
        assertEquals("Lip balm pick in three steps", ((TextView) row.findViewById(R.id.cc_content_description)).getText().toString());
        row.findViewById(R.id.user_layout).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private Activity specialDeal() throws Exception {
        signIn("me");
        serve("deals/d1.json", "{\"entities\":[{\"type\":\"SpecialDeal\",\"uuid\":\"d1\",\"title\":\"Spring sale\",\"defaultOrder\":\"createdAt\","
                + "\"specialDealCategories\":[{\"uuid\":\"sc1\",\"categoryName\":\"Lips\"}]}]}");
        CommandOpenSpecialDealDetailActivity command = new CommandOpenSpecialDealDetailActivity(app);
        command.setUuid("d1");
        return open(command);
    }

    @Test
    public void specialDealListsTheGoodsOfItsCategories() throws Exception {
        serve("goods.json", "{\"entities\":[" + GOODS + "]}");

        MainTabsTest.waitForRow(specialDeal(), "Velvet Tint", server);
        assertTrue(asked("/goods", "connectedDeals=sc1"));
    }

    @Test
    public void backFromASpecialDealOpensTheStoresSpecialDealPage() throws Exception {
        serve("deals.json", "{\"entities\":[{\"type\":\"SpecialDeal\",\"uuid\":\"d2\",\"title\":\"Autumn picks\"}]}");
        specialDeal().onBackPressed();

        Intent intent = shadowOf(app).getNextStartedActivity();
        MainTabsTest.waitForRow(Robolectric.buildActivity(MainActivity.class, intent).setup().get(), "Autumn picks", server);
        assertTrue(asked("/deals", "dealType=special_deal"));
    }
}
