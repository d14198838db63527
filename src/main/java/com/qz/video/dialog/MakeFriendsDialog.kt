package com.qz.video.dialog

import android.app.AlertDialog
import com.obtavo.lib_base.lifecycle.ActivityStack
import com.well.model.R

/**
 * Picks whom the make-friend list shows: 1 women, 2 men, 3 everyone. The current type is checked;
 * picking one closes the dialog and hands it on.
 */
class MakeFriendsDialog(private val type: Int, private val onSelected: (Int) -> Unit) {
    private val types = intArrayOf(1, 2, 3)

    fun showDialog() {
        val activity = ActivityStack.getInstance().getTopActivity() ?: return
        val titles = arrayOf(R.string.make_friend_female, R.string.make_friend_male, R.string.all).map { activity.getString(it) }
        AlertDialog.Builder(activity)
            .setSingleChoiceItems(titles.toTypedArray(), types.indexOf(type)) { dialog, which ->
                dialog.dismiss()
                onSelected(types[which])
            }
            .show()
    }
}
