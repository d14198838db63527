package com.talteren.network.jetpackmvvm

import com.lorvedor.sdk.network.response.FailResponse

/** The failure of a request that launchRequest ran; a refusal keeps the server's message. */
class AppException(cause: Throwable) :
    Exception((cause as? FailResponse.FailException)?.response?.message ?: cause.message, cause)
