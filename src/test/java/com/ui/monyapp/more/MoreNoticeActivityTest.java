/*
 * Signs in, serves two notices, opens the notice screen through its command and waits for the
 * first title. It then checks that the second title shows too, and that a GET on notices carried
 * noticeType=notice in its query.
 */
package com.ui.monyapp.more;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ui.monyapp.command.openactivity.CommandOpenMoreNoticeActivity;
import com.ui.monyapp.testing.ScreenTest;

import me.velmevex.library.entity.type.NoticeType;

import org.junit.Before;
import org.junit.Test;

/** The notice screen, opened through its command, lists the notices that the server gives. */
public class MoreNoticeActivityTest extends ScreenTest {
    @Before
    public void setUp() {
        signIn("u-7");
    }

    @Test
    public void noticeListShowsServedNotices() throws Exception {
        serve("notices.json", "{\"entities\":[{\"uuid\":\"n-1\",\"title\":\"Server maintenance on Monday\","
                + "\"noticeType\":\"notice\"},{\"uuid\":\"n-2\",\"title\":\"New points policy\",\"noticeType\":\"notice\"}]}");
        MoreNoticeActivity screen = open(new CommandOpenMoreNoticeActivity(app, NoticeType.notice));

        View content = screen.findViewById(android.R.id.content);
        runUntil(() -> texts(content).contains("Server maintenance on Monday"));

        assertTrue(texts(content).contains("New points policy"));
        // startsWith with the question mark demands a query string on the notices request, and
        // contains checks the type filter inside it.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /notices?") && r.contains("noticeType=notice")));
    }
}
