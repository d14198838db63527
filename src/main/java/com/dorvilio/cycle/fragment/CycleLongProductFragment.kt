/*
 * Declares an empty fragment on the shared base with the cycle model; its initView does nothing.
 */
package com.dorvilio.cycle.fragment

import com.talteren.bridge.activity.BaseFragment
import com.talteren.network.model.CycleModel
import com.obtavo.cycle.databinding.FragmentCycleLongProductBinding

class CycleLongProductFragment : BaseFragment<CycleModel, FragmentCycleLongProductBinding>()  {
    override fun initView() {
    }

}
