/*
 * Registration step for consent: a select-all checkbox, three required boxes (age, terms of
 * service, privacy) and one optional box. Each of the three links opens JoinAgreementActivity for
 * a result, and a RESULT_OK reply ticks that link's checkbox. Every checkbox change, whether made
 * by the user, by select-all or by a returned result, goes through one listener that reports
 * checkValidation through notifyStepValidation. The step adds nothing to the registration request.
 */
package com.ui.monyapp.account.fragment.join;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.account.activity.JoinAgreementActivity;
import com.ui.monyapp.account.fragment.join.data.RequestRegisterData;
import com.ui.monyapp.utils.TypefaceUtil;

import me.velmevex.library.entity.type.Language;
import me.velmevex.unpalibrary.implement.aws.ParseDef;
import me.velmevex.unpalibrary.utils.DLog;

public class JoinAgreementFragment extends JoinStepBaseFragment {
    private static final String TAG = JoinAgreementFragment.class.getSimpleName();

    /**
     * Each request code ties one terms link to the checkbox ticked when its screen returns
     * RESULT_OK, so the three values must stay distinct.
     */
    private final static int REQUEST_CODE_TERM_1 = 131;
    private final static int REQUEST_CODE_TERM_2 = 132;
    private final static int REQUEST_CODE_TERM_3 = 133;

