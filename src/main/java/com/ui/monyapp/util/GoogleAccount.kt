package com.ui.monyapp.util

import android.accounts.AccountManager
import android.content.Context

/** The name (e-mail) of the first Google account on the device, or "" when there is none. */
fun getGoogleAccount(context: Context): String =
    AccountManager.get(context).getAccountsByType("com.google").firstOrNull()?.name ?: ""
