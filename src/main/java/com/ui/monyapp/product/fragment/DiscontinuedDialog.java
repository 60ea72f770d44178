/*
 * Shows a title-less dialog built from discontinued_dialog_layout whose OK button dismisses it;
 * ProductListableActivity opens it when a loaded product is marked discontinued.
 */
package com.ui.monyapp.product.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

/**
 * 단종된 제품임을 알리는 다이얼로그
 */
public class DiscontinuedDialog extends DialogFragment {
    private static final String TAG = DiscontinuedDialog.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // requestFeature must run before the window's content is set, which happens after
            // onCreateView returns, so removing the title area here takes effect.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            View view = inflater.inflate(R.layout.discontinued_dialog_layout, container, false);

            view.findViewById(R.id.dialog_ok_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            return view;
        } catch (Exception e) {
            DLog.e(TAG, "on create view", e);
        }

        // Reached only after a logged failure; the dialog then has no content view.
        return null;
    }
}
