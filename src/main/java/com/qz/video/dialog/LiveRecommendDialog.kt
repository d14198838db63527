/*
 * Bottom dialog that lists users recommended for a live room in a two-column grid. It is built
 * through Builder with optional item and exit callbacks. showWithLiveId stores the live id, shows
 * the dialog and starts the repository request. A successful response replaces the adapter data,
 * and errors show a toast. Tapping an item hands its RecommendUserEntity to the item callback. The
 * back button dismisses, while the exit button only passes this dialog to the exit callback. The
 * adapter marks users with a non-null live field as broadcasting.
 */
package com.qz.video.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.brivatix.common.util.NumberUtil
import com.brivatix.common.util.ToastUtil
import com.brivatix.ui.dialog.BaseBottomDialog
import com.brivatix.ui.view.GlideRecyclerView
import dev.framework.base.helper.bitmap.ImageLoader
import com.brivatix.ui.view.LoadingView
import com.talteren.network.bean.RecommendUserEntity
import com.talteren.network.repository.LiveRepository
import com.qz.video.app.YZBApplication
import com.well.model.R

/**
 * The constructor is private, so instances come only from Builder.build().
 */
class LiveRecommendDialog private constructor(
    fragmentManager: FragmentManager,
    private val itemClickListener: ((RecommendUserEntity) -> Unit)?,
    private val exitClickListener: ((LiveRecommendDialog) -> Unit)?
) : BaseBottomDialog(fragmentManager),
    OnItemClickListener {

    private val adapter = LiveRecommendDialogAdapter()
    /**
     * Passed to the repository as is, including null.
     */
    private var liveId: String? = null

    class Builder(private val fragmentManager: FragmentManager) {

        private var itemClickListener: ((RecommendUserEntity) -> Unit)? = null
        private var exitClickListener: ((LiveRecommendDialog) -> Unit)? = null

        fun setItemClickListener(clickListener: ((RecommendUserEntity) -> Unit)?): Builder {
            this.itemClickListener = clickListener
            return this
        }

        fun setExitClickListener(exitListener: ((LiveRecommendDialog) -> Unit)?): Builder {
            this.exitClickListener = exitListener
            return this
        }

        /**
         * Callbacks that were never set stay null, and their clicks are then ignored.
         */
        fun build(): LiveRecommendDialog {
            return LiveRecommendDialog(fragmentManager, itemClickListener, exitClickListener)
        }
    }

    fun showWithLiveId(liveId: String?) {
        this.liveId = liveId

        showDialog()

        // loadRecommendUsers reads view through ?. calls. If the view is not created yet, the
        // loading indicator is skipped, but the result still reaches the adapter because the
        // adapter is a field.
        loadRecommendUsers()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_live_recommend, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Back-press and outside taps do not close the dialog; the two buttons below handle
            // leaving.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView()
            .findViewById<GlideRecyclerView>(R.id.recycler_view)
            ?.apply {
                setHasFixedSize(true)
                layoutManager = GridLayoutManager(requireContext().applicationContext, 2)
                adapter = this@LiveRecommendDialog.adapter
            }
        // The dialog itself is the item listener; see onItemClick.
        adapter.setOnItemClickListener(this)

        requireView().findViewById<AppCompatButton>(R.id.btn_back_living_room)
            ?.setOnClickListener {
                onBackClick(it)
            }

        requireView().findViewById<AppCompatButton>(R.id.btn_exit_living_room)
            ?.setOnClickListener {
                onExitClick(it)
            }
    }


    private fun loadRecommendUsers() {
        view?.findViewById<LoadingView>(R.id.loading_view)
            ?.visibility = View.VISIBLE

        LiveRepository.getRecommendUsers(YZBApplication.getApp(), liveId)
            .subscribe(object : ResponseObserver<ArrayList<RecommendUserEntity>, Any?>() {
                override fun onSuccess(response: ArrayList<RecommendUserEntity>) {
                    // Replaces any previous list rather than appending to it.
                    adapter.setNewData(response)
                }

                override fun onFail(failResponse: FailResponse<Any?>?) {
                    ToastUtil.show(YZBApplication.getApp(), failResponse?.message)
                }

                override fun onFinish() {
                    super.onFinish()
                    // Qualified because a bare this inside the observer would refer to the
                    // observer.
                    this@LiveRecommendDialog.view?.findViewById<LoadingView?>(R.id.loading_view)
                        ?.visibility = View.GONE
                }

                override fun onOtherError(e: Throwable) {
                    e.printStackTrace()
                    // Generic message for errors that do not arrive as a FailResponse.
                    ToastUtil.show(YZBApplication.getApp(), "获取异常，请稍后重试。")
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onBackClick(view: View) {
        dismiss()
    }

    private fun onExitClick(view: View) {
        // Does not dismiss. The callback receives this dialog and decides whether to close it.
        exitClickListener?.invoke(this)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The parameter shadows the field, hence this.adapter. A position without an item is
        // ignored.
        this.adapter.getItem(position)?.let { item ->
            itemClickListener?.invoke(item)
        }
    }

    open class LiveRecommendDialogAdapter :
        BaseQuickAdapter<RecommendUserEntity, BaseViewHolder>(R.layout.item_live_recommend_dialog_list, null) {

        override fun convert(helper: BaseViewHolder, item: RecommendUserEntity) {
            helper.getView<AppCompatImageView>(R.id.iv_cover)
                ?.run {
                    ImageLoader.loadImage(this, item.avatar)
                }

            // A user counts as live whenever live is non-null. The badge, background and
            // watch-count text all follow this flag.
            val isLiving = item.live != null
            helper.getView<AppCompatImageView>(R.id.iv_living)
                ?.run {
                    if (isLiving) {
                        visibility = View.VISIBLE
                        ImageLoader.loadDrawable(this, R.drawable.gif_living)
                    } else {
                        visibility = View.GONE
                    }
                }

            helper.getView<ConstraintLayout>(R.id.live_recommend_bg)
                ?.visibility = if (isLiving) {
                View.VISIBLE
            } else {
                View.GONE
            }

            helper.getView<AppCompatTextView>(R.id.tv_watch_count)
                ?.run {
                    // Live users show their formatted watching count, and everyone else gets the
                    // fixed not-live text.
                    text = if (isLiving) {
                        "${NumberUtil.formatNumber(item.live?.watchingCount)}"
                    } else {
                        "暂未开播"
                    }
                }

            helper.getView<AppCompatTextView>(R.id.tv_nickname)
                ?.run {
                    text = item.nickname
                }
        }
    }

    companion object {
        private val TAG = LiveRecommendDialog::class.java.simpleName
    }
}
