package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.manager.SearchAddressManager;
import com.ui.monyapp.commerce.payment.PaymentControlManager;
import com.ui.monyapp.commerce.view.listable.ListablePaymentAddressDetailView;

import me.velmevex.library.entity.commerce.shipment.Address;
import me.velmevex.library.entity.commerce.shipment.ShipmentInfo;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 *
 * 지불 배송지 상세 View
 *
 */
public class PaymentAddressDetailView extends RelativeLayout implements IItemView<ListablePaymentAddressDetailView.AddressData> {

    /**
     * Log Tag
     */
    private static final String TAG = "PaymentAddressDetailView";

    /**
     * 요청 메시지 최대 문자열
     */
    private static final int MAX_REQUEST_MSG_LEN = 30;

    /**
     * 주소 검색 및 정보 획득을 위한 주소 Manager
     */
    private SearchAddressManager addressManager = null;

    /**
     * 뷰 MainLayout
     */
    private RelativeLayout rootView = null;

    /**
     * 이름 입력 EditText
     */
    private EditText personNameEditText = null;

    /**
     * 전화번호 입력 EditText
     */
    private EditText phoneNumberEditText = null;

    /**
     * 우편번호 TextView
     */
    private TextView zoneCodeTextView = null;

    /**
     * 도로명 주소 TextView
     */
    private TextView roadAddressTextView = null;

    /**
     * 상세주소 입력 EditText
     */
    private EditText detailAddressTextView = null;

    /**
     * 추가연락처 입력 EditText
     */
    private EditText additionalPhoneNumberEditText = null;

    /**
     * 요청메시지 Spinner
     */
    private Spinner requestMessageSpinner = null;

    /**
     * 요청메시지 Input EditText
     */
    private EditText requestMessageEditText = null;

    /**
     * 요청메시지 글자수 표시 TextView
     */
    private TextView requestMessageCountTextView = null;

    /**
     * 기본배송지 RadioButton
     */
    private RadioButton sameInfoWithUserRadioButton = null;

    /**
     * 선택 입력 RadioButton
     */
    private RadioButton newInputRadioButton = null;

    /**
     * 기본배송지 설정 CheckBox
     */
    private CheckBox baseAddressCheckBox = null;

    /**
     * ShipmentInfo 객체
     */
    private ShipmentInfo shipmentInfo = null;

    /**
     * 선택 입력 ChangeListener
     */
    private CompoundButton.OnCheckedChangeListener shipmentInfoCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        // Both radio buttons share this listener and are told apart by view id. A setChecked call
        // made inside it re-enters it once with the new state.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                // 회원정보와 같음 라디오버튼 클릭 시
                case R.id.checkbox_same_info_with_user: {
                    // Only a check is acted on. Unchecking "same as member info" needs no work
                    // here, because the other button's check does the switch.
                    if (isChecked) {
                        if (shipmentInfo == null) {
                            // 저장된 배송지 정보가 없으므로, 토스트 표시 및 체크 상태 변경
                            Toast.makeText(getContext(), getResources().getString(R.string.do_not_have_saved_shipment_ifno), Toast.LENGTH_SHORT).show();
                            // This re-enters the listener with isChecked false, which the check
                            // above ignores, so there is no loop.
                            buttonView.setChecked(false);
                        } else {
                            // 회원정보와 같음 설정
                            PaymentControlManager.getInstance().storeShippingInformation(isChecked);
                            PaymentControlManager.getInstance().useNewShipmentInformation(false);
                            // shipmentInfo is non-null here only when checkShipmentInfoValidation
                            // found every required field filled, so all fields can be shown.
                            setShipmentInfoData(shipmentInfo);
                        }
                    }
                } break;

