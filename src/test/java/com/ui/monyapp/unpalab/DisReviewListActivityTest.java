/*
 * Signs in, serves articles.json holding one talk and one dis-review, and opens the list screen
 * through its open command for a lab whose only set field is the title. The test then waits for
 * the title and the dis-review's text, and looks for allskintone among the requests the server
 * recorded.
 */
package com.ui.monyapp.unpalab;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ui.monyapp.command.openactivity.CommandOpenUnpaLabDataListActivity;
import com.ui.monyapp.testing.ScreenTest;
import com.ui.monyapp.unpalab.activity.DisReviewListActivity;
import com.ui.monyapp.unpalab.data.UnpaLabPreferenceData;

import org.junit.Test;

/** The unpa-lab list shows the lab's title and, of the feeds that the server gives, the dis-reviews only. */
public class DisReviewListActivityTest extends ScreenTest {
    @Test
    public void labListShowsItsTitleAndOnlyTheServedDisReviews() throws Exception {
        signIn("me");
        serve("articles.json", "{\"entities\":[{\"verb\":\"talk\",\"uuid\":\"f0\",\"title\":\"Chatty\"},{\"verb\":\"disreview\",\"uuid\":\"f1\",\"title\":\"Too sticky for me\","
                + "\"actor\":{\"uuid\":\"u7\",\"nickname\":\"Mina\"}}]}");
        UnpaLabPreferenceData lab = new UnpaLabPreferenceData();
        lab.setTitle("Lab one");

        DisReviewListActivity activity = open(new CommandOpenUnpaLabDataListActivity(app, lab));
        waitFor(activity, "Lab one", "Too sticky for me");
        // This is judged only after waitFor has seen the dis-review, so the list has loaded by the
        // time the talk's absence is checked.
        assertFalse(shows(activity, "Chatty"));
        assertTrue(server.requests().toString().contains("allskintone"));
    }
}
