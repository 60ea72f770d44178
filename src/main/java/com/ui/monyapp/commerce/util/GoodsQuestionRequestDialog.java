/*
 * A title-less dialog in which the user writes a request about goods, with a live length counter
 * measured against comment_max_text_length. The constructor builds the whole layout through init.
 * setText can prefill the box afterwards. The confirm button passes the typed text to the
 * registered listener and then dismisses the dialog. Until a listener is set, confirm clicks do
 * nothing and the dialog stays open.
 */
package com.ui.monyapp.commerce.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.view.GoodsQuestionWriteView;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.writer.view.TextLengthTextView;

import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsQuestionRequestDialog extends Dialog {

    private static final String TAG = "GoodsQuestionRequestDialog";

    /**
     * When this is null, confirmClickListener skips both the callback and the dismiss.
     */
    private GoodsQuestionWriteView.IGoodsRequestTextCompleteListener iGoodsRequestTextCompleteListener = null;
    private EditText requestEditText = null;
    private TextView confirmText = null;
    private TextLengthTextView questionLength = null;

    public GoodsQuestionRequestDialog(Context context)
    {
        super(context);
        init();
    }

    public void setText(String text)
    {
        // Empty or null text is ignored, so this method cannot clear the box.
        if(TextUtils.isEmpty(text))
            return;

        // The views are null if init failed, and then prefilling is skipped.
        if(requestEditText == null || questionLength == null)
            return;

        // setText also fires the TextWatcher, so the counter is refreshed twice with the same
        // length; the explicit update below keeps it correct even without the watcher.
        requestEditText.setText(text);
        questionLength.updateTextLength(text.length(), getContext().getResources().getInteger(R.integer.comment_max_text_length));
    }



    public void setIGoodsRequestTextCompleteListener(GoodsQuestionWriteView.IGoodsRequestTextCompleteListener iGoodsRequestTextCompleteListener) {

        this.iGoodsRequestTextCompleteListener = iGoodsRequestTextCompleteListener;
    }

    private void init()
    {
        try{
            // Window features must be requested before setContentView, otherwise the framework
            // throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            setContentView(R.layout.goods_request_dialog);

            questionLength = findViewById(R.id.question_length);
            requestEditText = findViewById(R.id.goods_request_edit_text);

            requestEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Recomputes from the full current length rather than the change counts,
                    // reading the limit from resources on every keystroke.
                    questionLength.updateTextLength(requestEditText.length(), getContext().getResources().getInteger(R.integer.comment_max_text_length));
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Padding set in code overrides any padding in the layout; the horizontal value comes
            // from 12 and the vertical from 20, both passed through SizeUtilClass.
            int leftPadding = SizeUtilClass.getInstance().getDp(12);
            int topPadding = SizeUtilClass.getInstance().getDp(20);
            requestEditText.setPadding(leftPadding, topPadding, leftPadding, topPadding);
            // Shows the starting length, normally zero, before the user types anything.
            questionLength.updateTextLength(requestEditText.length(), getContext().getResources().getInteger(R.integer.comment_max_text_length));
            confirmText = findViewById(R.id.confirm_button);
            confirmText.setOnClickListener(confirmClickListener);
        }
        catch(Exception e)
        {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            try{
                if(iGoodsRequestTextCompleteListener != null)
                {
                    // If the listener throws, dismiss is skipped and the error is only logged, so
                    // the dialog stays open with the text intact.
                    iGoodsRequestTextCompleteListener.goodsRequestComplete(requestEditText.getText().toString());
                    GoodsQuestionRequestDialog.this.dismiss();
                }
            }
            catch(Exception e)
            {
                UserLog.e(TAG, "on click listener error !!", e);
            }

        }
    };
}
