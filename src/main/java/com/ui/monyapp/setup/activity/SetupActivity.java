/*
 * Hosts one settings screen, chosen by the setup type carried in the launching intent. onCreate
 * reads the command parcelable stored under its class's simple name and installs the toolbar as
 * the action bar. It then sets the toolbar title, the analytics screen name and the fragment shown
 * in setup_layout for that type. onResume reports the screen name that onCreate recorded, and the
 * toolbar's home button closes the screen through the normal back handling.
 */
package com.ui.monyapp.setup.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenSetupActivity;
import com.ui.monyapp.main.fragment.SetUpFragment;
import com.ui.monyapp.main.fragment.SetUpPushFragment;
import com.ui.monyapp.main.maintab.fragment.AccountSettingFragment;
import com.ui.monyapp.main.maintab.fragment.SettingsMenuFragment;
import com.ui.monyapp.message.fragment.SetUpMessageSetupFragment;
import com.ui.monyapp.setup.fragment.SetupAccessTermsFragment;
import com.ui.monyapp.setup.fragment.SetupCompanyInfoFragment;
import com.ui.monyapp.setup.fragment.SetupCustomerCenterFragment;
import com.ui.monyapp.setup.fragment.SetupPrivacyPolicyFragment;
import com.ui.monyapp.setup.fragment.SetupVersionInfoFragment;

import me.velmevex.library.utils.TextUtils;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.aws.ParseDef;

public class SetupActivity extends BaseActivity {

    /**
     * Analytics name of the current screen. It is set in onCreate for every handled type except
     * COMPANY_INFO and otherwise stays null, in which case onResume reports nothing.
     */
    private String screenName = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_activity_layout);

        // The extra key must match the key the sender used, which is the command class's simple
        // name. The command supplies the setup type switched on below.
        CommandOpenSetupActivity command = getIntent().getParcelableExtra(CommandOpenSetupActivity.class.getSimpleName());

        toolbar = findViewById(R.id.toolbar);
        // Zero insets let the toolbar content start at its very edges instead of after the default
        // start inset.
        toolbar.setContentInsetsAbsolute(0, 0);
        // toolbar is a field inherited from BaseActivity. Registering it as the support action bar
        // is what makes the home item arrive in onOptionsItemSelected.
        setSupportActionBar(toolbar);

        // Every case sets the title and, on a first launch, adds exactly one fragment into
        // setup_layout; after recreation the restored fragment is kept. A type with
        // no case leaves the container empty and the title unset.
        switch (command.getSetupType()) {

            case SETUP: {
                screenName = "SettingsScreen";

                toolbar.setToolbarTitle(getResources().getString(R.string.setup_setup_title));

                // The savedInstanceState check keeps a recreated activity, for example after
                // rotation, from stacking a second fragment over the one the fragment manager
                // restores.
                if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.setup_layout, new SetUpFragment()).commit();
            }
            break;

            case VERSION: {
                screenName = "SettingsVersionScreen";

                toolbar.setToolbarTitle(getResources().getString(R.string.setup_version_title));

                if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.setup_layout, new SetupVersionInfoFragment()).commit();
            }
            break;

            case CUSTOMER_CENTER: {
                screenName = "SettingsCustomerCenterScreen";

                toolbar.setToolbarTitle(getResources().getString(R.string.setup_customer_center_title));

                if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.setup_layout, new SetupCustomerCenterFragment()).commit();
            }
            break;

            case PUSH: {
                screenName = "SettingsNotificationSettingScreen";

                toolbar.setToolbarTitle(getResources().getString(R.string.setup_push_title));

                if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.setup_layout, new SetUpPushFragment()).commit();
            }
            break;

            case COMPANY_INFO: {
                // No screenName is set here, so this screen is not reported in onResume.
                toolbar.setToolbarTitle(getResources().getString(R.string.setup_company_info_title));
                if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.setup_layout, new SetupCompanyInfoFragment()).commit();
            }
            break;

            case ALLIANCE_REQUEST: {
                screenName = "SettingsAllianceScreen";

                // Alliance requests reuse the company-info fragment, with their own title and
                // screen name.
                toolbar.setToolbarTitle(getResources().getString(R.string.setup_alliance_request));
                if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.setup_layout, new SetupCompanyInfoFragment()).commit();
            }
            break;

            case ACCESS_TERMS: {
                screenName = "SettingsServiceTermScreen";

                toolbar.setToolbarTitle(getResources().getString(R.string.setup_access_terms_title));

                if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.setup_layout, new SetupAccessTermsFragment()).commit();
            }
            break;

            case PRIVACY_POLICY: {
                screenName = "SettingsPrivateScreen";

                toolbar.setToolbarTitle(getResources().getString(R.string.setup_privacy_policy_title));

                // The fragment and its URL argument are built on every onCreate but only added on
                // a first launch. A restored fragment keeps the arguments it was created with.
                SetupPrivacyPolicyFragment setupPrivacyPolicyFragment = new SetupPrivacyPolicyFragment();
                Bundle bundle = new Bundle();
                // The policy URL comes from ParseDef and reaches the fragment under the
                // KEY_STRING_POLICY_URL key, which the fragment must read back by the same string.
                bundle.putString("KEY_STRING_POLICY_URL", ParseDef.getPrivacyTextUrl());
                setupPrivacyPolicyFragment.setArguments(bundle);

                if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.setup_layout, setupPrivacyPolicyFragment).commit();
            }
            break;

            case PRIVATE_THIRD_PARTY:{
                // Shares the privacy screen name and fragment with PRIVACY_POLICY; only the title
                // and the URL passed to the fragment differ.
                screenName = "SettingsPrivateScreen";

                toolbar.setToolbarTitle(getResources().getString(R.string.agreement_3_terms_text));

                SetupPrivacyPolicyFragment setupPrivacyPolicyFragment = new SetupPrivacyPolicyFragment();
                Bundle bundle = new Bundle();
                bundle.putString("KEY_STRING_POLICY_URL", ParseDef.getPrivacyThirdPartyAgreementTextUrl());

                setupPrivacyPolicyFragment.setArguments(bundle);

                if (savedInstanceState == null) getSupportFragmentManager().beginTransaction()
                        .add(R.id.setup_layout, setupPrivacyPolicyFragment).commit();
            }
            break;

            case MESSAGE_SETUP: {
                screenName = "SettingsMessageScreen";

                toolbar.setToolbarTitle(getResources().getString(R.string.setup_message_setup_title));
                if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.setup_layout, new SetUpMessageSetupFragment()).commit();
            }
            break;

            case SETTINGS_MENU: {
                // SETTINGS_MENU and ACCOUNT both report as SettingsScreen, the same name that
                // SETUP uses.
                screenName = "SettingsScreen";

                toolbar.setToolbarTitle(getResources().getString(R.string.setting_menu_title_text));

                SettingsMenuFragment f = new SettingsMenuFragment();
                if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.setup_layout, f).commit();
            }
            break;

            case ACCOUNT: {
                screenName = "SettingsScreen";

                toolbar.setToolbarTitle(getResources().getString(R.string.account_setting_menu_title));

                AccountSettingFragment f = new AccountSettingFragment();
                if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.setup_layout, f).commit();
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reporting on every resume, not only in onCreate, logs the screen again whenever the user
        // returns to it.
        if(!TextUtils.isEmpty(screenName)) UserLog.sendCurrentScreenName(this, screenName);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // After the back navigation, home still falls through to super, and super's result is
            // what gets returned.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
