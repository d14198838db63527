/*
 * Lets the user manage a wall of cover images shown in a five-column grid, with a trailing
 * placeholder item of type 1 that opens an image picker. Picked images are inserted just before
 * the placeholder and uploaded through the presenter. Deletions are sent to the presenter and
 * removed locally. The presenter's list arrives in showCoverWalls, after which the large image
 * shows the first active cover. updateAddItem runs after every add, delete and reload, so the
 * placeholder is present only while fewer than three covers exist.
 */
package com.qz.video.mvp.activity

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvedor.module.livestudio.display.transferIdResource
import com.talteren.bridge.dialog.agentweb.WebViewBottomDialog
import com.talteren.network.bean.CoverWall
import com.prirara.furo.mediaselector.MediaSelectorHelper
import com.qz.video.adapter.CoverWallAdapter
import com.qz.video.base.mvp.AbsMvpBaseActivity
import com.qz.video.mvp.util.image.AvatarLoader
import com.qz.video.utils.DensityUtils
import com.brivatix.commen.util.LogUtils2
import com.well.model.R
import app.video.core.mvp.config.WebUrls
import app.video.core.mvp.presenter.ChangeCoverwallPresenter
import app.video.core.mvp.view.ChangeCoverwallView
import java.io.File

class ChangeCoverWallActivity: AbsMvpBaseActivity<ChangeCoverwallView, ChangeCoverwallPresenter>(), ChangeCoverwallView {

    private var adapter: CoverWallAdapter? = null
    private val covers: MutableList<CoverWall> = ArrayList()
    private val maxWallSize = 3

    /**
     * Each picked image goes in at data.size - 1, just ahead of the placeholder, so [A, add]
     * becomes [A, new, add]. The upload starts right after the local insert.
     */
    private fun addImages() {
        MediaSelectorHelper.pickImages(this, 1, false, true
        ) { list ->
            if (list == null || list.size == 0) {
                return@pickImages
            }
            for (i in 0 until list.size) {
                adapter?.data?.let {
                    adapter?.addData(it.size - 1, CoverWall(list[i].path))
                }
                updateAddItem()
                presenter.uploadCover(this, File(list[i].path!!))
            }
        }
    }

    // keeps the "add" placeholder only while fewer than maxWallSize covers are shown
    private fun updateAddItem() {
        LogUtils2.debug("addInfoOper","addInfoOper $adapter?.noAddInfo()")
        // Example: [A, B] with no placeholder has size 2 < 3, so one is appended. [A, B, C, add]
        // has size 4 >= 4, so the trailing item is removed, leaving three covers.
        if((adapter?.data?.size?:0)<maxWallSize&&adapter?.hasAddButton()==false){
            adapter?.addData(CoverWall(1))
        }
        if((adapter?.data?.size?:0)>=maxWallSize+1&&adapter?.hasAddButton()==true){
            adapter?.run {
                removeAt(data.size-1)
            }
        }
    }

    /**
     * The item's id is read and sent before the local removal, since getItem(position) refers to a
     * different item afterwards. Deleting B from [A, B, C] leaves [A, C], and updateAddItem then
     * appends the placeholder.
     */
    private fun deleteAt(position: Int) {
        adapter?.run {
            getItem(position)?.run {
                presenter.deleteCover(id)
            }
        }
        adapter?.removeAt(position)

        updateAddItem()
        // Removing the first item resets the large image to the default cover, whether or not that
        // item was the one shown.
        if(position==0){
            showCurrentCover()
        }
    }

    private fun showDetailDialog(v: View) {
        val bottomDialog: WebViewBottomDialog = WebViewBottomDialog.Builder(supportFragmentManager)
                .setDefaultStyle()
                .setHeightRatio(1.0f)
                .setUrl(WebUrls.getCoverWallDetailUrl())
                .build()

        bottomDialog.showDialog()
    }


    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.delete -> {
                deleteAt(position)
            }
        }
    }

    /**
     * Type 1 marks the placeholder. Any other item is previewed in the large image with 5 dp
     * rounded corners.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item: CoverWall? = this.adapter?.getItem(position)
        if(item?.type==1){
            addImages()
        }else{
            LogUtils2.debug("ChangeAvatar", "getAuditStatus=" + this.adapter?.data?.get(position)?.auditStatus)
            item?.cover?.let {
                AvatarLoader.loadRoundedImage(findViewById<ImageView>(R.id.image),
                        DensityUtils.dp2px(context, 5f), it)
            }

        }
    }

    /**
     * A null list keeps the current items but still runs the placeholder check and the scan. The
     * scan stops at the first active item even when its cover is null, which leaves the previous
     * image in place.
     */
    override fun showCoverWalls(list: MutableList<CoverWall>?) {

        list?.run {
            adapter?.clear()
            adapter?.addData(this)
        }
        updateAddItem()
        for (wall in adapter?.data!!) {
            if(wall.active){
                wall.cover?.run {
                    AvatarLoader.loadRoundedImage(
                            findViewById<ImageView>(R.id.image),
                            DensityUtils.dp2px(context, 5f),
                            this
                    )
                }
                break
            }
        }

    }

    private fun requestCovers() {
        presenter.loadCovers()

    }

    /**
     * Covers are fetched only while the adapter is empty, so coming back to the screen after a
     * successful load does not fetch them again.
     */
    override fun onStart() {
        super.onStart()
        if (adapter?.data?.isEmpty() == true) {
            requestCovers()
        }
    }

    /**
     * The assignment replaces any other system UI flags on the decor view. Dark status bar icons
     * need API 23, and below that nothing changes.
     */
    fun setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
    /**
     * The status bar colour can only be set from API 21 on, and below that the call does nothing.
     */
    protected fun setStatusBarColor(@ColorRes color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, color)
        }
    }

    fun setWhiteBarColor() {
        setStatusBarColor(R.color.color_white)
        setLightStatusBar()
    }

    override fun initStatusBar() {
        super.initStatusBar()
        setWhiteBarColor()
    }

    /**
     * Adapter click listeners are registered only if initView has already created the adapter.
     * Otherwise only the detail link responds.
     */
    override fun initListener() {
        findViewById<LinearLayout>(R.id.detaillayout).run {
            setOnClickListener {
                showDetailDialog(it)
            }
        }

        adapter?.run {
            addChildClickViewIds(R.id.delete)
            setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                onItemChildClick(adapter, view, position)
            }
            setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                onItemClick(adapter, view, position)
            }
        }
    }

    private fun showCurrentCover() {
        AvatarLoader.loadRoundedImage(
                findViewById<ImageView>(R.id.image),
                DensityUtils.dp2px(context, 5f),
                resources.transferIdResource(R.mipmap.default_user_center_cover).toString()
        )

    }


    /**
     * The adapter is built over the covers list. The default cover stays shown until
     * showCoverWalls finds an active one.
     */
    override fun initView() {
        adapter = CoverWallAdapter(covers);
        findViewById<RecyclerView>(R.id.recycleradd).layoutManager = GridLayoutManager(this, 5)
        findViewById<RecyclerView>(R.id.recycleradd).adapter = adapter
        showCurrentCover()
    }

    override fun getLayoutId(): Int = R.layout.activity_change_coverwall
}
