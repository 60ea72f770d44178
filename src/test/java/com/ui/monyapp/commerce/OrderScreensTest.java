/*
 * Opens the order, cancel, return and refund account screens against served JSON and checks each
 * figure beside its label through assertLabelled. order() builds one order or cancel entry, and
 * tests reshape it with String.replace to add shipment info, payment methods, actions and dates.
 * The refund account helpers reach the register and change forms as the cancel list and return
 * pages do. ReturnDataControlManager is a shared singleton, so the test that reads it clears it
 * first. A screen that cannot load what it needs is expected to finish, which assertFinishes waits
 * for.
 */
package com.ui.monyapp.commerce;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderCancelListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderCancelReturningDetailActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderListDetailActivity;
import com.ui.monyapp.command.openactivity.CommandOpenReceiverInfoChangeActivity;
import com.ui.monyapp.command.openactivity.CommandOpenRegisterRefundAccountActivity;
import com.ui.monyapp.commerce.activity.GoodsOrderCancelRequestMainActivity;
import com.ui.monyapp.commerce.activity.GoodsOrderListDetailActivity;
import com.ui.monyapp.commerce.activity.RegisterRefundAccountActivity;
import com.ui.monyapp.commerce.activity.GoodsOrderShipmentStatusActivity;
import com.ui.monyapp.commerce.data.OrderGoodsWithExtraData;
import com.ui.monyapp.commerce.payment.ReturnDataControlManager;
import com.ui.monyapp.commerce.util.FindAddressActivity;
import com.ui.monyapp.commerce.view.GoodsOrderDateView;
import com.ui.monyapp.event.PlusEventAddressTest;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The order and cancel screens show the orders that the server gives, each amount and date beside its word. */
@Config(qualifiers = "h2000dp")
public class OrderScreensTest extends ScreenTest {
    /**
     * The number is used as uuid, num and orderNum at once; a null status leaves orderStatus out.
     * Each entry holds one composite goods with one OrderGoods of the Rose Shop brand.
     */
    static String order(String type, String num, String status) {
        // createdAt 1700000000000 is the instant the list tests expect shown as 2023.11.14.
        return "{\"type\":\"" + type + "\",\"uuid\":\"" + num + "\",\"num\":\"" + num + "\",\"orderNum\":\"" + num + "\",\"createdAt\":1700000000000"
                + (status == null ? "" : ",\"orderStatus\":\"" + status + "\"")
                + ",\"requestPayment\":{\"type\":\"RequestPayment\",\"compositeGoods\":[{\"type\":\"CompositeGoods\",\"goods\":["
                + "{\"type\":\"OrderGoods\",\"uuid\":\"g1\",\"name\":\"Velvet Tint\",\"brandShop\":{\"type\":\"BrandShop\",\"name\":\"Rose Shop\"}}]}]}}";
    }

    @Test
    public void orderListShowsTheServedOrderAndItsGoods() throws Exception {
        signIn("me");
        serve("orders.json", "{\"entities\":[" + order("Order", "N-100", null) + "]}");

        // The list groups goods under their order date, then shows the shop and goods name.
        waitFor(open(new CommandOpenGoodsOrderListActivity(app)), "2023.11.14", "Rose Shop", "Velvet Tint");
    }

    @Test
    public void emptyOrderListSaysSo() throws Exception {
        signIn("me");
        serve("orders.json", "{\"entities\":[]}");

        waitFor(open(new CommandOpenGoodsOrderListActivity(app)), app.getString(R.string.do_not_have_order_list));
    }

