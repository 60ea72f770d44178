/*
 * Base for response models, carrying an optional error that defaults to null.
 */
package com.ui.monyapp.base

import com.ui.monyapp.data.api.common.ErrorResponse

open class BaseResponse(val error: ErrorResponse? = null)
