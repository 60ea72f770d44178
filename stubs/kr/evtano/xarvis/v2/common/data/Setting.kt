// Stand-in for the Xarvis offerwall SDK (not served): the settings that Xarvis hands to its screen.
package kr.evtano.xarvis.v2.common.data

/**
 * The media's and the user's identifiers that the offerwall sends with each page request.
 */
data class Setting(
    val mediaUUID: String,
    val inviteCode: String,
    val ad_id: String,
    val ga: String,
    val headerCode: String,
    val sdkVersion: String
)
