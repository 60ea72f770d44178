// Stand-in for the Xarvis offerwall SDK (not served): the listener type of its banner clicks, which Xarvis holds.
package kr.evtano.xarvis.v2.common

interface BannerClickListener
