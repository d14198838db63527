package com.qz.video.activity_new

import android.content.Context
import android.view.View
import com.lorvedor.module.livestudio.util.HtmlUtil
import com.brivatix.live.beauty.effect.utils.ToastUtils
import com.gartelor.tree.databinding.ActivityCaptureBindAccountBinding
import com.talteren.bridge.activity.BaseActivity
import com.talteren.network.bean.CaptureAccountInfoEntity
import com.qz.video.home.HomePageViewModel
import com.qz.video.utils.UserViewUtils
import com.well.model.R

/**
 * Lets the user bind a capture account by ID and password, or see the account already bound.
 */
class CaptureBindAccountActivity : BaseActivity<HomePageViewModel, ActivityCaptureBindAccountBinding>() {

    /**
     * 显示已绑定的账号
     */
    private fun showBoundAccount(
        activity: CaptureBindAccountActivity, entity: CaptureAccountInfoEntity
    ) {
        activity.getViewBinding().groupBind.visibility = View.GONE
        activity.getViewBinding().groupDesc.visibility = View.GONE
        activity.getViewBinding().groupBinded.visibility = View.VISIBLE

        UserViewUtils.loadAvatar(
            activity.getActivityContext(), entity.captureUserInfo?.logoUrl, activity.getViewBinding().ivAvatar
        )

        activity.getViewBinding().tvUsername.text = entity.captureUserInfo?.nickname
        activity.getViewBinding().tvUserId.text =
            String.format(activity.getString(R.string.id_pre), entity.captureUserInfo?.name)
    }

    /**
     * The Boolean is ignored and groupBinded is not touched, so this only swaps the bind panel for
     * the description.
     */
    private fun showDescription(activity: CaptureBindAccountActivity, it: Boolean?) {
        activity.getViewBinding().groupBind.visibility = View.GONE
        activity.getViewBinding().groupDesc.visibility = View.VISIBLE
    }

    /**
     * The bind result value is ignored, so any emission, success or failure, triggers a fresh
     * account load.
     */
    private fun reloadAccountInfo(activity: CaptureBindAccountActivity, it: Boolean?) {
        activity.getViewModel().loadCaptureAccountInfo()
    }


    /**
     * 展示绑定面板
     */
    private fun showBindPanel(activity: CaptureBindAccountActivity, it: View) {
        activity.getViewBinding().groupBind.visibility = View.VISIBLE
        activity.getViewBinding().groupDesc.visibility = View.GONE
    }

    private fun submitBind(activity: CaptureBindAccountActivity, it: View) {
        // Only empty fields are rejected; text that is only spaces passes. The ID is checked
        // before the password, so just one toast shows.
        val id = activity.getViewBinding().etPhone.text.isEmpty()
        if (id) {
            ToastUtils.show("请输入要绑定账号的ID")
            return
        }
        val pwd = activity.getViewBinding().etPwd.text.isEmpty()
        if (pwd) {
            ToastUtils.show("请输入绑定账号的密码")
            return
        }
        activity.getViewModel().bindCaptureAccount(
            activity.getViewBinding().etPhone.text.toString(), activity.getViewBinding().etPwd.text.toString()
        )
    }

    /**
     * 展示切换绑定面板
     */
    private fun showChangePanel(activity: CaptureBindAccountActivity, it: View) {
        activity.getViewBinding().groupBind.visibility = View.VISIBLE
        activity.getViewBinding().groupDesc.visibility = View.GONE
        activity.getViewBinding().groupBinded.visibility = View.GONE
    }

    override fun createObserver() {
        getViewModel().getCaptureAccountInfoLiveData().observe(this@CaptureBindAccountActivity) {
            this@CaptureBindAccountActivity.showBoundAccount(this, it)
        }
        getViewModel().getNotBoundLiveData().observe(this@CaptureBindAccountActivity) { this@CaptureBindAccountActivity.showDescription(this, it) }
        getViewModel().getBindResultLiveData()
            .observe(this@CaptureBindAccountActivity) { this@CaptureBindAccountActivity.reloadAccountInfo(this, it) }
    }

    /**
     * The load result decides which observer fires: account info shows the bound view, and the
     * not-bound signal shows the description.
     */
    override fun initData() {
        getViewModel().loadCaptureAccountInfo()
    }

    override fun initListener() {
        getViewBinding().tvGoBind.setOnClickListener { showBindPanel(this, it) }
        getViewBinding().tvBind.setOnClickListener { submitBind(this, it) }
        getViewBinding().toolBar.setOnLeftButtonClickListener {
            finish()
        }
        getViewBinding().tvBindChange.setOnClickListener { showChangePanel(this, it) }
    }

    override fun initView() {
        // Only one group is made visible here; every other group keeps the visibility set in the
        // layout.
        val isBind = intent.getBooleanExtra("isBind", false)
        if (isBind) {
            getViewBinding().groupBind.visibility = View.VISIBLE
        } else {
            getViewBinding().groupDesc.visibility = View.VISIBLE
            getViewBinding().tvContent.text = HtmlUtil.fromHtml("${readCaptureDesc(getActivityContext())}")
        }
    }

    private fun readCaptureDesc(context: Context?): String {
        // A missing context, a missing asset or a read error all give an empty description instead
        // of a crash.
        return try {
            // Lines are joined with no separator, so line breaks in the asset file are lost and
            // the HTML markup itself must carry any breaks.
            context?.assets?.open("zcamera_capture_desc.txt")?.bufferedReader()?.use {
                it.readLines().joinToString("")
            } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