    @Test
    public void orderDetailFetchesTheOrderByNumber() throws Exception {
        signIn("me");
        // The first replace gives the goods an empty options list. The second inserts shipmentInfo
        // and a credit card paymentMethod straight after the RequestPayment type, before
        // compositeGoods.
        serve("orders/N-300.json", "{\"entities\":[" + order("Order", "N-300", "complete_payment").replace("\"name\":\"Velvet Tint\"", "\"name\":\"Velvet Tint\",\"options\":[]").replace("\"RequestPayment\"",
                "\"RequestPayment\",\"shipmentInfo\":{\"name\":\"Kim Mina\",\"phoneNumber\":\"01012345678\",\"address\":{\"zonecode\":\"06236\",\"roadAddress\":\"Teheran-ro 152\",\"detailedAddress\":\"12F\"}},"
                        + "\"paymentMethod\":{\"type\":\"CreditCard\",\"cardName\":\"Shinhan\",\"cardQuota\":0,\"cancelPrice\":{\"sum\":{\"integerPrice\":19500}},\"paymentPrice\":{\"sumOfGoods\":{\"integerPrice\":18000},"
                        + "\"sumOfDiscount\":{\"integerPrice\":0},\"sumOfShipmentFee\":{\"integerPrice\":2500},\"sum\":{\"integerPrice\":20500}}}") + "]}");
        // The order number is set on the command; the detail screen fetches orders/N-300 with it.
        CommandOpenGoodsOrderListDetailActivity command = new CommandOpenGoodsOrderListDetailActivity(app);
        command.setOrderNumber("N-300");
        Activity detail = open(command);

        waitFor(detail, "N-300", "Velvet Tint", "Kim Mina");
        // assertLabelled is given each field with its label and value, so a label and its value
        // cannot be swapped unnoticed.
        assertLabelled(detail.findViewById(R.id.receiver_person_text), R.string.receiver_name_hint, "Kim Mina");
        assertLabelled(detail.findViewById(R.id.mobile_number_text), R.string.phone_number_hint, "01012345678");
        // No extra phone number is served, and the field shows "--".
        assertLabelled(detail.findViewById(R.id.contact_point_text), R.string.additional_phone_number_title_text, "--");
        // The address joins zonecode, road address and detailed address with single spaces.
        assertLabelled(detail.findViewById(R.id.address_info_text), R.string.address_title_text, "06236 Teheran-ro 152 12F");
        ListView rows = detail.findViewById(R.id.list_view);
        // Selects the last row so the price rows at the bottom are laid out before they are read.
        rows.setSelection(rows.getCount() - 1);
        // 19,500 is the cancelPrice sum, the last figure to appear, so waiting for it means the
        // price rows are filled.
        waitFor(detail, "19,500");
        assertLabelled(detail.findViewById(R.id.goods_price_text), R.string.total_goods_price_title, "18,000");
        assertLabelled(detail.findViewById(R.id.goods_discounted_price_text), R.string.discount_text, "0");
        assertLabelled(detail.findViewById(R.id.goods_shipment_price_text), R.string.total_shipment_fee_title, "2,500");
        // 18000 goods minus 0 discount plus 2500 shipment gives the 20,500 total payment.
        assertLabelled(detail.findViewById(R.id.all_goods_payment_price_text), R.string.total_payment_text, "20,500");
        assertLabelled(detail.findViewById(R.id.goods_payment_price), R.string.payment_price_title_text, "20,500");
        // The returning amount comes from cancelPrice (19500), not from the payment sum.
        assertLabelled(detail.findViewById(R.id.payment_returning_price), R.string.all_goods_returning_price_text, "19,500");
    }

    @Test
    public void orderDetailWithoutOrderCloses() throws Exception {
        signIn("me");

        // No order number is set, so the detail screen has nothing to fetch and is expected to
        // close.
        assertFinishes(open(new CommandOpenGoodsOrderListDetailActivity(app)));
    }

    @Test
    public void orderDateRowBoundToAnotherOrderOpensThatOrder() throws Exception {
        signIn("me");
        serve("orders.json", "{\"entities\":[" + order("Order", "N-100", null) + "]}");
        Activity list = open(new CommandOpenGoodsOrderListActivity(app));
        waitFor(list, "2023.11.14");
        // Climbs from the detail button to the date row that owns it.
        View row = list.findViewById(R.id.goods_order_detail_text);
        while (!(row instanceof GoodsOrderDateView)) {
            row = (View) row.getParent();
        }

        OrderGoodsWithExtraData other = new OrderGoodsWithExtraData();
        other.setOrderNum("N-200");
        other.setOrderCreatedAt(1700000000000L);
        ((GoodsOrderDateView) row).updateData(other);
        row.findViewById(R.id.goods_order_detail_text).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Starts the detail from the intent the tap produced; it is expected to request N-200.
        Robolectric.buildActivity(GoodsOrderListDetailActivity.class, intent).setup();
        runUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET /orders/N-200")));
    }

