/*
 * Opens the winner address screen from the open command that started it. The command is read from
 * the intent, its shipment info is handed to PlusEventWinnerAddressCheckFragment through the
 * fragment's arguments, and that fragment is placed in the layout's fragment container. Without a
 * command, the screen closes at once.
 */
package com.ui.monyapp.event.activity;

import android.os.Bundle;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenPlusEventWinnerAddressCheckActivity;
import com.ui.monyapp.event.fragment.PlusEventWinnerAddressCheckFragment;

import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Shows a plus event winner the shipment address the server holds, read only.
 */
public class PlusEventWinnerAddressCheckActivity extends BaseActivity {
    private static final String TAG = "PlusEventWinnerAddressCheckActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.plus_event_address_activity);

            // The extra is keyed by the command class's simple name. A null intent and a missing
            // extra both give null here.
            CommandOpenPlusEventWinnerAddressCheckActivity command = getIntent() == null ? null
                    : (CommandOpenPlusEventWinnerAddressCheckActivity) getIntent().getParcelableExtra(
                            CommandOpenPlusEventWinnerAddressCheckActivity.class.getSimpleName());
            // Nothing can be shown without the command, so the activity finishes before any
            // fragment is created.
            if (command == null) {
                DLog.d(TAG, "intent is empty..");
                finish();
                return;
            }

            PlusEventWinnerAddressCheckFragment fragment = new PlusEventWinnerAddressCheckFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(PlusEventWinnerAddressCheckFragment.KEY_PARCELABLE_SHIPMENT_INFO,
                    command.getPlusEventShipmentInfo());
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
        } catch (Exception e) {
            // Any setup failure is only logged, and the activity stays open with whatever was set
            // up before the failure.
            DLog.e(TAG, "on create error !!", e);
        }
    }
}
