/*
 * For return, part cancel and exchange, opens the one completion activity with a Cancel and an
 * OrderAction. Each page must show its action's message and detail-link text, and its link must
 * open the cancel detail for the same cancel. Nothing is served and no one signs in, because the
 * Cancel travels in the command.
 */
package com.ui.monyapp.commerce;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderCancelCompletedActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderCancelReturningDetailActivity;
import com.ui.monyapp.testing.ScreenTest;

import me.velmevex.library.entity.commerce.order.Cancel;
import me.velmevex.library.entity.commerce.order.OrderAction;

import org.junit.Test;

/** The completion pages of a return, a part cancel and an exchange (one layout, one path). */
public class OrderCompletedPagesTest extends ScreenTest {

    private Activity completed(OrderAction action) throws Exception {
        Cancel cancel = new Cancel();
        // The cancel number names the action, as in C-return_goods, so each opened detail can be
        // matched to its page.
        cancel.setNum("C-" + action.name());
        CommandOpenGoodsOrderCancelCompletedActivity command = new CommandOpenGoodsOrderCancelCompletedActivity(app);
        command.setCancel(cancel);
        command.setAction(action);
        return open(command);
    }

    @Test
    public void eachCompletionShowsItsMessageAndLeadsToItsDetail() throws Exception {
        // Each row packs the action's ordinal with its message and detail string ids, so one int
        // array holds all three. values()[ordinal] turns the first entry back into the action.
        int[][] pages = {
                {OrderAction.return_goods.ordinal(), R.string.goods_returning_completed_message, R.string.goods_order_return_detail_page},
                {OrderAction.cancel_goods.ordinal(), R.string.goods_part_cancel_completion_message, R.string.goods_order_cancel_detail_page},
                {OrderAction.exchange_goods.ordinal(), R.string.goods_exchange_completed_message, R.string.goods_order_exchange_detail_page}};
        for (int[] page : pages) {
            OrderAction action = OrderAction.values()[page[0]];
            Activity shown = completed(action);
            waitFor(shown, app.getString(page[1]), app.getString(page[2]));

            shown.findViewById(R.id.move_order_list_page).performClick();
            // The detail command comes back as an extra keyed by its simple class name and must
            // hold the same cancel number.
            Intent intent = shadowOf(app).getNextStartedActivity();
            CommandOpenGoodsOrderCancelReturningDetailActivity detail = intent.getParcelableExtra(CommandOpenGoodsOrderCancelReturningDetailActivity.class.getSimpleName());
            assertEquals("C-" + action.name(), detail.getCancel().getNum());
        }
    }
}
