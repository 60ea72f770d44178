package kr.evtano.xarvis.v2.common

interface OnUserAgreeInfoDialogClickListener {
    fun onAgreementButtonClick(isAgreeClick: Boolean)
}
