/*
 * Collects a shipping name, phone number, email and postal address for a plus event, checks them,
 * saves them and passes them on. onCreateView reads the anonymous flag, the PlusEvent and an
 * optional name and phone from the arguments, wires up the views, and prefills them from those
 * arguments or from earlier saved preference values. The search button opens a dialog through
 * SearchAddressManager, and its callback fills the zone code and road address views. The
 * completion button runs checkValidation, then saveDataToPreference, then setCompleteData, which
 * builds a PlusEventShipmentInfo and hands it to the listener set through
 * setEventCompletionListener.
 */
package com.ui.monyapp.event.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.account.fragment.TermFragment;
import com.ui.monyapp.command.openactivity.CommandOpenSetupActivity;
import com.ui.monyapp.commerce.manager.SearchAddressManager;
import com.ui.monyapp.event.iface.IEventCompletionListener;
import com.ui.monyapp.event.iface.IEventCompletionSetter;
import com.ui.monyapp.setup.etc.SetupType;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.EmailEditText;

import me.velmevex.library.entity.commerce.shipment.Address;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.library.sns.plusevent.entity.request.PlusEventShipmentInfo;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.aws.ParseDef;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Plus 이벤트 주소 입력 프래그먼트
 */
public class PlusEventAddressFragment extends RecycledImageFragment implements IEventCompletionSetter {
    private static final String TAG = PlusEventAddressFragment.class.getSimpleName();

    // key definition
    public static final String KEY_BOOLEAN_IS_ANONYMOUS = "KEY_BOOLEAN_IS_ANONYMOUS";
    /**
     * Argument keys read in onCreateView. A missing anonymous flag becomes false, and a missing
     * name or phone becomes null, in which case the saved preference value is used instead.
     * Whoever builds the Bundle must use these same constants.
     */
    public static final String KEY_PARCELABLE_PLUS_EVENT = "KEY_PARCELABLE_PLUS_EVENT";
    public static final String KEY_STRING_NAME = "KEY_STRING_NAME";
    public static final String KEY_STRING_PHONE_NUMBER = "KEY_STRING_PHONE_NUMBER";

    // 주소 검색 매니저
    private SearchAddressManager searchAddressManager = null;

    // 고객 정보
    private EditText nameEditText = null;
    private EditText phoneNumberEditText = null;
    private EmailEditText emailEditText = null;

    // 주소 정보
    private TextView addressZoneCodeTextView = null;
    /**
     * The zone code view and this road address view are TextViews, so the user cannot type into
     * them. They are filled only by the address search callback or by saved values, while the
     * detail address is typed in.
     */
    private TextView addressRoadTextView = null;
    private EditText addressDetailEditText = null;

    // 체크박스
    private CheckBox mCheckBox = null;
    /**
     * Both boxes must be checked for validation to pass, and the privacy box (mCheckBox) is tested
     * before this one.
     */
    private CheckBox thirdPartyAgreementCheckBox = null;

    // variable
    private boolean isAnonymous = false;
    /**
     * Both come from the arguments and are passed unchanged to onAddressCompletion. plusEvent
     * stays null when there are no arguments.
     */
    private PlusEvent plusEvent = null;

    // interface
    private IEventCompletionListener eventCompletionListener = null;

    // Listener
    private SearchAddressManager.AddressInfoListener addressEventListener = new SearchAddressManager.AddressInfoListener()
    {
        @Override
        public void onReceiveAddressInfo(String zoneCode, String roadAddress) {
            // The views are checked for null because they are assigned only in onCreateView. A
            // callback arriving before then is dropped.
            try {
                if (addressZoneCodeTextView != null) {
                    addressZoneCodeTextView.setText(zoneCode);
                }

                if (addressRoadTextView != null) {
                    addressRoadTextView.setText(roadAddress);
                }
            } catch (Exception e) {
                DLog.e(TAG, "on receive address info error", e);
            }
        }
    };

