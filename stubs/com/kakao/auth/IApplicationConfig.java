// Stand-in for the Kakao SDK (com.kakao.auth): gives the SDK the app's context.
package com.kakao.auth;

import android.content.Context;

public interface IApplicationConfig {
    Context getApplicationContext();
}
