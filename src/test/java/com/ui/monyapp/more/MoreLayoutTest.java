/*
 * Serves one notice, runs the open-notice command, builds the notice activity from the intent the
 * command started and waits for the title and a settled layout. firstRow searches the view tree
 * depth-first for the first notice row. The test then checks that the row's selector is exactly as
 * tall as the row, and that clicking it starts the notice activity again.
 */
package com.ui.monyapp.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMoreNoticeActivity;
import com.ui.monyapp.testing.ScreenTest;

import me.velmevex.library.entity.type.NoticeType;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A row of the notice list can be tapped over its whole height and opens that notice. */
public class MoreLayoutTest extends ScreenTest {
    /**
     * Checks the view itself before its children and returns null when no MoreNoticeView exists;
     * the ViewGroup test in the loop condition ends the loop at once on leaf views.
     */
    private static MoreNoticeView firstRow(View view) {
        if (view instanceof MoreNoticeView) {
            return (MoreNoticeView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            MoreNoticeView found = firstRow(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void noticeRowIsTappableOverItsHeightAndOpensItsNotice() throws Exception {
        signIn("u-7");
        serve("notices.json", "{\"entities\":[{\"uuid\":\"n-1\",\"title\":\"Server maintenance on Monday\",\"noticeType\":\"notice\"}]}");
        new CommandOpenMoreNoticeActivity(app, NoticeType.notice).execute();
        MoreNoticeActivity screen = Robolectric.buildActivity(MoreNoticeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(screen, "Server maintenance on Monday");
        // Sizes are compared below, so the test waits until no layout is pending on the window.
        runUntil(() -> !screen.getWindow().getDecorView().isLayoutRequested());

        MoreNoticeView row = firstRow(screen.getWindow().getDecorView());
        View target = row.findViewById(R.id.selector_default);
        // Equal heights mean the tap target covers the row from top to bottom.
        assertEquals(row.getHeight(), target.getHeight());
        target.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MoreNoticeActivity.class.getName(), opened.getComponent().getClassName());
    }
}
