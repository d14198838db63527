/*
 * Home discover tab: a frame with a fixed ID that holds the fragment getCycleFragment returns. The
 * page is added only when there is no saved state. If there is no service or no page, the frame
 * stays empty.
 */
package com.qz.video.fragment.version_new

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.talteren.bridge.auto_service.AutoService
import com.well.model.R

/**
 * 首页的发现页标签：圈子模块给的圈子页
 */
class FindsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = R.id.main_finds_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val page = AutoService.loadCycleModuleService()?.getCycleFragment()
        // After a restore, the child fragment manager puts back the earlier page, so adding one
        // again would stack two.
        if (savedInstanceState == null && page != null) {
            childFragmentManager.beginTransaction().replace(R.id.main_finds_container, page).commit()
        }
    }
}