    @Test
    public void cancelListAndDetailShowTheServedCancel() throws Exception {
        signIn("me");
        serve("cancels.json", "{\"entities\":[" + order("Cancel", "C-1", null) + "]}");
        // Adds orderCreatedAt before createdAt, so the detail has two dates: the order date from
        // orderCreatedAt and the cancel request date from createdAt.
        serve("cancels/C-1.json", "{\"entities\":[" + order("Cancel", "C-1", "complete_cancel").replace("\"createdAt\"", "\"orderCreatedAt\":1699876800000,\"createdAt\"") + "]}");

        waitFor(open(new CommandOpenGoodsOrderCancelListActivity(app)), "Velvet Tint");
        CommandOpenGoodsOrderCancelReturningDetailActivity detail = new CommandOpenGoodsOrderCancelReturningDetailActivity(app);
        detail.setCancelNumber("C-1");
        Activity page = open(detail);
        // 1699876800000 is expected as the order date 2023.11.13, while createdAt gives the
        // request date 2023.11.14.
        waitFor(page, "Velvet Tint", "2023.11.13");
        assertLabelled(page.findViewById(R.id.cancel_return_number), R.string.cancel_return_number_title, "C-1");
        assertLabelled(page.findViewById(R.id.goods_order_date_text), R.string.order_date_title, "2023.11.13");
        assertLabelled(page.findViewById(R.id.goods_order_cancel_date_text), R.string.cancel_request_date_title, "2023.11.14");
        // No completion date is served, and the field shows "-".
        assertLabelled(page.findViewById(R.id.goods_order_cancel_completion_text), R.string.cancel_completion_date_title, "-");
    }

    @Test
    public void shippedGoodsOpenTheirWaybill() throws Exception {
        signIn("me");
        // The goods line gets a shipping status, the check_shipment action and a waybill, which
        // the status screen shows.
        serve("orders.json", "{\"entities\":[" + order("Order", "N-400", "shipping").replace("\"name\":\"Velvet Tint\"",
                "\"name\":\"Velvet Tint\",\"orderStatus\":\"shipping\",\"orderActions\":[\"check_shipment\"],"
                        + "\"shipmentWayBill\":{\"logisFirmName\":\"Swift Post\",\"waybillNumber\":\"WB-778\"}") + "]}");
        Activity list = open(new CommandOpenGoodsOrderListActivity(app));
        waitFor(list, app.getString(R.string.order_status_shipping));

        // The check_shipment action shows this button; tapping it starts the shipment status
        // screen with the order's waybill.
        list.findViewById(R.id.shipment_status_action).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity status = Robolectric.buildActivity(GoodsOrderShipmentStatusActivity.class, intent).setup().get();
        waitFor(status, "Swift Post", "WB-778");
    }

    @Test
    public void paidOrderCanBeCancelledWhole() throws Exception {
        signIn("me");
        String price = "{\"sumOfGoods\":{\"integerPrice\":18000},\"sumOfDiscount\":{\"integerPrice\":0},\"sumOfShipmentFee\":{\"integerPrice\":2500},\"sum\":{\"integerPrice\":20500}}";
        // Inserts the cancel_all action before orderStatus, and a paymentMethod with the price
        // block after the RequestPayment type; the trailing comma in the match keeps the JSON well
        // formed.
        serve("orders.json", "{\"entities\":[" + order("Order", "N-600", "complete_payment").replace("\"orderStatus\"", "\"orderActions\":[\"cancel_all\"],\"orderStatus\"")
                .replace("\"RequestPayment\",", "\"RequestPayment\",\"paymentMethod\":{\"type\":\"CreditCard\",\"paymentPrice\":" + price + "},") + "]}");
        Activity list = open(new CommandOpenGoodsOrderListActivity(app));
        waitFor(list, "Velvet Tint");

        list.findViewById(R.id.cancel_all_action).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity cancel = Robolectric.buildActivity(GoodsOrderCancelRequestMainActivity.class, intent).setup().get();
        // A whole cancel with no discount returns the full 20,500, the sum of 18000 goods and 2500
        // shipment.
        waitFor(cancel, app.getString(R.string.goods_all_cancel), "Velvet Tint", "20,500");
        assertLabelled(cancel.findViewById(R.id.goods_cancel_price_text), R.string.total_goods_price_title, "18,000");
        assertLabelled(cancel.findViewById(R.id.goods_discounted_price_text), R.string.discount_text, "0");
        assertLabelled(cancel.findViewById(R.id.goods_shipment_price_text), R.string.total_shipment_fee_title, "2,500");
        assertLabelled(cancel.findViewById(R.id.goods_returning_expected_price_text), R.string.all_goods_returning_price_text, "20,500");
    }

