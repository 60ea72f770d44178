// Stand-in for the Xarvis offerwall SDK (not served): the listener type of its join clicks, which Xarvis holds.
package kr.evtano.xarvis.v2.common

interface OnGenietJoinClickListener
