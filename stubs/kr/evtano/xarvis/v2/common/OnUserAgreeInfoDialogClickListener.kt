// Stand-in for the Xarvis offerwall SDK (not served): the answer of its user-agreement dialog, which ChargeActivity implements.
package kr.evtano.xarvis.v2.common

interface OnUserAgreeInfoDialogClickListener {
    fun onAgreementButtonClick(isAgreeClick: Boolean)
}
