/*
 * Checks the award and ranking screens against canned server answers. Each test stubs the JSON for
 * the paths a screen reads, opens it through its command and polls until the served text appears.
 * Some tests also check that filtered-out entries never show, or that the request log holds the
 * expected query. Empty or missing answers are checked too: no award years gives a toast, and an
 * unknown award gives the empty view.
 */
package com.ui.monyapp.ranking;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenAwardDetailActivity;
import com.ui.monyapp.command.openactivity.CommandOpenAwardListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenBrandSearchActivity;
import com.ui.monyapp.command.openactivity.CommandOpenNewProductDetailActivity;
import com.ui.monyapp.ranking.activity.AwardListActivity;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The award screens show the awards that the server gives. */
public class RankingScreensTest extends ScreenTest {
    @Test
    public void awardListShowsTheServedYearsAndTheFirstYearsAwards() throws Exception {
        serve("listables/award_year.json",
                "{\"entities\":[{\"type\":\"AwardYear\",\"id\":\"2019\"},{\"type\":\"AwardYear\",\"id\":\"2018\"}]}");
        // Only one awards answer is stubbed, yet both years are served. The list is expected to
        // ask for the first served year, `2019`, which is why the assertion below looks for
        // `year=2019`.
        serve("awards.json", "{\"entities\":[{\"uuid\":\"a1\",\"title\":\"Best Lipstick\",\"year\":\"2019\"}]}");

        AwardListActivity activity = open(new CommandOpenAwardListActivity(app));
        // Waiting for `2018` proves the whole year list is shown, not just the year whose awards
        // were loaded.
        waitFor(activity, "Best Lipstick", "2018");
        assertTrue(server.requests().toString().contains("year=2019"));
    }

    @Test
    public void awardDetailShowsTheServedAward() throws Exception {
        serve("awards/a1.json",
                "{\"entities\":[{\"uuid\":\"a1\",\"title\":\"Best Lipstick\",\"desc\":\"Chosen by readers\",\"resourceObject\":{\"type\":\"image\"}}]}");
        CommandOpenAwardDetailActivity command = new CommandOpenAwardDetailActivity(app);
        command.setAwardUuid("a1");

        waitFor(open(command), "Chosen by readers", "Best Lipstick");
    }

    @Test
    public void newProductAwardsShowEachTaggedAwardWithItsProducts() throws Exception {
        // `a1` carries one award tag with two products, while `a2` has no `awardTags`. The screen
        // is expected to show only awards that have tags, so `Untagged` must never appear.
        serve("awards.json", "{\"entities\":[{\"uuid\":\"a1\",\"title\":\"Spring picks\",\"awardTags\":[{\"uuid\":\"t1\","
                + "\"products\":[{\"uuid\":\"p1\",\"name\":\"Velvet Tint\"},{\"uuid\":\"p2\",\"name\":\"Dew Balm\"}]}]},"
                + "{\"uuid\":\"a2\",\"title\":\"Untagged\"}]}");

        Activity screen = open(new CommandOpenNewProductDetailActivity(app));
        waitFor(screen, "Spring picks", "Velvet Tint", "Dew Balm");
        assertFalse(shows(screen, "Untagged"));
        assertTrue(server.requests().toString().contains("awardType=newProductAward"));
    }

    @Test
    public void brandSearchShowsOnlyTheServedBrandAds() throws Exception {
        // The advertisements answer mixes a `Brand` entry with a `Product` entry. The brand search
        // keeps only brands, so the product name must stay hidden.
        serve("advertisements.json", "{\"entities\":[{\"type\":\"Brand\",\"uuid\":\"b1\",\"brandName\":\"Rose Lab\"},"
                + "{\"type\":\"Product\",\"uuid\":\"p1\",\"name\":\"Velvet Tint\"}]}");

        Activity screen = open(new CommandOpenBrandSearchActivity(app));
        waitFor(screen, "Rose Lab");
        assertFalse(shows(screen, "Velvet Tint"));
    }

    @Test
    public void awardListWithoutYearsSaysSo() throws Exception {
        serve("listables/award_year.json", "{\"entities\":[]}");

        AwardListActivity activity = open(new CommandOpenAwardListActivity(app));
        String empty = activity.getString(R.string.empty_award_year_message);
        // With no years there is nothing to load, so the only sign is a toast. The test polls
        // until the latest toast equals the app's empty-year message.
        runUntil(() -> empty.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void missingAwardShowsTheEmptyView() throws Exception {
        // Nothing is stubbed for `a404`, so the detail screen has no award to show and must reveal
        // its empty view.
        CommandOpenAwardDetailActivity command = new CommandOpenAwardDetailActivity(app);
        command.setAwardUuid("a404");

        Activity activity = open(command);
        runUntil(() -> activity.findViewById(R.id.empty_view_text_view).getVisibility() == View.VISIBLE);
    }
}
