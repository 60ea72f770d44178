/*
 * Places three shared views in a vertical column inside a page, measures and lays them out at a
 * fixed width, and checks their buttons and their row layout.
 */
package com.ui.monyapp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The shared views that other screens place: their buttons show with an image and a size, their rows stack. */
public class CoreViewsLayoutTest extends ScreenTest {

    @Test
    public void sharedViewsShowTheirButtonsAndStackTheirRows() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        DeleteFollowListItemView follow = new DeleteFollowListItemView(screen);
        PopupToolbar toolbar = new PopupToolbar(screen);
        CommentInfoView comments = new CommentInfoView(screen);
        FrameLayout page = new FrameLayout(screen);
        LinearLayout column = new LinearLayout(screen);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(follow);
        column.addView(toolbar);
        column.addView(comments);
        page.addView(column);
        screen.setContentView(page);
        // Width is exactly 320 px and height at most 2000, so the page takes the column's natural
        // height. Layout then uses that measured height. Without measure and layout the views
        // would have no size.
        page.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        page.layout(0, 0, 320, page.getMeasuredHeight());

        // Both the delete button and the toolbar popup button must carry a click listener and a
        // drawable.
        for (ImageView button : new ImageView[] {follow.findViewById(R.id.delete_image), toolbar.findViewById(R.id.toolbar_popup_image)}) {
            assertTrue(sized(button).hasOnClickListeners());
            assertNotNull(button.getDrawable());
        }
        // The cast means a view of another type under table_layout fails with a cast error before
        // the orientation check runs.
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) comments.findViewById(R.id.table_layout)).getOrientation());
    }
}