                // 신규 입력 라디오버튼 클릭 시
                case R.id.checkbox_new_input: {
                    // With no valid saved info, the new-input button cannot be turned off. Forcing
                    // it back on re-enters with isChecked true, which stores the flag and blanks
                    // the fields again.
                    if (!isChecked && shipmentInfo == null) {
                        // 만약 이전 정보가 없는 경우에는 체크 해제 불가 처리
                        buttonView.setChecked(true);

                    } else if (isChecked) {
                        // 새로운 배송지 사용
                        PaymentControlManager.getInstance().useNewShipmentInformation(true);

                        // 신규 입력을 위한 배송지 설정. 저장 여부는 기본배송지 체크박스를 따른다.
                        PaymentControlManager.getInstance().storeShippingInformation(baseAddressCheckBox != null && baseAddressCheckBox.isChecked());

                        // 입력 필드 초기화
                        setBlankData();
                    }
                } break;
            }
        }
    };

    /**
     * 기본배송지 설정 ReceiveListener
     */
    private CompoundButton.OnCheckedChangeListener saveShipmentInfoChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The manager's store flag follows the checkbox state directly. It is also written by
            // the radio handlers above, so the last change wins.
            PaymentControlManager.getInstance().storeShippingInformation(isChecked);
        }
    };

    /**
     * 주소 리스너
     */
    private SearchAddressManager.AddressInfoListener addressInfoListener = new SearchAddressManager.AddressInfoListener() {
        @Override
        public void onReceiveAddressInfo(String zoneCode, String fullAddress) {
            // An empty zone code or address from the search is ignored, so the previous value
            // stays in both the view and the manager. The view and the manager are always updated
            // together.
            if (zoneCodeTextView != null && !TextUtils.isEmpty(zoneCode)) {
                zoneCodeTextView.setText(zoneCode);
                PaymentControlManager.getInstance().setShippingInformation(PaymentControlManager.FieldType.ZONE_CODE, zoneCode);
            }

            if (roadAddressTextView != null && !TextUtils.isEmpty(fullAddress)) {
                roadAddressTextView.setText(fullAddress);
                PaymentControlManager.getInstance().setShippingInformation(PaymentControlManager.FieldType.ROAD_ADDRESS, fullAddress);
            }
        }
    };

    /**
     * 주소 검색 버튼 클릭 리스너
     */
    private OnClickListener addressSearchButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // addressManager stays null if init failed before creating it. In that case the button
            // does nothing.
            if (addressManager != null) {
                addressManager.showSearchAddressDialog();
            }
        }
    };

    /**
     * 요청 메시지 Spinner Check 리스너
     */
    private AdapterView.OnItemSelectedListener requestMessageItemClickListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Only CharSequence items are handled, which holds for the adapter built from a string
            // array in init.
            Object parentObj = parent.getItemAtPosition(position);
            try {
                if (parentObj instanceof CharSequence) {
                    String msg = null;

                    // 첫 번째 항목을 선택한 경우에는 빈 문자열을 세팅, 아닌 경우에는 선택한 문구 세팅
                    if (position == 0) {
                        msg = "";

                    } else if (position > 0) {
                        msg = parentObj.toString();
                    }

                    // The tag is set to MAIN_REQUEST_MESSAGE in init. The cast depends on no other
                    // tag being put on the spinner.
                    if (requestMessageSpinner != null && requestMessageSpinner.getTag() != null) {
                        PaymentControlManager.FieldType fieldType = (PaymentControlManager.FieldType) requestMessageSpinner.getTag();
                        PaymentControlManager.getInstance().setShippingInformation(fieldType, msg);
                    }
                }


            } catch (Exception e) {
                UserLog.e(TAG, "on item click error", e);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * 텍스트 변경 Watcher
     */
    private TextWatcher textChangeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (requestMessageCountTextView != null) {
                // Shows the length after the change against the 30-character limit, for example 12
                // and 30. Nothing here enforces the limit.
                requestMessageCountTextView.setText(String.format(getResources().getString(R.string.text_count_string), s.length(), MAX_REQUEST_MSG_LEN));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 지불 이벤트 리스너
     */
    private PaymentControlManager.EventListener paymentEventListener = new PaymentControlManager.EventListener() {
        @Override
        public void onTotalPaymentPriceChanged() {

        }

        // Types not listed here, such as ADDITIONAL_NUMBER and SUB_REQUEST_MESSAGE, show no toast.
        @Override
        public void onPaymentInputInformationError(PaymentControlManager.FieldType type) {
            // 입력 된 정보 문제로 인한 에러 발생
            if (PaymentControlManager.FieldType.NAME.equals(type)) {
                Toast.makeText(getContext(), getResources().getString(R.string.payment_input_error_1), Toast.LENGTH_SHORT).show();

            } else if (PaymentControlManager.FieldType.PHONE_NUMBER.equals(type)) {
                Toast.makeText(getContext(), getResources().getString(R.string.payment_input_error_2), Toast.LENGTH_SHORT).show();

            } else if (PaymentControlManager.FieldType.ZONE_CODE.equals(type)) {
                // Zone code and road address share one message, since both are filled by the same
                // address search.
                Toast.makeText(getContext(), getResources().getString(R.string.payment_input_error_3), Toast.LENGTH_SHORT).show();

            } else if (PaymentControlManager.FieldType.ROAD_ADDRESS.equals(type)) {
                Toast.makeText(getContext(), getResources().getString(R.string.payment_input_error_3), Toast.LENGTH_SHORT).show();

            } else if (PaymentControlManager.FieldType.DETAIL_ADDRESS.equals(type)) {
                Toast.makeText(getContext(), getResources().getString(R.string.payment_input_error_4), Toast.LENGTH_SHORT).show();

            } else if (PaymentControlManager.FieldType.MAIN_REQUEST_MESSAGE.equals(type)) {
                Toast.makeText(getContext(), getResources().getString(R.string.payment_input_error_5), Toast.LENGTH_SHORT).show();
            }
        }

        // Copies the current field contents into the manager so it can check the required input.
        // The main request message is not read here; it is pushed when a spinner item is selected.
        @Override
        public void onRequiredInputCheck() {
            // 각 사용자 입력 정보 저장
            try {
                // 이름
                if (personNameEditText != null) {
                    PaymentControlManager.getInstance().setShippingInformation(PaymentControlManager.FieldType.NAME, personNameEditText.getText().toString());
                }

                // 전화번호
                if (phoneNumberEditText != null) {
                    PaymentControlManager.getInstance().setShippingInformation(PaymentControlManager.FieldType.PHONE_NUMBER, phoneNumberEditText.getText().toString());
                }

                // 우편번호 저장
                if (zoneCodeTextView != null) {
                    PaymentControlManager.getInstance().setShippingInformation(PaymentControlManager.FieldType.ZONE_CODE, zoneCodeTextView.getText().toString());
                }

                // 도로명주소
                if (roadAddressTextView != null) {
                    PaymentControlManager.getInstance().setShippingInformation(PaymentControlManager.FieldType.ROAD_ADDRESS, roadAddressTextView.getText().toString());
                }

                // 상세주소
                if (detailAddressTextView != null) {
                    PaymentControlManager.getInstance().setShippingInformation(PaymentControlManager.FieldType.DETAIL_ADDRESS, detailAddressTextView.getText().toString());
                }

                // 사용자 요청 메시지
                if (requestMessageEditText != null) {
                    PaymentControlManager.getInstance().setShippingInformation(PaymentControlManager.FieldType.SUB_REQUEST_MESSAGE, requestMessageEditText.getText().toString());
                }

            } catch (Exception e) {
                // A failure partway through leaves the fields after the failing one unwritten for
                // this check.
                UserLog.e(TAG, "on required input check error !!", e);
            }
        }
    };

    /**
     * Default Constructor
     * @param context
     */
    public PaymentAddressDetailView(Context context) {
        // Every constructor runs init, so the view works whether it is created in code or inflated
        // from XML.
        super(context);
        init();
    }

    /**
     * Default Constructor
     * @param context
     * @param attrs
     */
    public PaymentAddressDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Default Constructor
     * @param context
     * @param attrs
     * @param defStyle
     */
    public PaymentAddressDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 초기화
     */
    private void init() {
        try {
            // With this view as the root and attaching on, inflate returns the root itself.
            // rootView is therefore this view, and the cast holds.
            rootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.payment_address_detail_view, this);

            // 기본배송지와 같음 선택 라디오 버튼 초기화
            sameInfoWithUserRadioButton = (RadioButton) rootView.findViewById(R.id.checkbox_same_info_with_user);
            // The listeners must be attached before checkShipmentInfoValidation. Its setChecked
            // calls rely on them to fill or blank the fields and to update the manager.
            sameInfoWithUserRadioButton.setOnCheckedChangeListener(shipmentInfoCheckedChangeListener);

            // 선택 입력 라디오 버튼 초기화
            newInputRadioButton = (RadioButton) rootView.findViewById(R.id.checkbox_new_input);
            newInputRadioButton.setOnCheckedChangeListener(shipmentInfoCheckedChangeListener);

            // 이름 입력 EditText 를 찾는다.
            personNameEditText = (EditText) rootView.findViewById(R.id.person_name_edit_text);

            // 전화번호 입력 EditText 를 찾는다.
            phoneNumberEditText = (EditText) rootView.findViewById(R.id.phone_number_edit_text);

            // 주소 검색 버튼 클릭 리스너 초기화
            final TextView addressSearchButton = (TextView) rootView.findViewById(R.id.address_search_button);

            // 우편번호 TextView 를 찾는다.
            zoneCodeTextView = (TextView) rootView.findViewById(R.id.address_zone_code);

            // 도로명주소 TextView 를 찾는다.
            roadAddressTextView = (TextView) rootView.findViewById(R.id.address_text_view_1);

            // 상세주소 입력 EditText 를 찾는다.
            detailAddressTextView = (EditText) rootView.findViewById(R.id.address_text_view_2);

            // 추가전화번호 입력 EditText 를 찾는다.
            additionalPhoneNumberEditText = (EditText) rootView.findViewById(R.id.additional_phone_number_edit_text);

            // 기본배송지 설정 체크박스 초기화
            baseAddressCheckBox = (CheckBox) rootView.findViewById(R.id.base_address_checkbox);
            // Attached before the validation sets the box to true, so the manager gets
            // storeShippingInformation(true) at startup.
            baseAddressCheckBox.setOnCheckedChangeListener(saveShipmentInfoChangeListener);

            // Spinner 를 찾는다.
            requestMessageSpinner = (Spinner) rootView.findViewById(R.id.request_message_spinner);

            //사용자 요청 메시지 입력 EditText 를 찾는다.
            requestMessageEditText = (EditText) rootView.findViewById(R.id.request_message_edit_text);

            //사용자 요청 메시지 글자수 표시 텍스트를 찾는다.
            requestMessageCountTextView = (TextView) rootView.findViewById(R.id.request_message_count_text);
            // Sets the initial count, which is 0 and 30 for an empty field, before the watcher is
            // attached.
            requestMessageCountTextView.setText(String.format(getResources().getString(R.string.text_count_string), requestMessageEditText.length(), MAX_REQUEST_MSG_LEN));

            // Spinner 에 표시되는 뷰를 셋팅한다.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.request_message_item_list, R.layout.goods_spinner_view);

            // Spinner 프롬프트 세팅
            requestMessageSpinner.setPrompt(getResources().getString(R.string.request_message_prompt_text));

            // 어댑터 설정
            requestMessageSpinner.setAdapter(adapter);

            // Tag 설정
            personNameEditText.setTag(PaymentControlManager.FieldType.NAME);
            // These tags carry each field's manager FieldType. Only the spinner's tag is read back
            // in the shown code.
            phoneNumberEditText.setTag(PaymentControlManager.FieldType.PHONE_NUMBER);
            detailAddressTextView.setTag(PaymentControlManager.FieldType.DETAIL_ADDRESS);
            additionalPhoneNumberEditText.setTag(PaymentControlManager.FieldType.ADDITIONAL_NUMBER);
            requestMessageEditText.setTag(PaymentControlManager.FieldType.SUB_REQUEST_MESSAGE);
            requestMessageSpinner.setTag(PaymentControlManager.FieldType.MAIN_REQUEST_MESSAGE);

            // 요청 메시지 Spinner 클릭 리스너 초기화
            requestMessageSpinner.setOnItemSelectedListener(requestMessageItemClickListener);

            // 요청 메시지 에디트 변경 이벤트 리스너 세팅
            requestMessageEditText.addTextChangedListener(textChangeWatcher);

            // 주소 검색 버튼 클릭 이벤트 리스너 설정
            addressSearchButton.setOnClickListener(addressSearchButtonClickListener);

            // 지불 컨트롤 매니저 리스너 추가
            PaymentControlManager.getInstance().addEventListener(this, paymentEventListener);

            // 주소 검색을 위한 매니저 생성
            addressManager = new SearchAddressManager(getContext());
            // Search results arrive through addressInfoListener, which writes to both the view and
            // the manager.
            addressManager.setEventListener(addressInfoListener);

            // 이전 사용자 배송지 정보에 대한 유무 체크
            checkShipmentInfoValidation();

        } catch (Exception e) {
            // If any step fails, the remaining widgets and listeners stay unset. The null guards
            // elsewhere cover this.
            UserLog.e(TAG, "init error !!", e);
        }
    }

    /**
     * 배송지 정보에 대해서 유효한 값인지에 대한 체크를 진행한다.
     */
    private void checkShipmentInfoValidation() {
        // Name, phone number, zone code, road address and detail address must all be non-empty for
        // the saved info to count. Additional phone and request message are optional. Invalid info
        // is set to null, so "same as member info" refuses to check.
        try {
            // 배송지 정보를 가져온다.
            shipmentInfo = PaymentControlManager.getInstance().getShipmentInfo();

            // 주소
            final Address address = shipmentInfo != null ? shipmentInfo.getAddress() : null;

            // 배송지 정보가 없거나, 기타 데이터가 없으면 신규 입력 선택
            if (shipmentInfo == null || TextUtils.isEmpty(shipmentInfo.getName()) || TextUtils.isEmpty(shipmentInfo.getPhoneNumber()) ||
                    address == null || TextUtils.isEmpty(address.getZonecode()) || TextUtils.isEmpty(address.getRoadAddress()) || TextUtils.isEmpty(address.getDetailedAddress())) {

                // 유효하지 않은 배송지 정보이므로 Null 처리한다.
                shipmentInfo = null;

                // 선택 입력 버튼 선택 처리
                newInputRadioButton.setChecked(true);

            } else {
                // 기본 배송지 설정을 선택
                sameInfoWithUserRadioButton.setChecked(true);
            }

            // 기본배송체크처리
            baseAddressCheckBox.setChecked(true);

        } catch (Exception e) {
            // Any exception here leaves the radio buttons and checkbox in whatever state they had
            // reached.
            UserLog.e(TAG, "check shipment info validation", e);
        }
    }

    /**
     * 배송지 정보에 대해서 각 입력 필드에 표시해준다.
     * @param shipmentInfo 세팅할 배송지 정보 객체
     */
    private void setShipmentInfoData(ShipmentInfo shipmentInfo) {
        // This is all-or-nothing: if any widget is missing, no field is written.
        try {
            // 회원정보와 같음 설정 시 보여주기 위해 필드에 적용해준다.
            if (personNameEditText == null || phoneNumberEditText == null || additionalPhoneNumberEditText == null ||
                    zoneCodeTextView == null || roadAddressTextView == null || detailAddressTextView == null || baseAddressCheckBox == null ||
                    requestMessageEditText == null) {
                return;
            }

            // A null argument leaves every field unchanged.
            if (shipmentInfo != null) {
                // 이름 세팅
                personNameEditText.setText(shipmentInfo.getName());

                // 전화번호 세팅
                phoneNumberEditText.setText(shipmentInfo.getPhoneNumber());

                // 추가전화번호
                additionalPhoneNumberEditText.setText(shipmentInfo.getAdditionalPhoneNumber());

                // 새로운 배송지 저장 여부. 값이 없으면 false
                baseAddressCheckBox.setChecked(shipmentInfo.getIsStoreNew() != null ? shipmentInfo.getIsStoreNew() : false);

                // 사용자 요청 메시지 세팅. 메인 스피너는 처리 하지 않는다.
                requestMessageEditText.setText(PaymentControlManager.RequestMessageHelper.getSubMessage(shipmentInfo.getRequestMsg()));

                // 주소 세팅.
                if (shipmentInfo.getAddress() != null) {
                    // The address fields are written only when an address exists. Otherwise the
                    // previously shown address stays.
                    zoneCodeTextView.setText(shipmentInfo.getAddress().getZonecode());
                    roadAddressTextView.setText(shipmentInfo.getAddress().getRoadAddress());
                    detailAddressTextView.setText(shipmentInfo.getAddress().getDetailedAddress());
                }
            }

        } catch (Exception e) {
            // A failure partway through leaves the earlier fields set and the later ones
            // unchanged.
            UserLog.e(TAG, "set shipment info data error !!", e);
        }
    }

    /**
     * 배송지 정보 초기값 세팅
     */
    private void setBlankData() {
        try {
            // 신규 입력을 위한 처리
            if (personNameEditText == null || phoneNumberEditText == null || additionalPhoneNumberEditText == null ||
                    zoneCodeTextView == null || roadAddressTextView == null || detailAddressTextView == null || baseAddressCheckBox == null ||
                    requestMessageEditText == null) {
                return;
            }

            // The request message, spinner and checkbox are left as they are. The manager sees the
            // cleared values at the next onRequiredInputCheck.
            personNameEditText.setText("");
            additionalPhoneNumberEditText.setText("");
            phoneNumberEditText.setText("");
            zoneCodeTextView.setText("");
            roadAddressTextView.setText("");
            detailAddressTextView.setText("");

        } catch (Exception e) {
            UserLog.e(TAG, "set blank data", e);
        }
    }

    /**
     * Intentionally empty. This view takes all its data from PaymentControlManager, not from the
     * list item.
     */
    @Override
    public void updateData(ListablePaymentAddressDetailView.AddressData data) {

    }
}
