/*
 * Checks the main screen's store tab and its deal pages, a special deal's goods, and the rebinding
 * of a CC deal row. Store tests reuse MainTabsTest.mainTab and waitForRow to open the tab and wait
 * for a served goods name, then check the deal type in the request. listWith finds the store's
 * deal list by the type of its adapter items, and goodsAndCompanyRows reduces that list to goods
 * names and company footers to check paging order. specialDeal signs in, serves deal d1 with one
 * category and opens it through its command, for both the goods test and the back-navigation test.
 */
package com.ui.monyapp.maincommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenSpecialDealDetailActivity;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.main.MainTabView;
import com.ui.monyapp.main.MainTabsTest;
import com.ui.monyapp.maincommerce.data.BigDealViewData;
import com.ui.monyapp.maincommerce.data.CommerceHomeCompanyData;
import com.ui.monyapp.maincommerce.view.CCContentView;
import com.ui.monyapp.testing.ScreenTest;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.library.entity.sns.PropertyActor;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen's store tab and its deal pages, and a special deal's goods, show what the server gives. */
public class CommerceTabTest extends ScreenTest {
    /**
     * One Goods entity JSON shared by the tests. storeTabEndsWithOneCompanyFooterAfterItsLastPage
     * derives a second goods from it by replacing "g1" and "Velvet Tint".
     */
    private static final String GOODS = "{\"type\":\"Goods\",\"uuid\":\"g1\",\"name\":\"Velvet Tint\",\"brandShop\":{\"type\":\"BrandShop\",\"name\":\"Rose Shop\"}}";

    private boolean asked(String path, String query) {
        return server.requests().stream().anyMatch(r -> r.startsWith("GET " + path + "?") && r.contains(query));
    }

    @Test
    public void storeTabOpensOnTheServedHomeDeals() throws Exception {
        serve("deals.json", "{\"entities\":[{\"type\":\"DealList\",\"dealType\":\"best_deal\",\"deals\":[" + GOODS + "]}]}");

        MainTabsTest.waitForRow(MainTabsTest.mainTab(MainTabView.MAIN_TAB_POSITION_STORE_HOME), "Velvet Tint", server);
        // The store home opens by asking for deals with dealType=home_deal, although the served
        // list is a best_deal.
        assertTrue(asked("/deals", "dealType=home_deal"));
    }

    /** The shown list under view whose rows hold a row of the type, else null. */
    private static ListView listWith(View view, Class<?> rowType) {
        // Only a shown list counts, and it counts as soon as one adapter item is of the type.
        // Otherwise the search goes on into its children, since a ListView is also a ViewGroup.
        if (view instanceof ListView && view.isShown()) {
            for (int i = 0; i < ((ListView) view).getAdapter().getCount(); i++) {
                if (rowType.isInstance(((ListView) view).getAdapter().getItem(i))) {
                    return (ListView) view;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listWith(((ViewGroup) view).getChildAt(i), rowType);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void storeTabEndsWithOneCompanyFooterAfterItsLastPage() throws Exception {
        // The first page carries previousCursor "c2", so a second page is loaded from
        // deals.2.json, holding "Silk Balm" as a new_deal.
        serve("deals.1.json", "{\"previousCursor\":\"c2\",\"entities\":[{\"type\":\"DealList\",\"dealType\":\"best_deal\",\"deals\":[" + GOODS + "]}]}");
        serve("deals.2.json", "{\"entities\":[{\"type\":\"DealList\",\"dealType\":\"new_deal\",\"deals\":["
                + GOODS.replace("g1", "g2").replace("Velvet Tint", "Silk Balm") + "]}]}");
        MainActivity main = MainTabsTest.mainTab(MainTabView.MAIN_TAB_POSITION_STORE_HOME);
        MainTabsTest.waitForRow(main, "Velvet Tint", server);
        // The store page may hold several lists; the one with BigDealViewData items is the deal
        // list that pages.
        ListView list = listWith(main.getWindow().getDecorView(), BigDealViewData.class);

        // Scrolled to its end, the list loads the next page.
        runUntil(() -> {
            // The selection is set again on each try, because the count grows as pages and the
            // footer arrive and reaching the last row is what starts the next load.
            list.setSelection(list.getCount() - 1);
            return goodsAndCompanyRows(list).contains("Silk Balm");
        });
        // The company footer must appear once, after the last page's goods, and not after the
        // first page.
        assertEquals("[Velvet Tint, Silk Balm, company]", goodsAndCompanyRows(list).toString());
    }

    /** The goods names and company footers of the list's rows, in order. */
    private static List<String> goodsAndCompanyRows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            // Other row types, such as section titles, are skipped so only the order of goods and
            // footer is compared.
            if (row instanceof BigDealViewData || row instanceof CommerceHomeCompanyData) {
                rows.add(row instanceof BigDealViewData ? ((BigDealViewData) row).getGoods().getName() : "company");
            }
        }
        return rows;
    }

    @Test
    public void hotDealPageListsTheServedGoods() throws Exception {
        serve("deals.json", "{\"entities\":[" + GOODS + "]}");
        MainActivity main = MainTabsTest.mainTab(MainTabView.MAIN_TAB_POSITION_STORE_HOME);

        MainTabsTest.click(main, R.id.sliding_tabs, 1);
        MainTabsTest.waitForRow(main, "Velvet Tint", server);
        assertTrue(asked("/deals", "dealType=hot_deal"));
    }

    /**
     * The description is the title plus " in three steps", so the test can tell both text fields
     * came from the same deal.
     */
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
        // Binding first with a user gives the row a user to drop on the next bind.
        row.updateData(ccDeal("Glow kit pick", mina));

        // The same row is rebound to a deal with no md, as a recycled list row would be.
        row.updateData(ccDeal("Lip balm pick", null));
        assertEquals("Lip balm pick", ((TextView) row.findViewById(R.id.cc_content_title)).getText().toString());
        assertEquals("Lip balm pick in three steps", ((TextView) row.findViewById(R.id.cc_content_description)).getText().toString());
        row.findViewById(R.id.user_layout).performClick();
        // With no user in the new deal, tapping the user area must start no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private Activity specialDeal() throws Exception {
        signIn("me");
        // Deal d1 has one category, "sc1", whose uuid the goods request must carry.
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
        // The goods are asked for by the category's uuid through connectedDeals.
        assertTrue(asked("/goods", "connectedDeals=sc1"));
    }

    @Test
    public void backFromASpecialDealOpensTheStoresSpecialDealPage() throws Exception {
        serve("deals.json", "{\"entities\":[{\"type\":\"SpecialDeal\",\"uuid\":\"d2\",\"title\":\"Autumn picks\"}]}");
        // Back from the special deal starts another activity; its intent is captured and built by
        // hand below.
        specialDeal().onBackPressed();

        Intent intent = shadowOf(app).getNextStartedActivity();
        // The MainActivity built from that intent must land on the special deal page and list the
        // served deal.
        MainTabsTest.waitForRow(Robolectric.buildActivity(MainActivity.class, intent).setup().get(), "Autumn picks", server);
        // The landing page must ask for deals with dealType=special_deal.
        assertTrue(asked("/deals", "dealType=special_deal"));
    }
}
