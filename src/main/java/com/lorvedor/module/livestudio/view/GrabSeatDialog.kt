/*
 * Shows a centered dialog with a seat holder's avatar and name. Unless the viewer is the streamer,
 * it also shows a button that dismisses the dialog and hands the seat and surpass info back to the
 * caller. The binding is only created in onCreate, so showGrabSeat calls show() before it fills
 * any view. The same dialog can be shown again, so both top-level branches set the button's
 * visibility and click listener.
 */
package com.lorvedor.module.livestudio.view

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.lorvedor.module.livestudio.R
import com.qz.video.mvp.bean.ContributorListBean
import com.lorvedor.module.livestudio.bean.message.SurpassInfoEntity
import com.lorvedor.module.livestudio.databinding.DialogLiveFightSeatNewBinding
import com.lorvedor.module.livestudio.display.ResourceLookup
import com.lorvedor.sdk.viewlibrary.extension.loadImage
import com.lorvedor.sdk.viewlibrary.extension.loadUrl

/**
 * 抢座弹窗
 */
open class GrabSeatDialog(context: Context) : AlertDialog(context) {

    lateinit var mViewBinding: DialogLiveFightSeatNewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = DialogLiveFightSeatNewBinding.inflate(LayoutInflater.from(context))
        setContentView(mViewBinding.root)
        window?.setGravity(Gravity.CENTER)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    fun showGrabSeat(
        selfStreamer: Boolean,
        seatBean: ContributorListBean,
        info: SurpassInfoEntity?,
        price: String?,
        alert: Boolean,
        listener: (ContributorListBean, SurpassInfoEntity?) -> Unit
    ) {
        // show() must come first. The dialog's onCreate assigns mViewBinding during the first
        // show(), and reading the lateinit binding before that throws.
        show()
        // Stealth users get the mystery avatar and name with the frame hidden, so their real
        // nickname and logo are never loaded.
        if (seatBean.user.stealth) {
            mViewBinding.dialogGrabSeatHead.setImageResource(R.mipmap.ic_mystery_man)
            mViewBinding.dialogGrabSeatName.setText(R.string.mystery_man)
            mViewBinding.dialogGrabSeatHeadFrame.visibility = View.GONE
        } else {
            mViewBinding.dialogGrabSeatName.text = seatBean.user.nickname
            mViewBinding.dialogGrabSeatHeadFrame.visibility = View.VISIBLE
            // Only seat indexes 1 to 3 load a frame, looked up by resource name; index 2 resolves
            // "ic_list2". Any other index leaves the frame view visible with whatever image it
            // already holds.
            if (seatBean.index in 1..3) {
                mViewBinding.dialogGrabSeatHeadFrame.loadImage(
                    ResourceLookup.getResourceId(context.resources, context, "ic_list" + seatBean.index)
                )
            }
            mViewBinding.dialogGrabSeatHead.loadUrl(
                seatBean.user.logoUrl,
                R.drawable.ic_default_grab_seat,
                R.drawable.ic_default_grab_seat
            )
        }
        if (selfStreamer) {
            mViewBinding.dialogGrabSeatDesc.text = "自己直播间不能抢座"
            mViewBinding.dialogGrabSeatBtn.visibility = View.GONE
            // Clearing the listener keeps a handler set by an earlier call on this dialog from
            // firing.
            mViewBinding.dialogGrabSeatBtn.setOnClickListener(null)
        } else {
            // With alert set, the button is hidden but still gets its text and click listener
            // below.
            if (alert) {
                mViewBinding.dialogGrabSeatBtn.visibility = View.GONE
            } else {
                mViewBinding.dialogGrabSeatBtn.visibility = View.VISIBLE
            }
            // Without surpass info, the description shows the given price and the button points to
            // gifting. With it, the needed coin amount is rendered in red through an HTML snippet.
            if (info == null) {
                mViewBinding.dialogGrabSeatDesc.text = price
                mViewBinding.dialogGrabSeatBtn.text = "去送礼物"
            } else {
                mViewBinding.dialogGrabSeatBtn.text = "抢座"
                mViewBinding.dialogGrabSeatDesc.text = Html.fromHtml(
                    "只需<font color=\"#FB6655\">" +
                            info.getNeedEcoin() + "</font>" +
                            "金币即可上位"
                )
            }
            // The listener runs after dismiss() and gets the same seatBean and info, possibly
            // null, that chose the texts above.
            mViewBinding.dialogGrabSeatBtn.setOnClickListener {
                dismiss()
                listener(seatBean, info)
            }
        }
        // The isShowing check makes a tap after dismissal do nothing.
        mViewBinding.dialogGrabSeatClose.setOnClickListener { if (this.isShowing) dismiss() }
    }
}
