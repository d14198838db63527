/*
 * Lets the user view or bind a capture account. initView picks the first panel from the "isBind"
 * intent flag, initData asks the view model for account info, and observeData sends the view
 * model's three LiveData streams to the panel methods. The screen switches among three view
 * groups: groupBind (the form), groupDesc (the description) and groupBinded (the bound account).
 * Each handler sets only some of these groups, so what is visible also depends on the earlier
 * state. Any bind result triggers a reload, and the first observer renders the new info with
 * showBoundAccount.
 */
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

class CaptureBindAccountActivity : BaseActivity<HomePageViewModel, ActivityCaptureBindAccountBinding>() {

    /**
     * 显示已绑定的账号
     */
    private fun showBoundAccount(
        activity: CaptureBindAccountActivity, entity: CaptureAccountInfoEntity
    ) {
        // Hides both other groups so that only the bound-account card shows. If captureUserInfo is
        // null, null values are passed on to the avatar loader and the text views.
        activity.mBinding.groupBind.visibility = View.GONE
        activity.mBinding.groupDesc.visibility = View.GONE
        activity.mBinding.groupBinded.visibility = View.VISIBLE

        UserViewUtils.loadAvatar(
            activity.mContext, entity.captureUserInfo?.logoUrl, activity.mBinding.ivAvatar
        )

        activity.mBinding.tvUsername.text = entity.captureUserInfo?.nickname
        // Formats the account's name, not its nickname, into the id_pre string.
        activity.mBinding.tvUserId.text =
            String.format(activity.getString(R.string.id_pre), entity.captureUserInfo?.name)
    }

    /**
     * The Boolean is not read, so any emission shows the description and leaves groupBinded as it
     * was.
     */
    private fun showDescription(activity: CaptureBindAccountActivity, it: Boolean?) {
        activity.mBinding.groupBind.visibility = View.GONE
        activity.mBinding.groupDesc.visibility = View.VISIBLE
    }

    /**
     * Reloads for any bind result, whether true, false or null. The new info then reaches
     * showBoundAccount through the first observer.
     */
    private fun reloadAccountInfo(activity: CaptureBindAccountActivity, it: Boolean?) {
        activity.mViewModel.loadCaptureAccountInfo()
    }


    /**
     * 展示绑定面板
     */
    private fun showBindPanel(activity: CaptureBindAccountActivity, it: View) {
        activity.mBinding.groupBind.visibility = View.VISIBLE
        activity.mBinding.groupDesc.visibility = View.GONE
    }

    private fun submitBind(activity: CaptureBindAccountActivity, it: View) {
        // The fields are checked in order, ID first, so at most one toast shows. Whitespace-only
        // text is not empty and passes.
        val id = activity.mBinding.etPhone.text.isEmpty()
        if (id) {
            ToastUtils.show("请输入要绑定账号的ID")
            return
        }
        val pwd = activity.mBinding.etPwd.text.isEmpty()
        if (pwd) {
            ToastUtils.show("请输入绑定账号的密码")
            return
        }
        // The raw, untrimmed text goes to the view model, and its answer comes back through
        // getBindResultLiveData.
        activity.mViewModel.bindCaptureAccount(
            activity.mBinding.etPhone.text.toString(), activity.mBinding.etPwd.text.toString()
        )
    }

    /**
     * 展示切换绑定面板
     */
    private fun showChangePanel(activity: CaptureBindAccountActivity, it: View) {
        // Unlike showBindPanel, this also hides groupBinded, so the form replaces the
        // bound-account card.
        activity.mBinding.groupBind.visibility = View.VISIBLE
        activity.mBinding.groupDesc.visibility = View.GONE
        activity.mBinding.groupBinded.visibility = View.GONE
    }

    override fun observeData() {
        mViewModel.getCaptureAccountInfoLiveData().observe(this@CaptureBindAccountActivity) {
            this@CaptureBindAccountActivity.showBoundAccount(this, it)
        }
        mViewModel.getNotBoundLiveData().observe(this@CaptureBindAccountActivity) { this@CaptureBindAccountActivity.showDescription(this, it) }
        mViewModel.getBindResultLiveData()
            .observe(this@CaptureBindAccountActivity) { this@CaptureBindAccountActivity.reloadAccountInfo(this, it) }
    }

    override fun initData() {
        mViewModel.loadCaptureAccountInfo()
    }

    override fun initListener() {
        mBinding.tvGoBind.setOnClickListener { showBindPanel(this, it) }
        mBinding.tvBind.setOnClickListener { submitBind(this, it) }
        mBinding.toolBar.setOnLeftButtonClickListener {
            finish()
        }
        mBinding.tvBindChange.setOnClickListener { showChangePanel(this, it) }
    }

    override fun initView() {
        // A missing extra counts as false and shows the description panel.
        val isBind = intent.getBooleanExtra("isBind", false)
        if (isBind) {
            mBinding.groupBind.visibility = View.VISIBLE
        } else {
            mBinding.groupDesc.visibility = View.VISIBLE
            // The text is read from assets on the main thread and rendered as HTML.
            mBinding.tvContent.text = HtmlUtil.fromHtml("${readCaptureDesc(mContext)}")
        }
    }

    private fun readCaptureDesc(context: Context?): String {
        // A null context, a missing asset or a read error all yield an empty string, which gives
        // an empty description.
        return try {
            context?.assets?.open("zcamera_capture_desc.txt")?.bufferedReader()?.use {
                // Lines are joined with no separator, so line breaks in the file vanish and any
                // layout must come from HTML tags.
                it.readLines().joinToString("")
            } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