    /** The refund account screen, as the return and cancel pages open it, with the served banks. */
    private Activity refundAccountPage() throws Exception {
        signIn("me");
        // One bank with code 004; the form's bank choice is expected to send that code.
        serve("bank-infos.json", "{\"entities\":[{\"bankCode\":\"004\",\"name\":\"Star Bank\"}]}");
        // An empty object for the saved refund account, so the form opens for a new account.
        serve("refund-accounts.json", "{}");
        CommandOpenRegisterRefundAccountActivity command = new CommandOpenRegisterRefundAccountActivity(app);
        // REGISTER_REFUND_ACCOUNT sets the screen to registering an account.
        command.setType(RegisterRefundAccountActivity.REGISTER_REFUND_ACCOUNT);
        Activity page = open(command);
        waitFor(page, app.getString(R.string.register_refund_account_text));
        return page;
    }

    @Test
    public void refundAccountIsStoredWithTheChosenBank() throws Exception {
        Activity page = refundAccountPage();
        // Waits until the bank list shows Star Bank before filling the form.
        runUntil(() -> shows(page, "Star Bank"));
        ((TextView) page.findViewById(R.id.account_holder_edit_text)).setText("Kim Mina");
        ((TextView) page.findViewById(R.id.account_number_edit_text)).setText("110-222-333");
        ((CheckBox) page.findViewById(R.id.account_number_agreement_text)).setChecked(true);

        page.findViewById(R.id.register_refund_account_button_text).performClick();
        // A stored account closes the screen with RESULT_OK.
        runUntil(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The POST body is expected to hold both the account number and the chosen bank's code,
        // 004.
        assertTrue(server.body("POST /refund-accounts").contains("110-222-333") && server.body("POST /refund-accounts").contains("004"));
    }

    @Test
    public void refundAccountNeedsAHolder() throws Exception {
        Activity page = refundAccountPage();

        page.findViewById(R.id.register_refund_account_button_text).performClick();
        // Sent with every field empty, the form is expected to name the account holder first,
        // before any request is made.
        assertEquals(app.getString(R.string.required_account_holder_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returnAddressIsTakenFromTheAddressSearch() throws Exception {
        Activity page = open(new CommandOpenReceiverInfoChangeActivity(app));
        // The search button starts FindAddressActivity, which PlusEventAddressTest.pick drives to
        // choose a zone code and road address.
        page.findViewById(R.id.address_search_button).performClick();
        PlusEventAddressTest.pick(Robolectric.buildActivity(FindAddressActivity.class, shadowOf(app).getNextStartedActivity()).setup().get(),
                "06236", "12 Teheran-ro");
        waitFor(page, "06236", "12 Teheran-ro");
        ((TextView) page.findViewById(R.id.person_name_edit_text)).setText("Kim Mina");
        ((TextView) page.findViewById(R.id.phone_number_edit_text)).setText("01012345678");

        page.findViewById(R.id.change_text).performClick();
        // Name, phone, zone code and road address are filled, but the detailed address is empty,
        // so the confirm is refused with input_necessary_item.
        assertEquals(app.getString(R.string.input_necessary_item), ShadowToast.getTextOfLatestToast());
        ((TextView) page.findViewById(R.id.address_text_view_2)).setText("3F");
        page.findViewById(R.id.change_text).performClick();
        // With the detailed address filled, the same confirm closes the form with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void returnAddressTypedUpToTheConfirmIsKept() throws Exception {
        // The singleton keeps shipment info across tests, so it is cleared to show that this
        // confirm alone is what stores it.
        ReturnDataControlManager.getInstance().setShipmentInfo(null);
        Activity page = open(new CommandOpenReceiverInfoChangeActivity(app));
        page.findViewById(R.id.address_search_button).performClick();
        PlusEventAddressTest.pick(Robolectric.buildActivity(FindAddressActivity.class, shadowOf(app).getNextStartedActivity()).setup().get(),
                "06236", "12 Teheran-ro");
        waitFor(page, "06236", "12 Teheran-ro");
        // Field by field, as a person types them, and confirmed from the last one.
        int[] fields = {R.id.person_name_edit_text, R.id.phone_number_edit_text, R.id.address_text_view_2};
        String[] values = {"Kim Mina", "01012345678", "3F"};
        for (int i = 0; i < fields.length; i++) {
            // Each field gets focus before its text, so the detailed address is still the focused
            // field when confirm is tapped.
            TextView field = page.findViewById(fields[i]);
            field.requestFocus();
            field.setText(values[i]);
        }

        page.findViewById(R.id.change_text).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The text typed into the still-focused last field must reach the stored shipment info.
        assertEquals("3F", ReturnDataControlManager.getInstance().getShipmentInfo().getAddress().getDetailedAddress());
    }

    @Test
    public void orderWithoutPaymentLeavesTheOtherOrdersListed() throws Exception {
        signIn("me");
        // N-90 has no requestPayment; the test expects N-100 after it to be listed all the same.
        serve("orders.json", "{\"entities\":[{\"type\":\"Order\",\"uuid\":\"N-90\",\"num\":\"N-90\",\"createdAt\":1700000000000},"
                + order("Order", "N-100", null) + "]}");

        waitFor(open(new CommandOpenGoodsOrderListActivity(app)), "Rose Shop", "Velvet Tint");
    }

    @Test
    public void returnPageWhoseOrderCannotBeReadCloses() throws Exception {
        signIn("me");
        // The goods line gets the complete_shipment status and the return_goods action, which show
        // the return button.
        serve("orders.json", "{\"entities\":[" + order("Order", "N-700", "complete_shipment").replace("\"name\":\"Velvet Tint\"",
                "\"name\":\"Velvet Tint\",\"orderStatus\":\"complete_shipment\",\"orderActions\":[\"return_goods\"]") + "]}");
        serve("refund-accounts.json", "{}");
        Activity list = open(new CommandOpenGoodsOrderListActivity(app));
        waitFor(list, "Velvet Tint");
        // The return button must be on screen before it is tapped.
        GoodsLayoutTest.assertOnScreen(list, R.id.return_action);

        // orders/N-700 is not served: the order cannot be read.
        list.findViewById(R.id.return_action).performClick();
        // The return page is started from the list's intent and is expected to close once it
        // cannot read the order.
        assertFinishes(Robolectric.buildActivity(GoodsOrderCancelRequestMainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get());
    }

    /** The cancel list's refund account page with the saved account open for change. */
    private Activity savedRefundAccountForChange(String bankCode) throws Exception {
        signIn("me");
        // An empty cancel list, so the pager's first page has no cancels and the refund account
        // page is reached directly.
        serve("cancels.json", "{\"entities\":[]}");
        serve("bank-infos.json", "{\"entities\":[{\"bankCode\":\"004\",\"name\":\"Star Bank\"}]}");
        // The saved account's bank code is the argument, with a bank name that the bank list does
        // not use.
        serve("refund-accounts.json", "{\"entities\":[{\"bankCode\":\"" + bankCode + "\",\"bankName\":\"Old Bank\",\"bankNum\":\"110-222-333\",\"userName\":\"Kim Mina\"}]}");
        Activity page = open(new CommandOpenGoodsOrderCancelListActivity(app));
        ((ViewPager) page.findViewById(R.id.pager)).setCurrentItem(1, false);
        // The modify button belongs to the second pager page, so the test waits until that page
        // has been made and shown.
        runUntil(() -> page.findViewById(R.id.account_info_modify_text) != null && page.findViewById(R.id.account_info_modify_text).isShown());
        page.findViewById(R.id.account_info_modify_text).performClick();
        Spinner banks = page.findViewById(R.id.account_bank_select_spinner);
        // banks is looked up once; the wait ends when the spinner is shown and holds at least one
        // bank.
        runUntil(() -> banks != null && banks.isShown() && banks.getCount() > 0);
        // Advances the main looper clock by one second, so tasks posted with a delay run before
        // the spinner and fields are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page;
    }

    @Test
    public void savedRefundAccountKeepsItsNumberForChange() throws Exception {
        Activity page = savedRefundAccountForChange("004");

        // A saved code of 004 selects the listed Star Bank, and the number stays in the field for
        // change.
        assertEquals("Star Bank", ((Spinner) page.findViewById(R.id.account_bank_select_spinner)).getSelectedItem().toString());
        assertEquals("110-222-333", ((TextView) page.findViewById(R.id.account_number_edit_text)).getText().toString());
    }

    @Test
    public void savedRefundAccountOfAnUnlistedBankOpensForChange() throws Exception {
        Activity page = savedRefundAccountForChange("088");

        // Code 088 is not in the bank list; the spinner shows Star Bank, its only entry, and the
        // form still opens with its register button on screen.
        assertEquals("Star Bank", ((Spinner) page.findViewById(R.id.account_bank_select_spinner)).getSelectedItem().toString());
        GoodsLayoutTest.assertOnScreen(page, R.id.register_refund_account_button_text);
    }

    /**
     * Waits until the activity is finishing; used for screens that close when they have no order
     * to show.
     */
    static void assertFinishes(Activity activity) {
        runUntil(activity::isFinishing);
    }
}
