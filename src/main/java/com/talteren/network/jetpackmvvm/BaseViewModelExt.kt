package com.talteren.network.jetpackmvvm

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs a request in the view model's scope; success or error hears its outcome on the main thread. */
fun <T> BaseViewModel.launchRequest(
    block: suspend CoroutineScope.() -> T,
    success: (T) -> Unit,
    error: (AppException) -> Unit = {}
): Job = viewModelScope.launch {
    runCatching { block() }.onSuccess(success).onFailure { error(AppException(it)) }
}
