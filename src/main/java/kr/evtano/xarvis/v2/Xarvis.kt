/*
 * Holds global settings for the offerwall screen. Callers set debug mode, a Setting and optional
 * query text, then request the fragment. getXarvisFragment requires setProperties to have run
 * first and hands the stored setting and query text to XarvisFragment.
 */
package kr.evtano.xarvis.v2

import androidx.fragment.app.Fragment
import kr.evtano.xarvis.OfferwallUrl
import kr.evtano.xarvis.v2.common.BannerClickListener
import kr.evtano.xarvis.v2.common.OnEventListener
import kr.evtano.xarvis.v2.common.OnGenietJoinClickListener
import kr.evtano.xarvis.v2.common.OnUserAgreeInfoDialogClickListener
import kr.evtano.xarvis.v2.common.data.Setting

object Xarvis {
    internal var setting: Setting? = null

    var onEventListener: OnEventListener? = null

    var bannerClickEvent: BannerClickListener? = null

    var onUserAgreeInfoDialogClickListener: OnUserAgreeInfoDialogClickListener? = null

    var onGenietJoinClickListener: OnGenietJoinClickListener? = null

    internal var queryParams: String? = null

    fun setDebugMode(isDebug: Boolean) {
        // Writes through to the shared OfferwallUrl object, so it affects every URL built
        // afterward.
        OfferwallUrl.debugMode = isDebug
    }

    fun setProperties(setting: Setting) {
        this.setting = setting
    }

    /**
     * Replaces any earlier value. No method here resets it to null.
     */
    fun setQueryParams(queryParams: String) {
        this.queryParams = queryParams
    }


    fun getXarvisFragment(): Fragment {
        // Throws IllegalStateException when setProperties has not been called, so setting is
        // non-null at the non-null assertion below.
        if (setting == null) {
            throw IllegalStateException("You must call 'setProperties()' first.")
        }
        return XarvisFragment.getInstance(setting!!, queryParams)
    }
}
