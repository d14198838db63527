/*
 * Shows a horizontal list inside a dialog whose commit button dismisses it. initRecyclerView must
 * be called before show, because show refreshes the lateinit adapter and would throw if it had not
 * been created.
 */
package com.qz.video.mvp.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.qz.video.mvp.adapter.TreasureChestAdapter
import com.well.model.R
import kotlinx.android.synthetic.main.treasure_chest_dialog.*

class TreasureChestDialog(context: Context) : Dialog(context, R.style.Translucent_NoTitle_Dialog),
    View.OnClickListener {
    // Assigned only in initRecyclerView, and each call creates a new, empty adapter.
    lateinit var adapter: TreasureChestAdapter

    init {
        setContentView(R.layout.treasure_chest_dialog)
        commit.setOnClickListener(this)
    }


    fun initRecyclerView() {
        adapter = TreasureChestAdapter()
        recycler_view.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recycler_view.adapter = adapter
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.commit) {
            dismiss()
        }
    }

    override fun show() {
        super.show()
        // The refresh runs after super.show, so any items added to the adapter beforehand are
        // rendered.
        adapter.notifyDataSetChanged()
    }
}
