/*
 * Shows a fixed tile that opens a PouchMakeDialog in "POUCH_CREATE" mode when tapped. The listener
 * given through setIMadePouchListener is held weakly and passed to each new dialog on click, and
 * the tile shows no item data.
 */
package com.ui.monyapp.mypage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.single.Scrap;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 포치 화면에 하나의 포치아템을 표현하는 View
 */

public class PouchMakeView extends RelativeLayout implements IItemView<Scrap> {
    private static final String TAG = PouchView.class.getSimpleName();
    /**
     * Held weakly so this tile does not keep the listener alive; stays null until the setter is
     * called.
     */
    private WeakReference<PouchMakeDialog.IPouchDialogEventListener> madePouchListener = null;

    private View dummyView=null;
    public PouchMakeView(Context context) {
        super(context);
        init();
    }

    public void setIMadePouchListener(PouchMakeDialog.IPouchDialogEventListener madePouchListener) {
        this.madePouchListener = new WeakReference<PouchMakeDialog.IPouchDialogEventListener>(madePouchListener);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.pouch_make_view, this);
        dummyView=findViewById(R.id.dummy_2);
        SizeUtilClass.getInstance().setViewSize(dummyView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    PouchMakeDialog dialog = new PouchMakeDialog(PouchMakeView.this.getContext(),"POUCH_CREATE");
                    // If the setter was never called, this dereference throws, the catch below
                    // logs it and no dialog is shown; a listener that has been collected passes
                    // null to the dialog instead.
                    dialog.setPouchDialogEventListener(madePouchListener.get());
                    dialog.show();
                }catch(Exception e){
                    UserLog.e(TAG, "init error !!", e);
                }
            }
        });
    }

    /**
     * Does nothing, so the tile looks the same for any Scrap, including null.
     */
    @Override
    public void updateData(Scrap data) {

    }
}
