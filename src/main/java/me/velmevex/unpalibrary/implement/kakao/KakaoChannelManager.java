/*
 * Builds a support message and opens a chat with the channel whose id is in
 * R.string.kakao_channel_url_id. There are two kinds of message: a contact message with device
 * model, OS release, app version, nickname and uuid, and an edit-report message naming a product,
 * brand or brand shop. Each public method builds its text first and then shows a confirmation
 * dialog. Only when the user presses OK is the text copied to the clipboard and the chat opened
 * through PlusFriendService. The three edit-report entry points all funnel into one private
 * method. Failures are logged through DLog and never rethrown to the caller.
 */
package me.velmevex.unpalibrary.implement.kakao;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.kakao.plusfriend.PlusFriendService;
import com.kakao.util.exception.KakaoException;
import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;

import me.velmevex.library.entity.User;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.utils.DLog;

public class KakaoChannelManager {
    private static final String TAG = "KakaoChannelManager";

    /**
     * 카카오 채널을 열어 chat 화면으로 이동합니다.
     */
    public static void openKakaoChannelChat(final Context context) {
        try {
            // Both fields fall back to the same placeholder resource text when there is no current
            // user or the value is empty, so the message never shows a blank slot.
            String configured_uuid = null;
            String configured_nickname = null;
            User userData = BasicDataManager.getInstance().getCurrentUser();
            if (userData!=null) {
                configured_uuid = userData.getUuid();
            }
            if (TextUtils.isEmpty(configured_uuid)) {
                configured_uuid = context.getString(R.string.empty_info_text_message);
            }
            if (userData!=null) {
                configured_nickname = userData.getNickname();
            }
            if (TextUtils.isEmpty(configured_nickname)) {
                configured_nickname = context.getString(R.string.empty_info_text_message);
            }

            // If the package lookup throws, the exception is swallowed and the version stays "",
            // so the rest of the message is still built.
            String appVersion = "";
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                appVersion = pInfo.versionName;
            } catch (Exception e) {
            }

            final String deviceModel = Build.MODEL;
            final String osRelease = Build.VERSION.RELEASE;

            // The format arguments go in the order model, OS release, app version, nickname, uuid,
            // so the resource template must use its placeholders in that order.
            final String infoMessage = context.getString(R.string.kakao_channel_contact_us_custom_info, deviceModel, osRelease, appVersion, configured_nickname, configured_uuid);
            // Nothing is copied or opened until the user confirms, and onCancel does nothing, so
            // cancelling leaves the clipboard untouched.
            UtilityClass.showAlertDialog(R.string.kakao_channel_dialog_contact_us_message,
                    new UtilityClass.IAlertSingleFunction() {
                        @Override
                        public void onOk() {
                            try {
                                // The text goes onto the clipboard before the chat opens, so the
                                // user can paste it into the chat input.
                                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData chatCode = ClipData.newPlainText("CHAT", infoMessage);
                                clipboardManager.setPrimaryClip(chatCode);
                                PlusFriendService.getInstance().chat(context, context.getString(R.string.kakao_channel_url_id));
                            } catch (KakaoException e) {
                                DLog.e(TAG, "open kakao channel chat KakaoException error", e);
                            } catch (Exception e) {
                                DLog.e(TAG, "open kakao channel chat error", e);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    }, context);

        } catch (KakaoException e) {
            DLog.e(TAG, "open kakao channel chat KakaoException error", e);
        } catch (Exception e) {
            DLog.e(TAG, "open kakao channel chat error", e);
        }
    }

    /**
     * Passes only the brand name, so the private method takes its last branch and fills the brand
     * template with that name.
     */
    public static void openKakaoChannelEditChatWithBrand(final Context context, String brandName) {
        openKakaoChannelEditChatInternal(context, null, brandName, null);
    }

    public static void openKakaoChannelEditChatWithBrandShop(final Context context, String brandShopName) {
        openKakaoChannelEditChatInternal(context, null, null, brandShopName);
    }

    public static void openKakaoChannelEditChatWithProduct(final Context context, String productName, String brandName) {
        openKakaoChannelEditChatInternal(context, productName, brandName, null);
    }

    /**
     * Chooses the text in priority order: a non-empty product name uses the product template with
     * the product and brand names. Otherwise a non-empty brand-shop name fills the brand template.
     * Otherwise the brand template gets brandName. For example, (null, "X", null) yields the brand
     * template filled with "X".
     */
    private static void openKakaoChannelEditChatInternal(final Context context, String productName, String brandName, String brandShopName) {
        try {
            final String finalInfoMessage;
            if (!TextUtils.isEmpty(productName)) {
                finalInfoMessage = context.getString(R.string.kakao_channel_edit_report_product, productName, brandName);
            }
            else if (!TextUtils.isEmpty(brandShopName)) {
                finalInfoMessage = context.getString(R.string.kakao_channel_edit_report_brand, brandShopName);
            }
            else {
                finalInfoMessage = context.getString(R.string.kakao_channel_edit_report_brand, brandName);
            }
            // Uses the same confirm-then-copy-then-chat flow as openKakaoChannelChat, with a
            // different dialog message.
            UtilityClass.showAlertDialog( R.string.kakao_channel_dialog_edit_report_message,
                    new UtilityClass.IAlertSingleFunction() {
                        @Override
                        public void onOk() {
                            try {
                                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData chatCode = ClipData.newPlainText("CHAT", finalInfoMessage);
                                clipboardManager.setPrimaryClip(chatCode);
                                PlusFriendService.getInstance().chat(context, context.getString(R.string.kakao_channel_url_id));
                            } catch (KakaoException e) {
                                DLog.e(TAG, "open kakao channel chat KakaoException error", e);
                            } catch (Exception e) {
                                DLog.e(TAG, "open kakao channel chat error", e);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    }, context);
        } catch (Exception e) {
            DLog.e(TAG, "open kakao channel chat with dialog error", e);
        }
    }
}
