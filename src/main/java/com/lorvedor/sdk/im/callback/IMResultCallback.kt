package com.lorvedor.sdk.im.callback

/** Result of an IM operation: onStart, then onSuccess/onFailure/onError, then onFinish. */
interface IMResultCallback {
    fun onStart()
    fun onSuccess()
    fun onFailure(code: String, message: String?)
    fun onError(th: Throwable)
    fun onFinish()
}
