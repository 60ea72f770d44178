/*
 * Shows the rating view for any IRating in a title-less dialog with a transparent window
 * background and a strong dim behind it. Each constructor passes its rating object to init, which
 * sets up the window, inflates the content and binds the data in one pass. Any failure there is
 * logged instead of thrown.
 */
package com.ui.monyapp.product.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.ui.monyapp.R;
import com.ui.monyapp.writer.view.WriterRankView;

import me.velmevex.library.entity.protocol.IRating;
import me.velmevex.unpalibrary.implement.UserLog;

public class RankDialog extends Dialog {
    private static final String TAG = RankDialog.class.getSimpleName();

    private WriterRankView rankView = null;

    public RankDialog(Context context, int themeResId, IRating iMarkable) {
        super(context, themeResId);
        init(iMarkable);
    }

    public RankDialog(Context context, IRating iMarkable) {
        super(context);
        init(iMarkable);
    }

    public RankDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, IRating iMarkable) {
        super(context, cancelable, cancelListener);
        init(iMarkable);
    }

    private void init(IRating iMarkable){
        try{
            // Must run before setContentView, because window features cannot be requested once
            // content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setContentView(R.layout.rank_dialog_layout);

            rankView = (WriterRankView) findViewById(R.id.writer_rank_view);
            rankView.setData(iMarkable);

            // The window attributes are read, changed and written back so the other window
            // settings are kept. A dimAmount of 0.8 darkens what lies behind the dialog to 80%.
            final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.dimAmount = 0.8f;
            getWindow().setAttributes(layoutParams);
        } catch (Exception e) {
            UserLog.e(TAG, " init()", e);
        }
    }
}
