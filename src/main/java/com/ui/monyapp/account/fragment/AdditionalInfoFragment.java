/*
 * Collects a user's skin type, skin tone and skin worries, sends them to the account server, then
 * moves on to the brand-like screen. onCreateView sets up the toolbar and wires the eight skin
 * type and tone toggles to onCheckedChanged, which keeps the toggled-on button of each group in
 * checkedSkinType and checkedSkinTone. The next_page menu item and its action view both call
 * updateAdditionalInfo. That method reads those two fields and the check boxes, converts the
 * labels through SkinInfoConverter and runs the update on an AsyncTask. Its onPostExecute replaces
 * the container with AdditionalBrandLikeFragment whatever the result. The home item and a back
 * press skip the update: they finish the activities BaseActivity tracks and open MainActivity.
 */
package com.ui.monyapp.account.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.account.etc.SkinInfoConverter;
import com.ui.monyapp.brand.utility.AccountDialog;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.utils.TypefaceUtil;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.User;
import me.velmevex.library.entity.request.RequestPutUser;
import me.velmevex.library.entity.type.SkinTone;
import me.velmevex.library.entity.type.SkinType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * One onCheckedChanged handler serves all eight skin type and tone toggles, so it can keep both
 * single-choice groups in step.
 */
public class AdditionalInfoFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, IBackPressed {

    private static final String TAG = "AdditionalInfoFragment";

    /**
     * The inflated layout; the init methods and getSkinWorry look up their views in it, so they
     * need onCreateView to have set it first.
     */
    private View rootView = null;

    /**
     * The skin type toggle that is currently selected, or null when none has been picked;
     * getSkinType reads its text.
     */
    private ToggleButton checkedSkinType = null;
    /**
     * The skin tone toggle that is currently selected, or null when none has been picked;
     * getSkinTone reads its text.
     */
    private ToggleButton checkedSkinTone = null;

    /**
     * Title text view inside the next_page action view; once it is set, onCreateOptionsMenu skips
     * inflating the menu again.
     */
    private TextView completeMenuTitleButton = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated outside the try, so the view is still returned when a later setup
        // step throws.
        this.rootView = inflater.inflate(R.layout.fragment_additional_info, container, false);

        // One try covers every setup step, so an exception in one step skips the steps after it;
        // for example, a failure in initSkinType leaves tone and worry setup undone.
        try {
            UserLog.sendCurrentScreenName(getActivity(), "JoinSuccessScreen");

            // The toolbar is reached only through a BaseActivity host; any other host keeps its
            // toolbar unchanged.
            if(getActivity() instanceof BaseActivity) {
                UnpaToolbar toolbar = ((BaseActivity) getActivity()).getToolbar();
                if(toolbar != null) {
                    toolbar.setToolbarTitle(getResources().getString(R.string.additional_info_fragment_title));
                    toolbar.setPopupToolbarIcon(false);
                }
            }


            // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be called
            // for this fragment.
            setHasOptionsMenu(true);

            initSkinType();
            initSkinTone();
            initSkinWorry();

        } catch(Exception e) {
            DLog.e(TAG, "on create view error !!", e);
        }

