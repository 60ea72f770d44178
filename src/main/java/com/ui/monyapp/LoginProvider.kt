/*
 * Runs a Facebook sign-in that first tries to reuse an existing login status and falls back to an
 * interactive read-permission login. loginFacebook creates a CallbackManager and asks LoginManager
 * for the stored status; on error or failure, registerCallback starts the login flow. The result
 * reaches the caller only through the listener. The caller must feed the activity result into the
 * returned CallbackManager for the interactive path to report back.
 */
package com.ui.monyapp

import android.app.Activity
import android.content.Context

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.LoginStatusCallback
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginProvider {

    interface OnFacebookLoginCallback {

        fun onSuccess(token: String)

        fun onFailed()
    }

    /**
     * Switches to the main thread and suspends until the status callback fires; a null context
     * returns a fresh manager at once without calling the listener.
     */
    suspend fun loginFacebook(
        context: Context?, listener: OnFacebookLoginCallback
    ): CallbackManager = withContext(Dispatchers.Main) {
        val facebookCallbackManager = CallbackManager.Factory.create()

        context?.let {
            val deferred = CompletableDeferred<CallbackManager>()
            val loginManager = LoginManager.getInstance()
            loginManager.retrieveLoginStatus(context, object : LoginStatusCallback {
                override fun onCompleted(accessToken: AccessToken) {
                    // The listener fires before the deferred completes, so onSuccess runs before
                    // loginFacebook returns.
                    listener.onSuccess(accessToken.token)
                    deferred.complete(facebookCallbackManager)
                }

                override fun onError(exception: Exception) {
                    registerCallback(
                        context, loginManager, facebookCallbackManager, listener
                    )
                    deferred.complete(facebookCallbackManager)
                }

                override fun onFailure() {
                    registerCallback(
                        context, loginManager, facebookCallbackManager, listener
                    )
                    deferred.complete(facebookCallbackManager)
                }
            })
            deferred.await()
        } ?: facebookCallbackManager
    }

    private fun registerCallback(
        context: Context?,
        loginManager: LoginManager,
        facebookCallbackManager: CallbackManager,
        listener: OnFacebookLoginCallback
    ) {
        // Logging out first clears any current token, so the new login starts fresh.
        if (AccessToken.getCurrentAccessToken() != null) {
            loginManager.logOut()
        }
        // Requires context to be an Activity; any other Context throws ClassCastException here.
        loginManager.logInWithReadPermissions(
            context as Activity, arrayListOf(
                "public_profile", "email"
            )
        )
        loginManager.registerCallback(facebookCallbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onCancel() {
                    listener.onFailed()
                }

                override fun onError(error: FacebookException) {
                    listener.onFailed()
                }

                override fun onSuccess(result: LoginResult) {
                    listener.onSuccess(result.accessToken.token)
                }
            })
    }

}
