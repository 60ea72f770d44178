/*
 * Shows up to MAX_VIEW user entries from a MainTopCCList inside the layout's LinearLayout. init
 * builds all ten CCUserView children once and keeps them in ccUserViewList in display order, and
 * updateData fills them by index from the list's contents. setRecycleUtils only forwards the image
 * helper to those children, so it must run after construction and before updateData for avatars to
 * load.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.commerce.deal.entity.MainTopCCList;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class CCUserListView extends RelativeLayout implements IItemView<MainTopCCList> {

    private final String TAG = "CCUserListView";
    /**
     * Number of child rows that init builds; updateData never shows more entries than this.
     */
    private final int MAX_VIEW = 10;

    private View view = null;
    private LinearLayout rootLayout = null;

    /**
     * Row i here is filled from entry i of the contents list in updateData.
     */
    private List<CCUserView> ccUserViewList = new ArrayList<>();

    public CCUserListView(Context context) {
        super(context);

        init();
    }

    public CCUserListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CCUserListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public void setRecycleUtils(IRecycleUtils iRecycleUtils) {
        for (CCUserView ccUserView : ccUserViewList) {
            ccUserView.setRecycleUtils(iRecycleUtils);
        }
    }

    private void init() {
        try {
            view = LayoutInflater.from(getContext()).inflate(R.layout.cc_user_list_view, this);

            rootLayout = (LinearLayout) view.findViewById(R.id.root_linear_layout);

            for (int i = 0; i < MAX_VIEW; i++) {
                CCUserView ccUserView = new CCUserView(getContext());
                // Each row gets an 8dp top padding, converted to pixels by SizeUtilClass, which
                // spaces the rows apart.
                ccUserView.setPadding(0, SizeUtilClass.getInstance().getDp(8), 0, 0);
                rootLayout.addView(ccUserView);
                ccUserViewList.add(ccUserView);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(MainTopCCList data) {
        try {
            if (data == null) {
                UserLog.d(TAG, "data is null");
                return;
            }

            List<PropertyActor> ccUserList = data.getContents();

            // With ten or more entries only the first ten are shown; for example, 14 entries fill
            // rows 0 to 9 and entries 10 to 13 are dropped. A null entry leaves its row's earlier
            // content.
            if (ccUserList.size() == MAX_VIEW || ccUserList.size() > MAX_VIEW) {
                for (int i = 0; i < MAX_VIEW; i++) {
                    if (ccUserList.get(i) != null) {
                        ccUserViewList.get(i).updateData(ccUserList.get(i));
                    }
                }
            } else {
                // With fewer entries the unused rows are hidden; for example, 3 entries hide rows
                // 3 to 9, and rows 0 to 2 are filled next.
                for (int i = ccUserList.size(); i < MAX_VIEW; i++) {
                    ccUserViewList.get(i).setVisibility(GONE);
                }
                for (int i = 0; i < ccUserList.size(); i++) {
                    if (ccUserList.get(i) != null) {
                        ccUserViewList.get(i).updateData(ccUserList.get(i));
                    } else {
                        // A null entry stops the filling, so rows after it keep their earlier
                        // content and stay visible.
                        break;

                    }
                }
            }
        } catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }
    }
}