        return this.rootView;
    }

    /**
     * Makes the five skin type toggles report to onCheckedChanged and clears checkedSkinType, so a
     * freshly built view starts with no recorded choice.
     */
    private void initSkinType() {
        try {

            ToggleButton button1, button2, button3, button4, button5;

            button1 = (ToggleButton) rootView.findViewById(R.id.skin_type_1);
            button2 = (ToggleButton) rootView.findViewById(R.id.skin_type_2);
            button3 = (ToggleButton) rootView.findViewById(R.id.skin_type_3);
            button4 = (ToggleButton) rootView.findViewById(R.id.skin_type_4);
            button5 = (ToggleButton) rootView.findViewById(R.id.skin_type_5);

            button1.setOnCheckedChangeListener(this);
            button2.setOnCheckedChangeListener(this);
            button3.setOnCheckedChangeListener(this);
            button4.setOnCheckedChangeListener(this);
            button5.setOnCheckedChangeListener(this);

            checkedSkinType = null;

            button1.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
            button2.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
            button3.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
            button4.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
            button5.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));


        } catch(Exception e) {
            DLog.e(TAG, "init skin type error !!", e);
        }
    }

    /**
     * Makes the three skin tone toggles report to onCheckedChanged and clears checkedSkinTone, in
     * the same way as the skin type setup.
     */
    private void initSkinTone() {
        try {

            ToggleButton button1, button2, button3;

            button1 = (ToggleButton) rootView.findViewById(R.id.skin_tone_13);
            button2 = (ToggleButton) rootView.findViewById(R.id.skin_tone_21);
            button3 = (ToggleButton) rootView.findViewById(R.id.skin_tone_23);

            button1.setOnCheckedChangeListener(this);
            button2.setOnCheckedChangeListener(this);
            button3.setOnCheckedChangeListener(this);

            checkedSkinTone = null;

            button1.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
            button2.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
            button3.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));

        } catch(Exception e) {
            DLog.e(TAG, "init skin tone error !!", e);
        }
    }

    /**
     * The eleven worry check boxes only get a typeface and no listener; their checked states are
     * read later, when getSkinWorry runs.
     */
    private void initSkinWorry() {
        try {
            CheckBox checkBoxNetworkBath    = (CheckBox) rootView.findViewById(R.id.checkBox1);
            CheckBox checkBoxNetworkDry     = (CheckBox) rootView.findViewById(R.id.checkBox2);
            CheckBox checkBoxNetworkOil     = (CheckBox) rootView.findViewById(R.id.checkBox3);
            CheckBox checkBoxNetworkSppots     = (CheckBox) rootView.findViewById(R.id.checkBox4);
            CheckBox checkBoxNetworkFreckles     = (CheckBox) rootView.findViewById(R.id.checkBox5);
            CheckBox checkBoxNetworkEnlarged_pores     = (CheckBox) rootView.findViewById(R.id.checkBox6);
            CheckBox checkBoxNetworkWrinkles     = (CheckBox) rootView.findViewById(R.id.checkBox7);
            CheckBox checkBoxNetworkOexfoliation     = (CheckBox) rootView.findViewById(R.id.checkBox8);
            CheckBox checkBoxNetworkRidges     = (CheckBox) rootView.findViewById(R.id.checkBox9);
            CheckBox checkBoxNetworkComplexion     = (CheckBox) rootView.findViewById(R.id.checkBox10);
            CheckBox checkBoxNetworkRough_skin     = (CheckBox) rootView.findViewById(R.id.checkBox11);

            checkBoxNetworkBath.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
            checkBoxNetworkDry.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
            checkBoxNetworkOil.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
            checkBoxNetworkSppots.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
            checkBoxNetworkFreckles.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
            checkBoxNetworkEnlarged_pores.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
            checkBoxNetworkWrinkles.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
            checkBoxNetworkOexfoliation.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
            checkBoxNetworkRidges.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
            checkBoxNetworkComplexion.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
            checkBoxNetworkRough_skin.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));

        } catch(Exception e) {
            DLog.e(TAG, "init skin worry error", e);
        }
    }

    /**
     * Gives each toggle group radio-button behaviour: when a toggle turns on, the previously
     * recorded one in its group is turned off and the new one is recorded. An uncheck event leaves
     * the recorded field as it is.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {

            switch (buttonView.getId()) {
                // skin type
                case R.id.skin_type_1:
                case R.id.skin_type_2:
                case R.id.skin_type_3:
                case R.id.skin_type_4:
                case R.id.skin_type_5:

                    // Example: skin_type_2 is recorded and the user taps skin_type_4. The event
                    // for 4 arrives with isChecked true. Calling setChecked(false) on 2 re-enters
                    // this method with isChecked false, which is ignored. Then 4 becomes the
                    // recorded toggle.
                    if (isChecked) {
                        if (checkedSkinType != null) {
                            checkedSkinType.setChecked(false);
                        }
                        checkedSkinType = (ToggleButton) buttonView;
                        // The button is already on, so setChecked(true) does not fire another
                        // change callback.
                        checkedSkinType.setChecked(true);
                    }

                    break;

                case R.id.skin_tone_13:
                case R.id.skin_tone_21:
                case R.id.skin_tone_23:


                    if (isChecked) {
                        if (checkedSkinTone != null) {
                            checkedSkinTone.setChecked(false);
                        }
                        checkedSkinTone = (ToggleButton) buttonView;
                        checkedSkinTone.setChecked(true);
                    }
                    break;

                // Other ids never reach here, because only the eight toggles register this
                // listener.
                default:
                    break;

            }


        } catch(Exception e) {
            DLog.e(TAG, "on checked changed error", e);
        }
    }

    /**
     * A custom action view handles its own clicks, so the title view gets its own listener that
     * calls updateAdditionalInfo directly.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {

            // When the menu is created again, this guard skips both the inflation and the listener
            // setup.
            if(this.completeMenuTitleButton == null) {

                inflater.inflate(R.menu.fragment_additional_info, menu);

                // If next_page has no action view, getActionView returns null; the resulting
                // exception is caught below and the title stays null.
                this.completeMenuTitleButton = MenuItemCompat.getActionView(menu.findItem(R.id.next_page)).findViewById(R.id.textView_title);
                this.completeMenuTitleButton.setText(R.string.next_button_text);
                this.completeMenuTitleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateAdditionalInfo();
                    }
                });

            }

        } catch(Exception e) {
            DLog.e(TAG, "on create options menu error", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        try {

            // Home and next_page are consumed by returning true; any other id, or an exception,
            // falls through to the superclass.
            final int itemId = item.getItemId();

            if (itemId == android.R.id.home) {
                openMonyActivity();

                return true;
            } else if (itemId == R.id.next_page) {
                updateAdditionalInfo();

                return true;
            }

        } catch(Exception e) {
            DLog.e(TAG, "on options item selected error", e);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Pops and finishes every activity that BaseActivity tracks, then starts MainActivity and
     * shows the welcome toast.
     */
    private void openMonyActivity() {
        try {

            AppCompatActivity activity = null;
            // The loop ends only because removeActivity takes each activity off the tracked set,
            // until getCurrentActivity returns null.
            while ((activity = BaseActivity.getCurrentActivity()) != null) {
                activity.finish();
                BaseActivity.removeActivity(activity);
            }

            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);

            Toast.makeText(getActivity(), R.string.fragment_additional_info_toast_welcome, Toast.LENGTH_SHORT).show();

        } catch(Exception e) {
            DLog.e(TAG, "open main activity error", e);
        }
    }

    /**
     * Builds the update request from the current selections on the calling thread, then sends it
     * off the main thread.
     */
    private void updateAdditionalInfo() {

        try {
            final RequestPutUser requestPutUser = new RequestPutUser();

            final SkinType skinType = SkinInfoConverter.convertToSkinType(MonyApplication.getThis(), getSkinType());
            final SkinTone skinTone = SkinInfoConverter.convertToSkinTone(MonyApplication.getThis(), getSkinTone());

            // A null SkinType or SkinTone from the converter is sent as a null field.
            requestPutUser.setSkinType(skinType != null? skinType.toString() : null);
            requestPutUser.setSkinTone(skinTone != null? skinTone.toString() : null);
            // The worries list is empty when no box is checked, or null if reading the boxes
            // threw; either one goes to the converter as it is.
            requestPutUser.setSkinWorries(SkinInfoConverter.convertToSkinWorries(MonyApplication.getThis(), getSkinWorry()));

            // doInBackground runs on a worker thread and onPostExecute runs back on the main
            // thread.
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    try {

                        // Sends the update with the stored token; a returned user replaces the
                        // cached current user, so later screens read the new skin data.
                        User user = AccountManager.getInstance().modifyUserAccountInfo(BasicDataManager.getInstance().getToken(), requestPutUser);
                        if(user != null) {
                            BasicDataManager.getInstance().setCurrentUser(user);
                        }

                        // The result is true only when the server returned a user; every caught
                        // exception below falls through to false.
                        return user != null;
                    } catch (NetworkErrorException e) {
                        DLog.w(TAG, "do in background network error", e);
                    } catch (ValidateTokenException e) {
                        // A token validation failure logs the user out through AccountDialog; the
                        // other exceptions are only logged.
                        AccountDialog.logout(getActivity(), null);
                        DLog.e(TAG, "validate token exception", e);
                    } catch (UnauthorizedException e) {
                        DLog.e(TAG, "unauthorized exception", e);
                    } catch (BadRequestException e) {
                        DLog.e(TAG, "bad request exception", e);
                    } catch (Exception e) {
                        DLog.e(TAG, "exception", e);
                    }

                    return false;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    try {

                        // The result is not checked here, so the flow moves on to
                        // AdditionalBrandLikeFragment after a failed update too.
                        AdditionalBrandLikeFragment fragment = new AdditionalBrandLikeFragment();


                        DLog.d(TAG, "context status : " + (getContext() != null? "context is active" : "context is null"));

                        // A null context means the fragment detached while the request ran, and
                        // the transaction is skipped then. commitAllowingStateLoss lets the
                        // replace go through even after the host has saved its state.
                        if (getContext() != null) {
                            getFragmentManager().beginTransaction().replace(R.id.FrameLayout_container, fragment, "AdditionalInfoFragment").commitAllowingStateLoss();
                        }

                    } catch (Exception e) {
                        DLog.e(TAG, "update additional info on post execute error !!", e);
                    }

                    super.onPostExecute(result);
                }
            }.execute();

            // Logged just after execute, so the analytics event fires before the request finishes,
            // whatever its outcome.
            UserLog.logEventIncreaseValueForGA("Account", "ClickSkinTypeCompleteButton", null, false);

        } catch(Exception e) {
            // If building the request throws, no request is sent and the failure is only logged at
            // debug level.
            DLog.d(TAG + " updateAdditionalInfo() ", e.toString());
        }
    }

    /**
     * get selected skin type value
     */
    private String getSkinType() {

        // Returns the text the recorded toggle currently shows, "" when no toggle is recorded, and
        // null only if reading the text throws.
        try {

            if (checkedSkinType != null) {
                return checkedSkinType.getText().toString();
            }

            return "";

        } catch(Exception e) {
            DLog.e(TAG, "get skin type error", e);
        }

        return null;
    }

    /**
     * get selected skin tone value
     */
    private String getSkinTone() {

        // Works like getSkinType: the recorded toggle's current text, "" when none is recorded,
        // and null on an exception.
        try {

            if (checkedSkinTone != null) {
                return checkedSkinTone.getText().toString();
            }

            return "";

        } catch(Exception e) {
            DLog.e(TAG, "get skin tone error", e);
        }

        return null;
    }

    /**
     * get selected user's skin worry value
     */
    private List<String> getSkinWorry() {

        // Reads the boxes in the fixed order checkBox1 to checkBox11, so each label appears at
        // most once and in layout order. For example, boxes 2 and 7 checked gives [label of 2,
        // label of 7]. Any exception discards the partial list and returns null.
        List<String> skinWorries = new ArrayList<>();

        try {

            CheckBox checkBoxNetworkBath    = (CheckBox) rootView.findViewById(R.id.checkBox1);
            if(checkBoxNetworkBath.isChecked()) {
                skinWorries.add(checkBoxNetworkBath.getText().toString());
            }

            CheckBox checkBoxNetworkDry    = (CheckBox) rootView.findViewById(R.id.checkBox2);
            if(checkBoxNetworkDry.isChecked()) {
                skinWorries.add(checkBoxNetworkDry.getText().toString());
            }

            CheckBox checkBoxNetworkOil    = (CheckBox) rootView.findViewById(R.id.checkBox3);
            if(checkBoxNetworkOil.isChecked()) {
                skinWorries.add(checkBoxNetworkOil.getText().toString());
            }

            CheckBox checkBoxNetworkSpots    = (CheckBox) rootView.findViewById(R.id.checkBox4);
            if(checkBoxNetworkSpots.isChecked()) {
                skinWorries.add(checkBoxNetworkSpots.getText().toString());
            }

            CheckBox checkBoxNetworkFreckles    = (CheckBox) rootView.findViewById(R.id.checkBox5);
            if(checkBoxNetworkFreckles.isChecked()) {
                skinWorries.add(checkBoxNetworkFreckles.getText().toString());
            }

            CheckBox checkBoxNetworkEnlarged_pores    = (CheckBox) rootView.findViewById(R.id.checkBox6);
            if(checkBoxNetworkEnlarged_pores.isChecked()) {
                skinWorries.add(checkBoxNetworkEnlarged_pores.getText().toString());
            }

            CheckBox checkBoxNetworkWrinkles    = (CheckBox) rootView.findViewById(R.id.checkBox7);
            if(checkBoxNetworkWrinkles.isChecked()) {
                skinWorries.add(checkBoxNetworkWrinkles.getText().toString());
            }

            CheckBox checkBoxNetworkOexfoliation    = (CheckBox) rootView.findViewById(R.id.checkBox8);
            if(checkBoxNetworkOexfoliation.isChecked()) {
                skinWorries.add(checkBoxNetworkOexfoliation.getText().toString());
            }

            CheckBox checkBoxNetworkRidges    = (CheckBox) rootView.findViewById(R.id.checkBox9);
            if(checkBoxNetworkRidges.isChecked()) {
                skinWorries.add(checkBoxNetworkRidges.getText().toString());
            }

            CheckBox checkBoxNetworkComplexion    = (CheckBox) rootView.findViewById(R.id.checkBox10);
            if(checkBoxNetworkComplexion.isChecked()) {
                skinWorries.add(checkBoxNetworkComplexion.getText().toString());
            }

            CheckBox checkBoxNetworkRough_skin    = (CheckBox) rootView.findViewById(R.id.checkBox11);
            if(checkBoxNetworkRough_skin.isChecked()) {
                skinWorries.add(checkBoxNetworkRough_skin.getText().toString());
            }


            return skinWorries;
        } catch(Exception e) {
            DLog.e(TAG, "get skin worry error", e);
        }

        return null;
    }


    /**
     * Back behaves like the home item: it leaves for MainActivity instead of returning to the
     * previous screen.
     */
    @Override
    public void onBackPressed() {
        openMonyActivity();
    }
}
