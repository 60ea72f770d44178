/*
 * Shows the user's cash balance on a screen that hosts the Xarvis SDK fragment. Callers build the
 * intent with getIntent. The point extra seeds the view model's balance, the token refreshes it on
 * every resume, and the user id becomes the SDK invite code. onCreate wires the observer and
 * clicks, sets the SDK properties, then adds the fragment. Tapping the balance returns RESULT_OK
 * with a callback URL and closes the screen.
 */
package com.ui.monyapp.view.charge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.ui.monyapp.R
import com.ui.monyapp.databinding.ActivityChargeBinding
import com.ui.monyapp.util.UrlUtils
import com.ui.monyapp.util.getGoogleAccount
import kr.evtano.xarvis.v2.Xarvis
import kr.evtano.xarvis.v2.common.OnUserAgreeInfoDialogClickListener

class ChargeActivity : AppCompatActivity() {
    companion object {
        private const val USER_ID = "userId"
        private const val USER_TOKEN = "userToken"
        private const val POINT = "point"

        /**
         * All three values travel as Strings under these keys; point is parsed later by
         * ChargeViewModelFactory.
         */
        fun getIntent(context: Context, userId: String, userToken: String, point: String) = Intent(context, ChargeActivity::class.java).apply {
            putExtra(USER_ID, userId)
            putExtra(USER_TOKEN, userToken)
            putExtra(POINT, point)
        }
    }

    private val binding by lazy { ActivityChargeBinding.inflate(layoutInflater) }
    /**
     * A missing point extra becomes an empty string, which the factory turns into 0.
     */
    private val viewModel: ChargeViewModel by viewModels { ChargeViewModelFactory(intent.getStringExtra(POINT) ?: "") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initObserver()
        initClickListener()
        initXarvisSDK()
        initXarvisFragment(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the balance refreshes after the SDK screen. A
        // missing token becomes an empty string, which getPoints logs and skips without a request.
        viewModel.getPoints(intent.getStringExtra(USER_TOKEN) ?: "")
    }

    private fun initObserver() {
        viewModel.userCash.observe(this) {
            // Adds grouping separators, e.g. 12345 shows as "12,345" in locales that use commas.
            binding.tvCash.text = String.format("%,d", it)
        }
    }

    private fun initClickListener() {
        binding.run {
            ivBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

            tvCash.setOnClickListener {
                // The history page is not opened here; its URL is handed back to the caller in the
                // result extra.
                val intent = Intent().apply {
                    putExtra("XARVIS_CALLBACK_URL", UrlUtils.CASH_HISTORY_URL)
                }
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun initXarvisFragment(savedInstanceState: Bundle?) {
        // The fragment is added only on first creation. After recreation savedInstanceState is
        // non-null and the fragment manager restores the existing fragment, so adding again would
        // stack a duplicate.
        savedInstanceState ?: supportFragmentManager.beginTransaction()
            .apply { setReorderingAllowed(true) }
            .add(binding.flXarvis.id, Xarvis.getXarvisFragment())
            .commitAllowingStateLoss()
    }

    private fun initXarvisSDK() {
        // The user id is used as the invite code, or an empty string if the extra is missing.
        val setting = viewModel.getSetting(
            mediaUUID = getString(R.string.xarvis_media_uuid),
            inviteCode = intent.getStringExtra(USER_ID) ?: "",
            ga = getGoogleAccount(context = this)
        )

        Xarvis.setProperties(setting)
        Xarvis.setDebugMode(isDebug = false)
        Xarvis.onUserAgreeInfoDialogClickListener = object:
            OnUserAgreeInfoDialogClickListener {
            override fun onAgreementButtonClick(isAgreeClick: Boolean) {
                // Declining the agreement dialog closes the screen.
                if (!isAgreeClick) finish()
            }
        }
    }
}
