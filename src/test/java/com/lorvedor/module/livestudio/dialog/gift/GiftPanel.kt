package com.lorvedor.module.livestudio.dialog.gift

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.lorvedor.module.livestudio.dialog.NormalInputDialog
import com.lorvedor.module.livestudio.fragment.gift.BaseGiftFragment
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeTabActivity
import com.qz.video.activity_new.UserCenterActivity
import com.well.model.R
import org.robolectric.shadows.ShadowDialog

/** The gift panel of a user's centre, as a user reaches and works it. */
object GiftPanel {
    /** Friend tab → the user → user centre → gift icon; waits for the panel's tabs. */
    fun open(home: HomeTabActivity, name: String): Pair<UserCenterActivity, GiftDialog> {
        val centre = HomeStart.openUserCentre(home, name)
        val icon = centre.findViewById<View>(R.id.iv_send_gift)
        var dialog: GiftDialog? = null
        HomeStart.waitUntil("the gift panel") {
            dialog = centre.supportFragmentManager.fragments.firstOrNull { it is GiftDialog } as GiftDialog?
            if (dialog == null) icon.performClick()
            dialog?.view?.findViewById<TabLayout>(R.id.tab_gift_menu)?.tabCount ?: 0 > 0
        }
        return centre to dialog!!
    }

    fun selectTab(dialog: GiftDialog, position: Int) {
        dialog.requireView().findViewById<TabLayout>(R.id.tab_gift_menu).getTabAt(position)!!.select()
    }

    /** The item of the showing tab's first page named name (its view), once drawn. */
    fun item(dialog: GiftDialog, label: (View) -> String?, name: String): View = HomeStart.await {
        val page = dialog.childFragmentManager.fragments.firstOrNull { it is BaseGiftFragment<*> && it.isResumed }
        val pager = page?.view?.findViewById<ViewPager2>(R.id.view_pager)
        val grid = (pager?.getChildAt(0) as RecyclerView?)?.findViewHolderForAdapterPosition(pager!!.currentItem)
            ?.itemView?.findViewById<RecyclerView>(R.id.recycler_view)
        (0 until (grid?.childCount ?: 0)).map { grid!!.getChildAt(it) }.firstOrNull { label(it) == name }
    }

    /** Picks the count at position in the count menu (1, 10, 66 ...) once it shows. */
    fun pickCount(position: Int) {
        val menu = HomeStart.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        menu.listView.performItemClick(null, position, position.toLong())
    }

    /** Types text into the alert showing now (of the given class) and confirms it. */
    fun answer(type: Class<out AlertDialog>, text: String) {
        val alert = HomeStart.await { ShadowDialog.getLatestDialog()?.takeIf { type.isInstance(it) && it.isShowing } as AlertDialog? }
        fun edit(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        edit(alert.window!!.decorView)!!.setText(text)
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Taps the count and enters n. */
    fun setCount(centre: UserCenterActivity, dialog: GiftDialog, n: Int) {
        dialog.requireView().findViewById<View>(R.id.count_view).performClick()
        val input = HomeStart.await { centre.supportFragmentManager.fragments.firstOrNull { it is NormalInputDialog && it.view != null } }
        input.requireView().findViewById<EditText>(R.id.et_count).setText(n.toString())
        input.requireView().findViewById<View>(R.id.tv_tip_confirm).performClick()
    }
}