    private CheckBox overFourteenCheckBox = null;
    private CheckBox accessTermsCheckBox = null;
    private CheckBox privacyAccessTermsCheckBox = null;
    private CheckBox agreementOptionalCheckBox = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rtnView = null;
        try {
            rtnView = inflater.inflate(R.layout.join_agreement_fragment_layout, container, false);

            // The select-all box is kept only as a local variable; the shared listener recognises
            // it by its view id.
            final CheckBox allCheckBox = (CheckBox) rtnView.findViewById(R.id.check_all_check_box);
            this.overFourteenCheckBox = (CheckBox) rtnView.findViewById(R.id.over_fourteen_check_box);
            this.accessTermsCheckBox = (CheckBox) rtnView.findViewById(R.id.access_terms_check_box);
            this.privacyAccessTermsCheckBox = (CheckBox) rtnView.findViewById(R.id.privacy_access_terms_check_box);
            this.agreementOptionalCheckBox = (CheckBox) rtnView.findViewById(R.id.agreement_optional_terms_check_box);

            allCheckBox.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
            this.overFourteenCheckBox.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
            this.accessTermsCheckBox.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
            this.privacyAccessTermsCheckBox.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
            this.agreementOptionalCheckBox.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));

            TextView showAccessTerms = (TextView) rtnView.findViewById(R.id.show_access_terms);
            TextView showPrivacyAccessTerms = (TextView) rtnView.findViewById(R.id.show_privacy_access_terms);
            TextView showAgreementOptionalAccessTerms = (TextView) rtnView.findViewById(R.id.show_agreement_optional_terms);

            // All five boxes share one listener, so a change to any box re-reports the step's
            // validity.
            allCheckBox.setOnCheckedChangeListener(checkedChangeListener);
            this.overFourteenCheckBox.setOnCheckedChangeListener(checkedChangeListener);
            this.accessTermsCheckBox.setOnCheckedChangeListener(checkedChangeListener);
            this.privacyAccessTermsCheckBox.setOnCheckedChangeListener(checkedChangeListener);
            this.agreementOptionalCheckBox.setOnCheckedChangeListener(checkedChangeListener);

            // The three links share one click listener, which tells them apart by view id.
            showAccessTerms.setOnClickListener(this.showAccessTermsListener);
            showPrivacyAccessTerms.setOnClickListener(this.showAccessTermsListener);
            showAgreementOptionalAccessTerms.setOnClickListener(this.showAccessTermsListener);

        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
            return null;
        }

        return rtnView;
    }

    /**
     * Opens a terms screen with the title and URL as extras. It is started for a result so
     * onActivityResult can match requestCode to a checkbox.
     */
    private void showTerms(final String url, final String title, final int requestCode) {
        try {
            final Intent intent = new Intent(getContext(), JoinAgreementActivity.class);
            intent.putExtra("KEY_STRING_TITLE", title);
            intent.putExtra("KEY_STRING_URL", url);
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            DLog.e(TAG, "terms on click error", e);
        }
    }

    /**
     * Only RESULT_OK ticks a box, and it never unticks one. setChecked fires the shared listener,
     * so the new validity is reported without any extra call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == REQUEST_CODE_TERM_1) {
                    this.accessTermsCheckBox.setChecked(true);
                } else if (requestCode == REQUEST_CODE_TERM_2) {
                    this.privacyAccessTermsCheckBox.setChecked(true);
                } else if (requestCode == REQUEST_CODE_TERM_3) {
                    this.agreementOptionalCheckBox.setChecked(true);
                }
            } catch (Exception e) {
                DLog.e(TAG, "on activity result error", e);
            }
        }
    }

    /**
     * Agreement choices are not copied into the registration request.
     */
    @Override
    public void getRegisterData(RequestRegisterData registerData) {

    }

    /**
     * Valid when the age, terms and privacy boxes are all ticked; the optional box is ignored.
     * Example: the three required boxes ticked and the optional box unticked gives true. Before
     * the views exist, or on an exception, the result is false.
     */
    @Override
    public boolean checkValidation() {
        try {
            if (this.overFourteenCheckBox != null && this.accessTermsCheckBox != null &&
                    this.privacyAccessTermsCheckBox != null && this.agreementOptionalCheckBox != null) {
                // 14세 이상 필수
                if (!this.overFourteenCheckBox.isChecked() || !this.accessTermsCheckBox.isChecked()) {
                    return false;
                }

                // 개인정보 수집 및 이용 동의 필수
                return this.privacyAccessTermsCheckBox.isChecked();
            }
        } catch (Exception e) {
            DLog.e(TAG, "check validation error", e);
        }

        return false;
    }

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        // Ticking select-all copies its state to the four boxes. Each box whose state actually
        // changes fires this listener again, so one tap can report validity several times.
        // Changing a single box never changes the select-all box.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try {
                if (buttonView != null && buttonView.getId() == R.id.check_all_check_box) {
                    if (overFourteenCheckBox != null) {
                        overFourteenCheckBox.setChecked(isChecked);
                    }

                    if (accessTermsCheckBox != null) {
                        accessTermsCheckBox.setChecked(isChecked);
                    }

                    if (privacyAccessTermsCheckBox != null) {
                        privacyAccessTermsCheckBox.setChecked(isChecked);
                    }

                    if (agreementOptionalCheckBox != null) {
                        agreementOptionalCheckBox.setChecked(isChecked);
                    }
                }

                // Runs for every box, including the select-all box itself, after any cascade it
                // triggered has finished.
                notifyStepValidation(checkValidation());
            } catch (Exception e) {
                DLog.e(TAG, "on checked changed error", e);
            }
        }
    };

    /**
     * Only the terms-of-service URL depends on the stored locale; the two privacy URLs take no
     * argument.
     */
    private View.OnClickListener showAccessTermsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                final Language locale = QoopicPreferences.getLocale(getContext());
                if (v.getId() == R.id.show_access_terms) {
                    showTerms(ParseDef.getServiceTextUrl(locale), getString(R.string.join_agree_term), REQUEST_CODE_TERM_1);
                } else if (v.getId() == R.id.show_privacy_access_terms) {
                    showTerms(ParseDef.getPrivacyWithSignUpTextUrl(), getString(R.string.join_agree_collection_private_info), REQUEST_CODE_TERM_2);
                } else if (v.getId() == R.id.show_agreement_optional_terms) {
                    showTerms(ParseDef.getPrivacyOptionalWithSignUpTextUrl(), getString(R.string.agreement_optional_terms_text), REQUEST_CODE_TERM_3);
                }
            } catch (Exception e) {
                DLog.e(TAG, "show access terms error !!", e);
            }
        }
    };
}
