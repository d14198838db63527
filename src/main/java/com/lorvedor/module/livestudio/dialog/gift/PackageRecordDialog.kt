/*
 * Shows a bottom dialog with two PackageRecordFragment pages in a horizontal ViewPager2, linked to
 * a TabLayout. The root is stretched to the display height before the view is returned. The pager,
 * adapter and tab titles are set up once the view exists. The Builder carries only the
 * FragmentManager that the base dialog receives.
 */
package com.lorvedor.module.livestudio.dialog.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

import com.lorvedor.module.livestudio.databinding.DialogPackageRecord1Binding
import com.lorvedor.module.livestudio.fragment.PackageRecordFragment
import com.brivatix.common.util.LogUtil
import com.brivatix.ui.dialog.BaseBottomDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class PackageRecordDialog private constructor(private val builder: Builder) : BaseBottomDialog(builder.getFragmentManager()) {
    companion object {
        private val TAG = PackageRecordDialog::class.java.simpleName
    }

    private lateinit var viewBinding: DialogPackageRecord1Binding
    /**
     * Held so the adapter outlives the local page list it is built from.
     */
    private var pagerAdapter: PackageRecordAdapter? = null

    class Builder(private val fragmentManager: FragmentManager) {

        fun getFragmentManager() = fragmentManager

        fun build(): PackageRecordDialog = PackageRecordDialog(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = DialogPackageRecord1Binding.inflate(inflater)
        setDialogHeight()
        return viewBinding.root
    }

    /**
     * Must run after the binding is inflated, because it edits clRoot's layout params. It sets the
     * height to the display's heightPixels and does nothing when there is no context.
     */
    private fun setDialogHeight() {
        val dm = context?.resources?.displayMetrics
        val heightPixels = dm?.heightPixels
        if (heightPixels != null) {
            LogUtil.log(TAG, "heightPixels = $heightPixels")
            val layoutParams = viewBinding.clRoot.layoutParams
            layoutParams.height = heightPixels
            viewBinding.clRoot.layoutParams = layoutParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list order decides the page positions: the "1" page is position 0 and the "2" page
        // is position 1, matching configureTab.
        val mFragments: ArrayList<PackageRecordFragment> = ArrayList()
        mFragments.add(PackageRecordFragment.newInstance("1"))
        mFragments.add(PackageRecordFragment.newInstance("2"))

        viewBinding.ivBack.setOnClickListener {
            dismiss()
        }

        // Uses the child fragment manager and the dialog's own lifecycle, so the pages belong to
        // this dialog.
        pagerAdapter = PackageRecordAdapter(childFragmentManager, lifecycle, mFragments)
        viewBinding.viewPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewBinding.viewPager2.adapter = pagerAdapter
        // attach() is called after the adapter is set. The mediator then calls configureTab for
        // each page position to label its tab.
        TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager2) { tab, position ->
            configureTab(tab, position)
        }.attach()
    }

    /**
     * Gives the two pages fixed titles; any other position keeps a tab with no text.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> {
                tab.text = "获取记录"
            }
            1 -> {
                tab.text = "使用记录"
            }
        }
    }
}
