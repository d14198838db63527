/*
 * Personal home page screen. The base activity supplies everything, and initView adds no setup of
 * its own.
 */
package com.qz.video.activity_new

import com.gartelor.tree.databinding.ActivityPersonalHomePageBinding
import com.talteren.bridge.activity.BaseActivity
import com.talteren.network.jetpackmvvm.BaseViewModel

// 个人首页
class PersonalHomePageActivity : BaseActivity<BaseViewModel, ActivityPersonalHomePageBinding>() {
    override fun initView() {
    }
}
