/*
 * One poll option, made of a text field and an image picker. The picker's icon starts at 26 dp
 * square and grows to 42 dp once an image path is set, which is checked after each activity
 * result. The host hands its Fragment to the picker through setFragment and must forward
 * onActivityResult here. Both getters return null, not an empty string, for a missing text or
 * image path.
 */
package com.ui.monyapp.writer.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.TypefaceUtil;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.InsertImageView;

import me.velmevex.unpalibrary.utils.DLog;

public class SinglePollItemView extends RelativeLayout {
    private static final String TAG = SinglePollItemView.class.getSimpleName();

    private EditText pollTextItemEditText = null;
    private InsertImageView pollImageItemImageView = null;

    public SinglePollItemView(Context context) {
        super(context);
        init(context);
    }

    public SinglePollItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SinglePollItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {
            View rootView = LayoutInflater.from(context).inflate(R.layout.single_poll_item_view_layout, this);

            pollTextItemEditText = (EditText) rootView.findViewById(R.id.poll_text_item_edit_text);
            pollImageItemImageView = (InsertImageView) rootView.findViewById(R.id.poll_image_item_image_view);

            pollTextItemEditText.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(context));

            resizePollImageView(false);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    /**
     * Only the existing layout params are changed. The value is 26 dp without an image and 42 dp
     * with one; it goes through SizeUtilClass.getDp and the result is written to both width and
     * height.
     */
    private void resizePollImageView(boolean isImageExist) {
        try {
            int imageSizeInDp = isImageExist ? 42 : 26;
            int imageSizeInPixel = SizeUtilClass.getInstance().getDp(imageSizeInDp);

            pollImageItemImageView.getLayoutParams().width = imageSizeInPixel;
            pollImageItemImageView.getLayoutParams().height = imageSizeInPixel;
        } catch (Exception e) {
            DLog.e(TAG, "resize poll image view error", e);
        }
    }

    public void setFragment(Fragment fragment) {
        try {
            pollImageItemImageView.setFragment(fragment);
        } catch (Exception e) {
            DLog.e(TAG, "set fragment error", e);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            pollImageItemImageView.onActivityResult(requestCode, resultCode, data);

            // The check runs after the picker has handled the result, so a newly chosen image
            // enlarges the icon and an empty path shrinks it back.
            resizePollImageView(!TextUtils.isEmpty(pollImageItemImageView.getImagePath()));
        } catch (Exception e) {
            DLog.e(TAG, "on activity result error", e);
        }
    }

    public String getTextPollItem() {
        try {
            // Text made only of whitespace is returned as it is; only zero-length text becomes
            // null.
            return !TextUtils.isEmpty(pollTextItemEditText.getText()) ? pollTextItemEditText.getText().toString() : null;
        } catch (Exception e) {
            DLog.e(TAG, "get text poll item error", e);
        }

        return null;
    }

    public String getImagePollItemPath() {
        try {
            return !TextUtils.isEmpty(pollImageItemImageView.getImagePath()) ? pollImageItemImageView.getImagePath() : null;
        } catch (Exception e) {
            DLog.e(TAG, "get image poll item path error", e);
        }

        return null;
    }
}
