/*
 * Holds a server error's nullable fields and formats them into one log line.
 */
package com.ui.monyapp.data.api.common

data class ErrorResponse(
    val type: String?,
    val code: Int?,
    val message: String?
)

/**
 * Any null field prints as the text null.
 */
fun ErrorResponse.toLog(): String {
    return "type = $type / code = $code / message = $message"
}
