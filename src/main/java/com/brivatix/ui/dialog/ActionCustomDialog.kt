/*
 * Shows a list of named actions in a full-width dialog with a cancel button, configured through a
 * Builder. Builder.addItem appends an ActionItem and its callback to two lists in the same order,
 * so index i in one matches index i in the other. When the view is created, the builder's items
 * are copied into the adapter. Tapping a row invokes the callback at that row's position with this
 * dialog. On dismiss, resetData empties the builder's lists and the adapter's copy.
 */
package com.brivatix.ui.dialog

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ids.LayoutIds
import com.brivatix.ui.databinding.DialogCustomActionBinding

class ActionCustomDialog(private val builder: Builder) :
    BasicDialog() {

    /**
     * Assigned in onCreateView and first read in onViewCreated, which the fragment lifecycle runs
     * afterwards.
     */
    private lateinit var mViewBinding: DialogCustomActionBinding

    /**
     * Stays null until onViewCreated, so the safe calls in resetData do nothing to it if the view
     * was never created.
     */
    private var adapter: ActionCustomAdapter? = null

    init {
        // Hands the builder's manager to BasicDialog, so showDialog uses it instead of looking up
        // the top activity.
        setFragmentManager(builder.getFragmentManager())
    }

    override fun configureWindow(window: Window) {
        val params = window.attributes
        // A null gravity from the builder falls back to centred placement.
        params.gravity = builder.getGravity() ?: Gravity.CENTER
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
        // Colour 0 is fully transparent, so the window draws no background of its own behind the
        // layout.
        window.setBackgroundDrawable(ColorDrawable(0))
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun resetData() {
        // Both lists are cleared together so item and callback indices stay aligned; because the
        // Builder is shared, it holds no actions after this.
        builder.getCallbacks().clear()
        builder.getItems().clear()
        // The adapter holds its own copy, so it is cleared and notified separately for the
        // RecyclerView to drop its rows.
        adapter?.getItems()?.clear()
        adapter?.notifyDataSetChanged()
    }

    override fun onDialogShown() {
    }

    override fun getStyleRes(): Int? = null


    override fun getDimAmount(): Float? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = DialogCustomActionBinding.inflate(inflater)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewBinding.contentView.layoutManager = LinearLayoutManager(requireContext())
        val adapter = ActionCustomAdapter()
        this.adapter = adapter
        // Copies the builder's items into a new list instead of sharing it.
        adapter.getItems().addAll(builder.getItems())
        mViewBinding.contentView.adapter = adapter

        mViewBinding.cancel.setOnClickListener {
            dismissIfShowing()
        }

    }

    class Builder(private val fragmentManager: FragmentManager) {
        private var gravity: Int? = null
        private var items = arrayListOf<ActionItem>()
        private val callbacks = arrayListOf<(dialog: BasicDialog) -> Unit>()

        /**
         * Each call adds one item and one callback at the same index; two calls put the first
         * action at 0 and the second at 1 in both lists.
         */
        fun addItem(
            name: String,
            callback: (dialog: BasicDialog) -> Unit
        ): Builder {
            // The colour is null, so onBindViewHolder leaves the row's inflated text colour
            // unchanged.
            items.add(ActionItem(name, null))
            callbacks.add(callback)
            return this
        }

        fun build(): ActionCustomDialog {
            return ActionCustomDialog(this)
        }

        fun getFragmentManager(): FragmentManager {
            return fragmentManager
        }

        fun getGravity(): Int? {
            return gravity
        }

        fun getItems(): ArrayList<ActionItem> {
            return items
        }

        fun getCallbacks(): ArrayList<(dialog: BasicDialog) -> Unit> {
            return callbacks
        }
    }

    /**
     * Declared inner so row clicks can reach the builder's callbacks and pass the enclosing dialog
     * to them.
     */
    inner class ActionCustomAdapter : RecyclerView.Adapter<ActionCustomAdapter.ActionCustomAdapterHolder>() {

        private val items = arrayListOf<ActionItem>()

        override fun getItemCount(): Int = items.size

        fun getItems(): ArrayList<ActionItem> {
            return items
        }

        override fun onBindViewHolder(holder: ActionCustomAdapterHolder, position: Int) {
            val item = items[position]
            (holder.itemView as TextView).text = item.text ?: ""
            // Text colour is only changed when the item carries one.
            item.color?.let {
                (holder.itemView as TextView).setTextColor(it)
            }
            holder.itemView.setOnClickListener {
                // The row position indexes the builder's callback list, which only works while the
                // adapter's items mirror the builder's items in order.
                builder.getCallbacks()[position].invoke(this@ActionCustomDialog)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ActionCustomAdapterHolder {
            // Passing false leaves attaching to the RecyclerView; the layout's root must be a
            // TextView, since onBindViewHolder casts itemView to one.
            val layout = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.dialog_custom_action_item, parent, false)
            return ActionCustomAdapterHolder(layout)
        }

        inner class ActionCustomAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }
}
