/*
 * Company footer for the commerce home. The text it shows comes from the inflated layout. The
 * terms and privacy policy text views use this view as their click listener. onClick tells them
 * apart by view id and opens the setup screen with the matching SetupType. The other text views
 * are looked up in init but not changed afterwards.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenSetupActivity;
import com.ui.monyapp.maincommerce.data.CommerceHomeCompanyData;
import com.ui.monyapp.setup.etc.SetupType;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * <pre>
 *   간편 상거래 하단 회사 정보 뷰
 * </pre>
 *
 */
public class CommerceHomeCompanyView extends RelativeLayout implements IBaseHomeView<CommerceHomeCompanyData>, View.OnClickListener {

    private final String TAG = CommerceHomeCompanyView.class.getSimpleName();

    /**
     * PROPERTY SECTION
     */
    private View view = null;

    private TextView csNumberText = null;
    private TextView csDescriptionText = null;
    private TextView accessTerms = null;
    private TextView privacyPolicy = null;
    private TextView officeAddressText = null;
    private TextView officeCopyright = null;

    public CommerceHomeCompanyView(Context context) {
        super(context);
        init();
    }

    public CommerceHomeCompanyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommerceHomeCompanyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void updateBaseData(CommerceHomeCompanyData baseData) {
        return;
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledUtils) {

    }

    private void init() {
        try {
            view = LayoutInflater.from(getContext()).inflate(R.layout.commerce_home_company_view, this);

            csNumberText = (TextView) view.findViewById(R.id.cs_number);
            csDescriptionText = (TextView) view.findViewById(R.id.cs_description);
            accessTerms = (TextView) view.findViewById(R.id.access_terms);
            privacyPolicy = (TextView) view.findViewById(R.id.privacy_policy);
            officeAddressText = (TextView) view.findViewById(R.id.office_address);
            officeCopyright = (TextView) view.findViewById(R.id.office_copyright);

            // 약관 및 개인정보 처리방침 화면으로 이동하기 위한 리스너 추가 작업.
            accessTerms.setOnClickListener(this);
            // Both links share one listener, so the view id decides which setup screen opens.
            privacyPolicy.setOnClickListener(this);

        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Ids other than the two links fall through and do nothing.
            int id = v.getId();
            if (id == R.id.access_terms) {
                // The clicked view's context is used to start the setup screen, so the screen is
                // launched from whatever context hosts this footer.
                CommandOpenSetupActivity command = new CommandOpenSetupActivity(v.getContext(), SetupType.ACCESS_TERMS);
                command.execute();
            } else if (id == R.id.privacy_policy) {
                new CommandOpenSetupActivity(v.getContext(), SetupType.PRIVACY_POLICY).execute();
            }
        } catch (Exception e) {
            // Failures while starting the screen are logged and the click is dropped, so the
            // footer stays usable.
            UserLog.e(TAG, "on click error !!", e);
        }
    }
}
