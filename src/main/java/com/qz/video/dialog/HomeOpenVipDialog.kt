/*
 * Shows a centered dialog that advertises VIP perks as a three-column grid and offers a button to
 * open the VIP page. onViewCreated fills the grid with six fixed icon and text items and wires the
 * two buttons. The open button loads the URL from AppConfig into a full-height WebViewBottomDialog
 * on the host activity and then closes this dialog. The close button only closes it. Both paths
 * close through the overridden dismiss.
 */
package com.qz.video.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talteren.bridge.dialog.agentweb.WebViewBottomDialog
import com.talteren.network.AppConfig
import com.well.model.R

/** @Despciption 首页开通会员弹窗 */
class HomeOpenVipDialog : DialogFragment() {

    private var adapter: VipAdapter? = null

    init {
        // Runs at construction, so the style is already set when the framework later creates the
        // Dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NoTitle_Dialog)
    }

    /** 关闭窗口 */
    private fun onCloseClick(v: View) {
        dismiss()
    }

    /** 开通VIP */
    private fun onOpenVipClick(v: View) {
        // With no host activity, nothing happens, not even dismissal.
        activity?.let { activity ->
            val url = AppConfig.getOpenVipUrl()
            // A null URL skips the web page but still closes this dialog below.
            if (url != null) {
                WebViewBottomDialog.Builder(activity.supportFragmentManager)
                    .setUrl(url)
                    .setDefaultStyle()
                    .setHeightRatio(1.0f)
                    .build()
                    .showDialog()
            }
            dismiss()
        }
    }

    override fun dismiss() {
        // 使用非堆栈弹窗
        try {
            // Closes the Dialog directly rather than through DialogFragment.dismiss(). A null
            // dialog makes this a no-op, and any exception falls back to the fragment's own
            // dismiss.
            dialog?.dismiss()
        } catch (e: Exception) {
            super.dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.dialog_home_open_vip, container, false
        )
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            val params = attributes
            params.gravity = Gravity.CENTER
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Reassigning attributes is what applies the edited params to the window.
            attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = VipAdapter()
        val rvVip: RecyclerView = requireView().findViewById(R.id.recyclerView)
        rvVip.run {
            setHasFixedSize(true)
            // Three columns, so the six items added below lay out as two rows.
            layoutManager = GridLayoutManager(this@HomeOpenVipDialog.context, 3)
            // Qualified because an unqualified adapter inside run would be the RecyclerView's own
            // property.
            adapter = this@HomeOpenVipDialog.adapter
        }

        val beans = mutableListOf<VipItem>()
        beans.add(VipItem(R.mipmap.ic_hostory_watch, R.string.watch_history))
        beans.add(VipItem(R.mipmap.ic_avatar_target, R.string.head_logo))
        beans.add(VipItem(R.mipmap.ic_nickname_target, R.string.nickname_target))
        beans.add(VipItem(R.mipmap.ic_win_double, R.string.win_double))
        beans.add(VipItem(R.mipmap.ic_free_watch_best, R.string.free_watch))
        beans.add(VipItem(R.mipmap.ic_self_car, R.string.exclusive_car))
        adapter?.data?.addAll(beans)
        // The list was changed in place, so a full refresh is needed before the items appear.
        adapter?.notifyDataSetChanged()

        // 开通VIP
        requireView().findViewById<View>(R.id.tv_open_vip)?.setOnClickListener { v ->
            onOpenVipClick(v)
        }

        // 关闭弹窗
        requireView().findViewById<View>(R.id.iv_close_vip).setOnClickListener { v ->
            onCloseClick(v)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
