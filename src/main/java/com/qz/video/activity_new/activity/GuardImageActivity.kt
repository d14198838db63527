/*
 * Shows a three-column grid of guard images for the anchor named in the launching intent, with two
 * tabs that choose which set the server returns. Each tab click sets updateGradeSelected and calls
 * loadData, and requestData passes anchorName and that flag to getGuardImages. The result fills
 * the adapter and sets the default button's text and background. Picking an image in the adapter,
 * or tapping the default button, goes through setHideImage, which sends the id to setGuardImage
 * and, on success, reloads the list and posts an EventBusMessage.
 */
package com.qz.video.activity_new.activity

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.qz.video.activity_new.base.BaseRefreshListActivity
import com.qz.video.activity_new.item.GuardImageRvAdapter
import com.qz.video.activity_new.view.FullyGridLayoutManager
import com.qz.video.bean.eventbus.EventBusMessage
import com.qz.video.bean.guard.GuardImageInfo
import com.well.model.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_guard_image_layout.*
import org.greenrobot.eventbus.EventBus
import lib.core.base.http.api.ApiClient

class GuardImageActivity : BaseRefreshListActivity() {
    private var adapter: GuardImageRvAdapter? = null
    /**
     * Read from the "anchor_name" extra in initViews and sent with both API calls; it stays null
     * if the extra is absent.
     */
    private var anchorName: String? = null
    /**
     * False selects the hold tab and true the upgrade tab; requestData reads it when it builds the
     * request and when it decides whether to blank "1级" labels.
     */
    private var updateGradeSelected = false

    /**
     * The loading dialog opened here is closed in onFinish, but only while the activity is not
     * finishing. On success the list is reloaded so tv_set_default picks up the new server state.
     * Failure callbacks do nothing beyond that dismissal.
     */
    private fun setHideImage(imgId: String) {
        showLoadingDialog("", true, true)
        ApiClient.setGuardImage(imgId, anchorName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<Any, Any>() {
                override fun onFinish() {
                    super.onFinish()
                    if (!this@GuardImageActivity.isFinishing) {
                        dismissLoadingDialog()
                    }
                }

                override fun onSuccess(any: Any) {
                    loadData()
                    EventBus.getDefault().post(EventBusMessage(43))
                }

                override fun onFail(e: FailResponse<Any>?) {
                }

                override fun onOtherError(e: Throwable) {
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_guard_image_layout
    }

    override fun initViews() {
        super.initViews()
        setPageTitle(R.string.guard_image_manager)
        anchorName = intent.getStringExtra("anchor_name")
        // Sends "0" only while the button text differs from already_set, which requestData writes
        // when the last response had isHideImage true; a second tap after success therefore does
        // nothing.
        tv_set_default.setOnClickListener { v: View? ->
            if (resources.getString(R.string.already_set) != tv_set_default.text.toString()) {
                setHideImage("0")
            }
        }
        ll_tab_hold.setOnClickListener { v: View? ->
            view_line_bottom.visibility = View.VISIBLE
            view_line_bottom2.visibility = View.GONE
            tv_hot_text.setTextColor(resources.getColor(R.color.color_3))
            tv_update_grade.setTextColor(resources.getColor(R.color.color_9))
            updateGradeSelected = false
            loadData()
        }
        // The flag has to be set before loadData, because requestData reads it when it builds the
        // request.
        ll_tab_update_grade.setOnClickListener { v: View? ->
            updateGradeSelected = true
            loadData()
            view_line_bottom.visibility = View.GONE
            view_line_bottom2.visibility = View.VISIBLE
            tv_hot_text.setTextColor(resources.getColor(R.color.color_9))
            tv_update_grade.setTextColor(resources.getColor(R.color.color_3))
        }
    }

    override fun initRecyclerView(recyclerView: RecyclerView) {
        adapter = GuardImageRvAdapter(this) { imgId: String -> setHideImage(imgId) }
        // Span count 3 gives three images per row. The manager is held as LinearLayoutManager so
        // setOrientation can be called on it.
        val gridLayoutManager: LinearLayoutManager = FullyGridLayoutManager(this, 3)
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL)
        mRecyclerView.setNestedScrollingEnabled(false)
        mRecyclerView.setLayoutManager(gridLayoutManager)
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.setFocusable(false)
        mRecyclerView.setAdapter(adapter)
        // requestData ignores page and returns the whole list, so there is never a next page to
        // load.
        mRefreshLayout.setEnableLoadMore(false)
    }

    override fun requestData(refresh: Boolean, page: Int) {
        ApiClient.getGuardImages(anchorName, updateGradeSelected)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<GuardImageInfo?, Any>() {
                override fun onSuccess(guardImageInfo: GuardImageInfo?) {
                    // Returning here skips onLoadFinished, but onFinish below still calls it.
                    if (this@GuardImageActivity.isFinishing) {
                        return
                    }
                    onLoadFinished(refresh)
                    if (guardImageInfo != null) {
                        if (guardImageInfo.isHideImage) {
                            tv_set_default.setText(R.string.already_set)
                            tv_set_default.setBackgroundResource(R.drawable.shape_guard_already_set_bg)
                        } else {
                            tv_set_default.setText(R.string.set_default)
                            tv_set_default.setBackgroundResource(R.drawable.shape_task_red_bg)
                        }
                        if (updateGradeSelected) {
                            // the upgrade tab shows no "1级" level label
                            for (image in guardImageInfo.images) {
                                // TextUtils.equals treats null safely, so entries with a null or
                                // different range are left as they are. The objects are changed in
                                // place before the adapter receives them.
                                if (TextUtils.equals("1级", image.levelRange)) {
                                    image.setLevelRange("")
                                }
                            }
                        }
                        // adapter is null only if initRecyclerView has not run yet.
                        adapter?.setList(guardImageInfo.images)
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    onLoadFinished(refresh)
                }

                override fun onOtherError(e: Throwable) {
                    onLoadFailed(refresh)
                }

                override fun onFail(e: FailResponse<Any>?) {
                    onLoadFailed(refresh)
                }
            })
    }
}
