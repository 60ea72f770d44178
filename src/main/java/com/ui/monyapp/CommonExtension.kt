/*
 * Small helpers: Gson serialization of maps, building a form-style byte body from key-value pairs,
 * and one-line snackbar, toast and URI query checks.
 */
package com.ui.monyapp

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.Toast

import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson

import java.net.URLEncoder
import java.nio.charset.Charset

fun <K, V> HashMap<K, V>.toJson(): String {
    return Gson().toJson(this)
}

fun <K, V> HashMap<K, V>.toPair(): List<Pair<K, V>> {
    return this.map { Pair(it.key, it.value) }.toList()
}

/**
 * Values are passed unencoded, so [(a, 1), (b, x y)] gives the bytes of "a=1&b=x y"; the charset
 * argument only governs the final byte conversion.
 */
fun <K, V> postDataOf(
    data: List<Pair<K, V>>,
    separator: String = "&", insideSeparator: String = "=", charset: Charset = Charsets.UTF_8
): ByteArray =
    summarizer(data, separator, insideSeparator, useEncode = false, enc = "UTF-8")
        .toByteArray(charset)

private fun <K, V> summarizer(
    data: List<Pair<K, V>>,
    separator: String = "&",
    insideSeparator: String = "=",
    useEncode: Boolean = false,
    enc: String = "UTF-8"
): String = data.map {
    // With useEncode true, each value goes through URLEncoder with the given encoding; keys are
    // never encoded.
    val value = if (useEncode) it.second.toString().encode(enc) else it.second
    "${it.first}$insideSeparator$value"
}.joinToString(separator)

private fun String.encode(enc: String = "UTF-8"): String = URLEncoder.encode(this, enc)

fun showSnack(anchorView: View, message: () -> String) =
    Snackbar.make(anchorView, message(), Snackbar.LENGTH_SHORT).show()

fun Context.showToast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

fun Uri.hasQueryParameter(key: String): Boolean {
    return this.getQueryParameter(key) != null
}