    private View.OnClickListener addressSearchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The manager is created in onCreateView. Until then a tap does nothing.
                if (searchAddressManager != null) {
                    searchAddressManager.showSearchAddressDialog();
                }
            } catch (Exception e) {
                DLog.e(TAG, "on click error", e);
            }
        }
    };

    private View.OnClickListener plusEventCompletionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // On failure checkValidation has already shown a toast, so nothing is saved or
                // sent. Saving comes before delivery, so the next opening is prefilled even if
                // delivery throws.
                if (checkValidation()) {
                    // 쉐어드에 입력된 데이터를 저장한다.
                    saveDataToPreference();

                    setCompleteData();
                }
            } catch (Exception e) {
                DLog.e(TAG, "on click error", e);
            }
        }
    };

    private View.OnClickListener privateInformationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Shows the terms page for the current locale as a TermFragment overlay through
                // termsOnClick.
                termsOnClick(ParseDef.getModuleExperienceTextUrl(QoopicPreferences.getLocale(getContext())));
            } catch (Exception e) {
                DLog.e(TAG, "on click error", e);
            }
        }
    };

    private View.OnClickListener thirdPartyInformationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Opens the setup screen of type PRIVATE_THIRD_PARTY for the third-party
                // agreement.
                CommandOpenSetupActivity setupActivity = new CommandOpenSetupActivity(getContext(), SetupType.PRIVATE_THIRD_PARTY);
                setupActivity.execute();
            } catch (Exception e) {
                DLog.e(TAG, "show agreement click error", e);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            UserLog.sendCurrentScreenName(getActivity(), "PlusFinishModuleScreen");

            if (getActivity() == null && !(getActivity() instanceof BaseActivity)) {
                getActivity().finish();
            }

            // The popup toolbar takes precedence. The plain toolbar is titled only when
            // getToolbarPopup returns null.
            if (((BaseActivity) getActivity()).getToolbarPopup() != null) {
                ((BaseActivity) getActivity()).getToolbarPopup().setToolbarTitle(getResources().getString(R.string.input_address_info_text));
            } else if (((BaseActivity) getActivity()).getToolbar() != null) {
                ((BaseActivity) getActivity()).getToolbar().setToolbarTitle(getResources().getString(R.string.input_address_info_text));
            }

            String name = null;
            String phoneNumber = null;

            // arguments에서 익명 여부를 확인해서 회원용 화면인지 비회원용 화면인지 구분한다.
            Bundle args = getArguments();
            if (args != null) {
                this.isAnonymous = args.getBoolean(KEY_BOOLEAN_IS_ANONYMOUS, false);
                this.plusEvent = args.getParcelable(KEY_PARCELABLE_PLUS_EVENT);

                // Name and phone given here take priority over saved values in
                // getPreviousSavedData.
                name = args.getString(KEY_STRING_NAME, null);
                phoneNumber = args.getString(KEY_STRING_PHONE_NUMBER, null);
            }

            View view = inflater.inflate(R.layout.plus_event_address_fragment, container, false);

            // 주소 이벤트 리스너
            searchAddressManager = new SearchAddressManager(getActivity());
            // Zone code and road address picked in the search dialog arrive through
            // addressEventListener.
            searchAddressManager.setEventListener(addressEventListener);

            // 고객 데이터 입력 정보
            nameEditText = view.findViewById(R.id.name_et);
            phoneNumberEditText = view.findViewById(R.id.phone_number_edit_text);
            emailEditText = view.findViewById(R.id.email_edit);

            // 주소 정보
            addressZoneCodeTextView = view.findViewById(R.id.address_zone_code_tv);
            addressRoadTextView = view.findViewById(R.id.address_road_tv);
            addressDetailEditText = view.findViewById(R.id.address_detail_et);

            // 입력창 왼쪽 여백
            final int dp8 = SizeUtilClass.getInstance().getDp(8);
            // setPadding replaces all four sides, so any top, right or bottom padding from the
            // layout becomes 0.
            nameEditText.setPadding(dp8, 0, 0, 0);
            phoneNumberEditText.setPadding(dp8, 0, 0, 0);
            emailEditText.setPadding(dp8, 0, 0, 0);
            addressDetailEditText.setPadding(dp8, 0, 0, 0);

            // 완료 버튼
            Button plusEventMakingBtn = view.findViewById(R.id.plus_event_completion);
            plusEventMakingBtn.setOnClickListener(plusEventCompletionListener);

            // 주소 입력 버튼
            TextView addressSearchTextView = view.findViewById(R.id.address_search_button);
            addressSearchTextView.setOnClickListener(addressSearchListener);

            // 개인정보 취급방침
            TextView privateInformationView = view.findViewById(R.id.show_private_information);
            privateInformationView.setOnClickListener(privateInformationListener);
            // setPaintFlags assigns the whole flag set, so only the underline flag remains on this
            // view.
            privateInformationView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

            // 제3자 제공 동의
            TextView thirdpartyInformationView = view.findViewById(R.id.show_agreement_3_terms);
            thirdpartyInformationView.setOnClickListener(thirdPartyInformationListener);
            thirdpartyInformationView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

            // QOOPIC 개인정보 취급방침 동의
            this.mCheckBox = view.findViewById(R.id.checkbox_agree);

            // 각 3자 제공 동의
            this.thirdPartyAgreementCheckBox = view.findViewById(R.id.agreement_3_terms_check_box);

            // 이전에 작성한 정보 불러오기
            getPreviousSavedData(name, phoneNumber);

            // Prefilling runs after every view field has been assigned, because
            // getPreviousSavedData writes into them.
            return view;
        } catch (Exception e) {
            DLog.e(TAG, " onCreateView()", e);
            // Any failure during setup returns null, so the fragment shows no view.
            return null;
        }
    }

    @Override
    public void setEventCompletionListener(IEventCompletionListener eventCompletionListener) {
        // Without a listener, setCompleteData still builds the shipment data but delivers it
        // nowhere.
        this.eventCompletionListener = eventCompletionListener;
    }

    /**
     * Name and phone use the argument value unless it is null or empty, then fall back to the
     * saved preference. For example, a null name argument with a saved name "A" shows "A". Email
     * uses the saved value and falls back to the current user's email when that is empty. The
     * three address fields come only from saved values. An exception stops filling the remaining
     * fields.
     */
    private void getPreviousSavedData(String name, String phoneNumber) {
        try {
            // name
            if (TextUtils.isEmpty(name)) {
                name = QoopicPreferences.getExpereinceUserInfo(getContext(), "plus_event_user_name");
            }
            nameEditText.setText(name);

            // phone number
            if (TextUtils.isEmpty(phoneNumber)) {
                phoneNumber = QoopicPreferences.getExpereinceUserInfo(getContext(), "plus_event_user_phone");
            }
            phoneNumberEditText.setText(phoneNumber);

            // email
            String email = QoopicPreferences.getExpereinceUserInfo(getContext(), "plus_event_user_email");
            if (TextUtils.isEmpty(email))
            {
                email = BasicDataManager.getInstance().getCurrentUser().getEmail();
            }
            emailEditText.setText(email);

            // 우편번호
            String zoneCode = QoopicPreferences.getExpereinceUserInfo(getContext(), "plus_event_user_zone_code_address");
            addressZoneCodeTextView.setText(zoneCode);

            // 도로명 주소
            String roadAddress = QoopicPreferences.getExpereinceUserInfo(getContext(), "plus_event_road_address");
            addressRoadTextView.setText(roadAddress);

            // 상세주소
            String detailAddress = QoopicPreferences.getExpereinceUserInfo(getContext(), "plus_event_detail_address");
            addressDetailEditText.setText(detailAddress);
        } catch (Exception e) {
            DLog.e(TAG, "get previous saved data error !!", e);
        }
    }

    /**
     * Hides the soft keyboard first so it does not cover the terms page. The TermFragment is added
     * on top of this fragment rather than replacing it, and the back stack entry lets Back remove
     * it and return to the filled-in form.
     */
    private void termsOnClick(String url) {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }

            getFragmentManager().beginTransaction()
                    .add(R.id.fragment, new TermFragment(url), TERM_FRAGMENT_TAG)
                    .addToBackStack(TERM_FRAGMENT_TAG)
                    .commit();
        } catch (Exception e) {
            DLog.e(TAG, "terms on click error !!", e);
        }
    }

    /**
     * Used as both the fragment tag and the back stack entry name.
     */
    private static final String TERM_FRAGMENT_TAG = "TermFragment";

    /**
     * Zone code, road address and detail address must all be filled. One toast is shown
     * per failed tap. The required fields are checked first, then the privacy box, then the
     * third-party box. Any exception counts as invalid.
     */
    private boolean checkValidation() {
        // The check covers six fields: name, phone and the three address views must be non-empty,
        // and the email must pass EmailEditText.testValidity. Whitespace-only input counts as
        // filled, because TextUtils.isEmpty tests only for null or zero length.
        try {
            if (!TextUtils.isEmpty(nameEditText.getText().toString()) &&
                    emailEditText.testValidity() &&
                    !TextUtils.isEmpty(phoneNumberEditText.getText().toString()) &&
                    !TextUtils.isEmpty(addressZoneCodeTextView.getText().toString()) &&
                    !TextUtils.isEmpty(addressRoadTextView.getText().toString()) &&
                    !TextUtils.isEmpty(addressDetailEditText.getText().toString())) {

                // With both boxes unchecked, only the privacy toast appears. The third-party toast
                // shows on a later tap once the privacy box is checked.
                if (!mCheckBox.isChecked()) {
                    // 개인정보 취급방침 동의여부 확인
                    Toast.makeText(getContext(), getResources().getString(R.string.plus_event_need_to_check_private_information), Toast.LENGTH_SHORT).show();
                    return false;
                } else if (!this.thirdPartyAgreementCheckBox.isChecked()) {
                    // 제3자 제공 동의여부 확인
                    Toast.makeText(getContext(), R.string.plus_event_need_to_check_third_party_information, Toast.LENGTH_SHORT).show();
                    return false;
                }

                return true;
            } else {
                Toast.makeText(getContext(), getResources().getString(R.string.plus_event_need_to_write_every_address_box), Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception e) {
            DLog.e(TAG, " check button available error !!", e);
            return false;
        }
    }

    /**
     * Stores the six current field values under the same keys getPreviousSavedData reads, so the
     * next opening is prefilled. A failure partway leaves the keys written before it saved.
     */
    private void saveDataToPreference() {
        try {
            QoopicPreferences.setExpereinceUserInfo(getContext(), "plus_event_user_name", nameEditText.getText().toString());
            QoopicPreferences.setExpereinceUserInfo(getContext(), "plus_event_user_phone", phoneNumberEditText.getText().toString());
            QoopicPreferences.setExpereinceUserInfo(getContext(), "plus_event_user_email", emailEditText.getText().toString());
            QoopicPreferences.setExpereinceUserInfo(getContext(), "plus_event_user_zone_code_address", addressZoneCodeTextView.getText().toString());
            QoopicPreferences.setExpereinceUserInfo(getContext(), "plus_event_road_address", addressRoadTextView.getText().toString());
            QoopicPreferences.setExpereinceUserInfo(getContext(), "plus_event_detail_address", addressDetailEditText.getText().toString());
        } catch (Exception e) {
            DLog.e(TAG, "save data error !!", e);
        }
    }

    /**
     * Builds the shipment data straight from the views without validating it. The completion click
     * calls this only after checkValidation passes, so other callers must validate first.
     */
    public void setCompleteData() {
        try {
            // 입력된 데이터를 정리해서 던져준다
            PlusEventShipmentInfo shipmentInfo = new PlusEventShipmentInfo();
            shipmentInfo.setName(nameEditText.getText().toString());
            shipmentInfo.setPhoneNumber(phoneNumberEditText.getText().toString());
            shipmentInfo.setEmail(emailEditText.getText().toString());

            String addressZoneCode = addressZoneCodeTextView.getText().toString();
            String addressRoadCode = addressRoadTextView.getText().toString();
            String addressDetailCode = addressDetailEditText.getText().toString();

            // The zone code, road address and detail address texts are copied as entered into the
            // Address nested in the shipment info.
            Address address = new Address();
            address.setZonecode(addressZoneCode);
            address.setRoadAddress(addressRoadCode);
            address.setDetailedAddress(addressDetailCode);

            shipmentInfo.setAddress(address);

            // 이벤트 리스너를 통해 전송한다
            if (this.eventCompletionListener != null) {
                // The anonymous flag and the event from the arguments are passed through unchanged
                // with the collected data.
                this.eventCompletionListener.onAddressCompletion(this.isAnonymous, this.plusEvent, shipmentInfo);
            }
        } catch (Exception e) {
            // Errors are only logged. The listener is not told that completion failed.
            DLog.e(TAG, "set complete data error !!", e);
        }
    }
}
