package com.talteren.network.jetpackmvvm

import androidx.lifecycle.ViewModel

/** Base of the screens' view models; BaseActivity and BaseFragment create one per screen. */
open class BaseViewModel : ViewModel()
