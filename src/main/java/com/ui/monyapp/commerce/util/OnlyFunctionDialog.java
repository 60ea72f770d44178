/*
 * A single-button alert dialog that shows a message and runs a one-shot callback when confirmed.
 * Its window is not touch-modal, so touches outside the dialog reach the windows behind it.
 * Pressing back finishes the host when it is a PaymentListableActivity, then dismisses the dialog.
 */
package com.ui.monyapp.commerce.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.commerce.activity.PaymentListableActivity;

import me.velmevex.unpalibrary.implement.UserLog;

public class OnlyFunctionDialog extends Dialog {

    private static final String TAG = "OnlyFunctionDialog";

    private Context context = null;

    private UtilityClass.IAlertSingleFunction iAlertSingleFunction = null;
    private TextView dialogMessageView = null;

    public OnlyFunctionDialog(Context context)
    {
        super(context);
        this.context = context;

        init();
    }

    public void setIAlertSingleFunction(UtilityClass.IAlertSingleFunction function)
    {
        this.iAlertSingleFunction = function;
    }

    public void setMessage(String text)
    {
        // An empty message is ignored, so the layout's default text stays.
        if(dialogMessageView == null || TextUtils.isEmpty(text))
            return;

        dialogMessageView.setText(text);
    }

    private void init()
    {
        try{
            // Requested before setContentView, as the framework requires.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // With FLAG_NOT_TOUCH_MODAL, touches outside the dialog's bounds pass through to the
            // activity behind instead of being consumed.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

            View itemView = LayoutInflater.from(context).inflate(R.layout.alert_single_dialog_module, null);
            setContentView(itemView);

            dialogMessageView = itemView.findViewById(R.id.dialog_module_message);
            View confirmButton = itemView.findViewById(R.id.module_confirm_button);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // Without a callback the click does nothing and the dialog stays open. The
                    // dialog is dismissed before onOk runs, and the callback is cleared afterwards
                    // so a repeated click cannot run it twice.
                    if(iAlertSingleFunction != null)
                    {
                        OnlyFunctionDialog.this.dismiss();
                        iAlertSingleFunction.onOk();
                        iAlertSingleFunction = null;
                    }
                }
            });
        }
        catch(Exception e)
        {
            UserLog.e(TAG, "init error !!", e);
        }
    }


    @Override
    public void onBackPressed() {
        // The host activity is finished first; super then cancels the dialog.
        if (context instanceof PaymentListableActivity) {
            ((PaymentListableActivity)context).finish();
        }
        super.onBackPressed();
    }

}
