// Stand-in for the Kakao SDK (not served): the intent that sends a Kakao message.
package com.kakao.sdk.link

import android.content.Intent

class LinkResult(val intent: Intent)
