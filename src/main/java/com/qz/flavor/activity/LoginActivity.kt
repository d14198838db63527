/*
 * Customizes the base login screen. In dialog mode it hides the full-screen decorations, shows a
 * title and a divider line, and turns the window into a fixed-height bottom sheet. Reset and
 * register actions open NewRegisterActivity with different intent action strings. Views looked up
 * by id are kept in viewCache, which findViewCached fills.
 */
package com.qz.flavor.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Spinner
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatCheckedTextView
import com.gartelor.tree.R
import com.qz.video.activity_new.BaseLoginActivity
import com.qz.video.activity_new.RetrieveIDPasswordActivity
import com.qz.video.mvp.activity.NewRegisterActivity
import com.qz.video.utils.DensityUtils
import common.ui.helper.ActivityHelper

class LoginActivity : BaseLoginActivity() {
    /**
     * Maps a view id to the view that findViewCached found for it; only non-null lookups are
     * stored.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    @SuppressLint("ResourceType")
    public override fun initView() {
        super.initView()
        ActivityHelper.init(this)
        mBinding.loginLogoTv.visibility =
            if (isDialogMode()) View.GONE else View.VISIBLE
        mBinding.loginLogoTv.visibility =
            if (isDialogMode()) View.INVISIBLE else View.VISIBLE
        mBinding.viewAnimation.visibility =
            if (isDialogMode()) View.GONE else View.VISIBLE
        mBinding.flBg.visibility =
            if (isDialogMode()) View.GONE else View.VISIBLE
        mBinding.viewLoginLine.visibility =
            if (isDialogMode()) View.VISIBLE else View.GONE
        mBinding.tvLoginTitle.visibility =
            if (isDialogMode()) View.VISIBLE else View.GONE

        // Width matches the parent in both modes, while height, gravity and background change only
        // in dialog mode. The edited attributes take effect only once they are assigned back
        // below.
        val window = window
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        if (isDialogMode()){
            // Converts 429 dp to pixels for the current screen density.
            lp.height = DensityUtils.dp2px(this, 429f)
            lp.gravity = Gravity.BOTTOM
            window.setBackgroundDrawableResource(com.well.model.R.drawable.shape_top_left_right_corner_radius_8)
            // 点框外区域关闭弹框
            setFinishOnTouchOutside(true)
            val selectTitle = findViewCached(R.id.tv_bottomTip) as AppCompatCheckedTextView
            selectTitle.setTextColor(Color.parseColor("#999999"))
            (findViewCached(R.id.server_choice_sp) as Spinner).visibility = View.GONE
            (findViewCached(R.id.iv_pop_stack) as ImageView).visibility = View.GONE
        }
        window.attributes = lp
    }

    override fun goResetPassword(isPasswordRetrieved: Boolean) {
        if(isPasswordRetrieved){
            // 找回ID密码
            startActivity(Intent(this, RetrieveIDPasswordActivity::class.java))
        } else{
            // 重置密码
            val intent = Intent(this, NewRegisterActivity::class.java)
            // Only the action string differs from goRegister, which opens the same activity with
            // action_go_register.
            intent.action = "action_reset_password"
            startActivity(intent)
        }
    }

    override fun goRegister() {
        // 注册
        val intent = Intent(this, NewRegisterActivity::class.java)
        intent.action = "action_go_register"
        startActivity(intent)
    }

    /**
     * Returns the cached view when there is one, otherwise calls findViewById and caches the
     * result. An id that is not found returns null and is looked up again on the next call,
     * because nulls are never stored.
     */
    fun findViewCached(@IdRes id: Int): View? {
        val cached = viewCache[id]
        if (cached != null) return cached
        val viewById = findViewById<View>(id)
        if (viewById != null) {
            viewCache[id] = viewById
        }
        return viewById
    }
}
