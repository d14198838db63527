/*
 * Shows MySeekListFragment in fragment_view under a toolbar whose left button finishes the screen.
 * setTitleCount lets the list put its count into the title, for example 3 gives a title ending in
 * "(3)".
 */
package com.lorvedor.module.livestudio.activity

import android.content.Context
import android.content.Intent
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.databinding.ActivityAnchorSeekBinding
import com.lorvedor.module.livestudio.fragment.MySeekListFragment
import com.talteren.bridge.activity.BaseActivity
import com.talteren.network.jetpackmvvm.BaseViewModel

class MySeekListActivity : BaseActivity<BaseViewModel, ActivityAnchorSeekBinding>() {
    /**
     * Created along with the activity and put into the container by initView.
     */
    private val seekListFragment = MySeekListFragment()

    override fun initView() {
        val viewBinding = mBinding
        viewBinding.customToolBar.setOnLeftButtonClickListener {
            finish()
        }
        // replace swaps out whatever fragment is already in fragment_view.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_view, seekListFragment).commit()

    }

    fun setTitleCount(it: Int) {
        mBinding.customToolBar.setTitleText("给我觅心的人($it)")
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MySeekListActivity::class.java))
        }
    }
}
