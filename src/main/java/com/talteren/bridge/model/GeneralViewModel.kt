/*
 * Declares an AndroidX ViewModel with no state or behavior of its own.
 */
package com.talteren.bridge.model

import androidx.lifecycle.ViewModel

class GeneralViewModel : ViewModel()
