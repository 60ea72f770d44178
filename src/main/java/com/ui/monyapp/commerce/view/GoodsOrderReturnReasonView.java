/*
 * Reason picker for a return or an exchange: a spinner of reason entries, a free-text field and a
 * description line shown for some reasons. The mode comes from the OrderAction given to the
 * four-argument constructor; return_goods uses the return reason list, and any other action, or
 * none as in the standard constructors, uses the exchange list. Each spinner choice is mapped to a
 * reason type and saved with its position in the ReturnDataControlManager singleton, the free text
 * is saved when the field loses focus, and init restores a saved position from the same manager.
 * updateData does nothing, so the view's state comes only from the constructor action and the
 * manager.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.payment.ReturnDataControlManager;
import com.ui.monyapp.commerce.view.listable.ListableReturnExchangeReasonView;

import me.velmevex.library.commerce.reason.entity.type.ExchangeReasonType;
import me.velmevex.library.commerce.reason.entity.type.ReturnReasonType;
import me.velmevex.library.entity.commerce.order.OrderAction;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsOrderReturnReasonView extends RelativeLayout implements IItemView<ListableReturnExchangeReasonView.ListableReturnReasonData> {

    private static final String TAG = "GoodsOrderReturnReasonView";

    private View rootView = null;
    private TextView descriptionText = null;
    private Spinner returnSpinner = null;
    private EditText returnEditText = null;

    /**
     * Read by init, so it must be set before init runs; only the OrderAction constructor does so,
     * and the other constructors leave it null, which selects the exchange list.
     */
    private OrderAction action = null;

    private AdapterView.OnItemSelectedListener spinnerItemClickListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try{

                // Uses the same test as init so each position is mapped against the list that is
                // actually shown.
                if(action != null && OrderAction.return_goods.equals(action)){
                    // return
                    setReturnReason(position);
                }else{
                    //exchange
                    setExchangeReason(position);
                }

            }catch (Exception e){
                UserLog.e(TAG, "on item click error", e);
            }
        }


        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    };

    private OnFocusChangeListener returnReasonFocusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // The text is saved when the field loses focus, not on every keystroke.
            if(!hasFocus){
                if(returnEditText != null){
                    ReturnDataControlManager.getInstance().setEtcReason(returnEditText.getText().toString());
                }
            }
        }
    };

    public GoodsOrderReturnReasonView(Context context) {
        super(context);
        init();
    }

    public GoodsOrderReturnReasonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsOrderReturnReasonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GoodsOrderReturnReasonView(Context context, OrderAction action){
        super(context);
        this.action = action;
        init();
    }

    private void init(){
        try{
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.goods_return_reason_view, this);
            descriptionText = (TextView)rootView.findViewById(R.id.message_description_text);
            returnSpinner = (Spinner)rootView.findViewById(R.id.return_message_spinner);
            returnEditText = (EditText)rootView.findViewById(R.id.return_message_edit_text);

            returnEditText.setOnFocusChangeListener(returnReasonFocusListener);

            ArrayAdapter<CharSequence> adapter = null;

            if( action != null && OrderAction.return_goods.equals(action)){
                //return
                adapter = ArrayAdapter.createFromResource(getContext(), R.array.return_reason_array, R.layout.goods_spinner_view);

            }else{
                //exchange
                adapter = ArrayAdapter.createFromResource(getContext(), R.array.exchange_reason_array, R.layout.goods_spinner_view);
            }

            returnSpinner.setAdapter(adapter);
            returnSpinner.setOnItemSelectedListener(spinnerItemClickListener);

            // -1 means no position has been saved yet, so the prompt is shown; otherwise the
            // previous choice is selected again.
            int reasonPosition = ReturnDataControlManager.getInstance().getReasonPosition();

            if(reasonPosition == -1 ){
                returnSpinner.setPrompt(getResources().getString(R.string.return_reason_1));
            }else{
                returnSpinner.setSelection(reasonPosition);
            }

        }catch (Exception e){
            UserLog.e(TAG, "init error !!", e);
        }
    }

    private void setExchangeReason(int position){
        // Positions outside 0 to 4 are ignored and nothing is saved.
        if(  position < 0 || position > 4 ){

        }else{

            ExchangeReasonType reasonType = null;

            try{

                // Position 0 leaves reasonType null and is still saved with its position;
                // positions 1 to 4 map to the exchange types in spinner order.
                switch ( position ){
                    case 0:
                        break;
                    case 1:
                        reasonType = ExchangeReasonType.option_change;
                        break;

                    case 2:
                        reasonType = ExchangeReasonType.missing_component;
                        break;

                    case 3:
                        reasonType = ExchangeReasonType.no_purchasing_state_of_mind;
                        break;

                    case 4:
                        reasonType = ExchangeReasonType.defective_goods;
                        break;
                }

                // The description line is shown only for option_change and
                // no_purchasing_state_of_mind, and hidden for every other choice, including
                // position 0.
                if( reasonType != null && (ExchangeReasonType.option_change.equals(reasonType) || ExchangeReasonType.no_purchasing_state_of_mind.equals(reasonType)) ){
                    //descriptionText visible
                    descriptionText.setVisibility(View.VISIBLE);
                }else{
                    descriptionText.setVisibility(View.GONE);
                }

                // Saves the type together with the spinner position.
                ReturnDataControlManager.getInstance().setExchangeReason(reasonType, position);

            }catch (Exception e){
                UserLog.e(TAG, "set exchange reason error", e);
            }
        }
    }

    private void setReturnReason(int position){

        // The return list accepts positions 0 to 5, one more than the exchange list, because it
        // has the extra shipment_wrong_goods reason.
        if( position < 0 || position > 5 ){

        }else{

            ReturnReasonType reasonType = null;

            try{
                // As with exchange, position 0 saves a null type; positions 1 to 5 map to the
                // return types in spinner order.
                switch(position){
                    case 0:
                        break;

                    case 1:
                        reasonType = ReturnReasonType.repeated_order;
                        break;

                    case 2:
                        reasonType = ReturnReasonType.missing_component;
                        break;

                    case 3:
                        reasonType = ReturnReasonType.no_purchasing_state_of_mind;
                        break;

                    case 4:
                        reasonType = ReturnReasonType.defective_goods;
                        break;

                    case 5:
                        reasonType = ReturnReasonType.shipment_wrong_goods;
                        break;
                }

                // Shows the description only for repeated_order and no_purchasing_state_of_mind;
                // every other choice hides it.
                if( reasonType != null &&( ReturnReasonType.repeated_order.equals(reasonType) || ReturnReasonType.no_purchasing_state_of_mind.equals(reasonType)) ){
                    descriptionText.setVisibility(View.VISIBLE);
                }else{
                    descriptionText.setVisibility(View.GONE);
                }

                // Saves the type together with the spinner position.
                ReturnDataControlManager.getInstance().setReturnReason(reasonType, position);

            }catch (Exception e){
                UserLog.e(TAG, "set return reason error", e);
            }

        }
    }

    /**
     * No-op: nothing from the bound data is displayed, so the view depends only on the constructor
     * action and the manager's saved state.
     */
    @Override
    public void updateData(ListableReturnExchangeReasonView.ListableReturnReasonData data) {

    }
}
