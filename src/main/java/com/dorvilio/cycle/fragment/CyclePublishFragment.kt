/*
 * Lets the user compose and publish a cycle post made of either a video with a cover (mediaType
 * "1") or a cover plus several images (mediaType "2"), with optional text, a linked topic, a price
 * and a linked user. Picks from the PictureSelector gallery pass through handleMediaResult into
 * upload. Each successful upload stores a file id and updates the preview, and images picked
 * together are uploaded one after another, each success starting the next. updateSubmitState uses
 * the stored ids and text to enable the host activity's publish button, and submit builds the
 * request for mViewModel.publish, whose result reaches onPublishResult. singleSelectMode,
 * currentIndex, imagePaths and uploadedImages are shared by the picker, upload and delete paths
 * and must stay in step.
 */
package com.dorvilio.cycle.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.brivatix.common.util.KeyboardUtil
import com.brivatix.common.util.ToastUtil
import com.brivatix.ui.layout_dsl.dp2px
import com.brivatix.ui.view.LoadingDialog
import com.talteren.bridge.activity.BaseFragment
import com.talteren.bridge.auto_service.AutoService
import com.talteren.bridge.utils.permission.PermissionHelper
import com.talteren.network.bean.cycle.CycleEntity
import com.talteren.network.model.CycleModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.prirara.furo.mediaselector.CompressEngineImpl
import com.prirara.furo.mediaselector.EditMediaInterceptor
import com.prirara.furo.mediaselector.ImageEngineProvider
import com.prirara.furo.mediaselector.LayoutResourceInjector
import com.prirara.furo.mediaselector.MediaSelectorHelper
import com.prirara.furo.mediaselector.SandboxFileEngineImpl
import com.dorvilio.cycle.activity.CycleChooseActivity
import com.dorvilio.cycle.activity.CyclePublishActivity
import com.dorvilio.cycle.adapter.CycleImageChooseAdapter
import com.dorvilio.cycle.dialog.CycleConfirmDialog
import com.dorvilio.cycle.dialog.CycleSetPriceDialog
import com.obtavo.cycle.R
import com.obtavo.cycle.databinding.FragmentCyclePublishBinding
import com.obtavo.lib_base.lifecycle.LiveDataBusX
import dev.framework.base.helper.bitmap.ImageLoader
import java.io.File
import java.net.URLEncoder

class CyclePublishFragment() : BaseFragment<CycleModel, FragmentCyclePublishBinding>() {

    /**
     * True while the current pick is for the cover (the cover view or grid slot 0) and false for
     * extra images. handleMediaResult, upload and the upload error path read it to decide whether
     * a picked image becomes the cover or is appended.
     */
    var singleSelectMode = false

    companion object {
        /**
         * Sets mediaType and the preset topic directly on the new instance. mediaType is expected
         * to be "1" for video or "2" for images, and initView configures no media section for any
         * other value.
         */
        fun newInstance(type: String, cycleBean: CycleEntity?): CyclePublishFragment {
            val fragment = CyclePublishFragment()
            fragment.mediaType = type
            fragment.cycle = cycleBean
            return fragment
        }
    }

    var mediaType = ""

    /**
     * The chosen video's selector entry, kept for the preview and for its duration when a price is
     * set.
     */
    private var selectedVideo: LocalMedia? = null

    var imageAdapter: CycleImageChooseAdapter? = null
        private set
    var loadingDialog: LoadingDialog? = null
        private set

    /**
     * Topic the post is linked to; submit refuses to publish while it is null.
     */
    private var cycle: CycleEntity? = null

    //提交状态
    private var submitting: Boolean = false

    /**
     * Request body for publish. It is reused between submits and only reset clears it, so keys
     * from an earlier attempt stay unless they are overwritten.
     */
    private var params = HashMap<String, Any>()

    /**
     * Index in imagePaths of the next image to upload. After a batch finishes it equals the number
     * of uploaded images, so a new batch appended to imagePaths starts at its first new path.
     */
    var currentIndex: Int = 0
    private var atNames: String = "" // 关联用户id

    private var price: Int = 0 //价格
    private var previewSize: Int = 0 //预览大小

    /**
     * Must be non-empty for submit. In image mode it is the id of the image shown in grid slot 0.
     */
    private var coverFileId: String = "" //图片时封面id/视频时封面id
    private var videoFileId: String = "" //视频id

    private var videoPath: String = ""
    private var coverPath: String = ""
    /**
     * Local paths of non-cover images in pick order. Entry i pairs with uploadedImages[i] and with
     * adapter position i + 1, because position 0 is the cover.
     */
    private var imagePaths: MutableList<String> = mutableListOf()

    /**
     * 已上传图片
     */
    private val uploadedImages: MutableList<String> = mutableListOf()

    @SuppressLint("CheckResult")
    private fun checkStoragePermission(): Boolean {
        var result = false
        PermissionHelper(this).request(
            Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe { aBoolean ->
            result = aBoolean
        }
        return result
    }

    override fun observeData() {
        mViewModel.publishResult.observe(this, ::onPublishResult)
    }


    /**
     * The grid listener below is attached only if initView has already created imageAdapter, which
     * happens only when mediaType is "2".
     */
    override fun initListener() {
        //文字变化时更新字数并检查发布按钮状态
        mBinding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The counter shows the current length against 120, so 35 characters shows
                // "35/120". refreshSubmitState follows because the publish button also needs
                // non-empty text.
                mBinding.tvTextNumber.text = "${s?.length}/120"
                mBinding.tvTips.visibility = if (s?.isEmpty() == true) View.VISIBLE else View.GONE
                refreshSubmitState()
            }
        })

        //选择封面（视频or图片）
        mBinding.llCover.setOnClickListener(::onCoverClick)
        //添加视频
        mBinding.llVideo.setOnClickListener(::onVideoClick)

        //删除封面
        mBinding.ivCoverDelete.setOnClickListener(::onCoverDeleteClick)
        //删除视频
        mBinding.ivVideoDelete.setOnClickListener(::onVideoDeleteClick)
        //多图添加与删除
        imageAdapter?.setOnChooseClickListener(object : CycleImageChooseAdapter.OnChooseClickListener {
            override fun onChooseClick(view: View, position: Int) {
                // Position 0 is the cover slot and picks a single image; any other position picks
                // extra images.
                singleSelectMode = position == 0
                if (position == 0) {
                    val cover: String = getCoverPath()
                    // A filled cover slot does not reopen the picker; the cover has to be deleted
                    // first.
                    if (cover == "") {
                        launchGallery(SelectMimeType.ofImage(), singleSelectMode);
                    }
                } else if (imageAdapter!!.getData().size < 11 && position == imageAdapter!!.getData().size) {
                    launchGallery(SelectMimeType.ofImage(), singleSelectMode);
                }
            }

            override fun onDeleteClick(view: View, position: Int) {
                onImageDeleteRequested(position)
            }

        })
        //删除关联圈子话题
        mBinding.ivDelete.setOnClickListener(::onCycleClearClick)
        //选择关联圈子话题
        mBinding.tvChoose.setOnClickListener(::onChooseCycleClick)
        //删除价格设定
        mBinding.ivDeletePrice.setOnClickListener(::onClearPriceClick)
        //选择价格设定
        mBinding.tvChoosePrice.setOnClickListener(::onChoosePriceClick)
        //删除关联用户
        mBinding.ivDeleteUser.setOnClickListener(::onClearUserClick)
        //选择关联用户
        mBinding.tvChooseUser.setOnClickListener(::onChooseUserClick)
    }

    override fun initView() {

        when (mediaType) {
            "1" -> {
                // Video mode hides the image grid, and imageAdapter stays null.
                mBinding.rvImage.visibility = View.GONE
                mBinding.groupVideo.visibility = View.VISIBLE
                mBinding.tvVideoTips.visibility = View.VISIBLE
            }

            "2" -> {
                mBinding.rvImage.visibility = View.VISIBLE
                mBinding.groupVideo.visibility = View.GONE
                mBinding.tvVideoTips.visibility = View.GONE
                // The adapter list starts with one entry, the cover slot at index 0, seeded with
                // coverFileId. Later cover uploads store the cover's local path there, not its id.
                imageAdapter =
                    CycleImageChooseAdapter(requireContext(), arrayListOf(coverFileId))
                mBinding.rvImage.apply {
                    layoutManager = GridLayoutManager(requireContext(), 3)
                    this.adapter = imageAdapter
                }
            }
        }



        loadingDialog =
            LoadingDialog(requireContext())

        // A topic passed to newInstance is shown, and both the choose and clear controls are
        // hidden.
        cycle?.let {
            mBinding.llCycle.visibility = View.VISIBLE
            mBinding.tvCycle.text = it.title
            mBinding.tvChoose.visibility = View.INVISIBLE
            mBinding.ivDelete.visibility = View.GONE
        }
    }

    override fun initData() {

    }

    @SuppressLint("CheckResult")
    private fun onCoverClick(v: View?) {

        KeyboardUtil.hideKeyboard(requireActivity())
        PermissionHelper(this).request(
            Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe { granted ->
            if (!granted) return@subscribe
            // Marks this pick as the cover so that handleMediaResult stores it in coverPath
            // instead of appending it to imagePaths.
            singleSelectMode = true
            val cover: String = getCoverPath()
            if (cover == "") {
                launchGallery(SelectMimeType.ofImage(), singleSelectMode);
            }
        }

    }

    private fun onVideoClick(v: View?) {
        KeyboardUtil.hideKeyboard(requireActivity())
        val video: String = videoPath
        // With no video yet the picker opens. Otherwise the selected video is previewed, and it
        // can be removed from the preview.
        if (video == "") {
            launchGallery(SelectMimeType.ofVideo(), false);
        } else {
            PictureSelector.create(this)
                .openPreview()
                .isPreviewFullScreenMode(true)
                .setImageEngine(ImageEngineProvider.getEngine())
                .setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
                    override fun onPreviewDelete(position: Int) {
                        mBinding.ivVideoDelete.visibility = View.GONE
                        mBinding.ivVideo.visibility = View.GONE
                        // Clearing both the path and the id sends the next tap back to the picker
                        // and disables publishing.
                        videoPath = ""
                        videoFileId = ""
                        refreshSubmitState()
                    }

                    override fun onLongPressDownload(context: Context?, media: LocalMedia?): Boolean {
                        return false
                    }
                })
                .startActivityPreview(0, true, arrayListOf(selectedVideo))
        }
    }

    private fun onCoverDeleteClick(view: View) {
        val tip = resources.getString(R.string.cycle_publish_delete)

        CycleConfirmDialog(tip, listener = {
            view.visibility = View.GONE
            mBinding.ivCover.visibility = View.GONE
            coverPath = ""
            coverFileId = ""
            uploadedImages.clear()
            refreshSubmitState()
        }).showDialog()
    }

    private fun onVideoDeleteClick(view: View) {
        val tip = resources.getString(R.string.cycle_publish_delete)

        CycleConfirmDialog(tip, listener = {
            view.visibility = View.GONE
            mBinding.ivVideo.visibility = View.GONE
            videoPath = ""
            videoFileId = ""
            refreshSubmitState()
        }).showDialog()

    }

    private fun onCycleClearClick(v: View?) {
        mBinding.llCycle.visibility = View.GONE
        mBinding.tvChoose.visibility = View.VISIBLE
        mBinding.tvCycle.text = ""
        cycle = null
    }

    private fun onChooseCycleClick(v: View?) {
        val intent = Intent(requireContext(), CycleChooseActivity::class.java)
        activityLauncher.launch(intent) { _, data ->

            if (data != null) {
                cycle = data.getSerializableExtra("topic") as CycleEntity?
                cycle?.let {
                    mBinding.llCycle.visibility = View.VISIBLE
                    mBinding.tvChoose.visibility = View.INVISIBLE
                    mBinding.tvCycle.text = it.title
                }
            }
        }
    }

    private fun onChoosePriceClick(view: View) {
        // The price dialog gets the video duration in milliseconds (the unit handleMediaResult
        // divides by 1000) or the count of uploaded non-cover image ids. With no video or no
        // images the size stays 0 and no dialog is shown.
        var size = 0
        if (mediaType == "1") {
            size = selectedVideo?.duration?.toInt() ?: 0
        } else if (mediaType == "2") {
            val images = uploadedImages.filter { s -> s != coverFileId }
            size = images.size
        }
        if (size != 0) {
            // The dialog returns a price and a preview size, which submit sends and the price row
            // displays.
            CycleSetPriceDialog(mediaType, size, listener = { p, s ->
                price = p
                previewSize = s
                mBinding.llCyclePrice.visibility = View.VISIBLE
                mBinding.tvChoosePrice.visibility = View.INVISIBLE
                mBinding.tvCyclePrice.text = p.toString()
            }).showDialog()
        }
    }

    private fun onClearPriceClick(view: View) {
        mBinding.llCyclePrice.visibility = View.GONE
        mBinding.tvChoosePrice.visibility = View.VISIBLE
        mBinding.tvCyclePrice.text = ""
        // These zero values are still sent by submit.
        price = 0
        previewSize = 0
    }

    private fun onClearUserClick(view: View) {
        mBinding.tvChooseUser.visibility = View.VISIBLE
        mBinding.llCycleUser.visibility = View.GONE
        mBinding.tvCycleUser.text = ""
        atNames = ""
    }

    private fun onChooseUserClick(view: View) {
        val module = AutoService.loadAppModuleService()
        // If no module service is returned, no dialog opens. The callback stores the chosen user's
        // id in atNames and shows the nickname.
        module?.showSearchAnchorDialog(callBack = { userId, nickName ->
            atNames = userId
            mBinding.llCycleUser.visibility = View.VISIBLE
            mBinding.tvCycleUser.text = nickName
            mBinding.tvChooseUser.visibility = View.INVISIBLE
        })
    }

    /**
     * 调用相册
     * @param chooseMode 文件类型
     * @param singleSelectMode 是否单选
     */
    private fun openGallery2(chooseMode: Int, singleSelectMode: Boolean) {
        // The picked list arrives in onResult and goes to onMediaSelected; cancelling changes
        // nothing.
        PictureSelector.create(requireActivity())
            .openGallery(chooseMode)
            .isDisplayCamera(true)
            .setFilterVideoMaxSecond(12000)
            .setSelectionMode(if (singleSelectMode) SelectModeConfig.SINGLE else SelectModeConfig.MULTIPLE)
            .setMaxSelectNum(if (singleSelectMode || chooseMode == SelectMimeType.ofVideo()) 1 else 10 - imagePaths.size)
            .setSelectorUIStyle(MediaSelectorHelper.buildStyle(requireContext()))
            .setMaxVideoSelectNum(1)
            .isOriginalControl(false)
            .setSandboxFileEngine(SandboxFileEngineImpl())
            .setImageEngine(ImageEngineProvider.getEngine())
            .setEditMediaInterceptListener(
                EditMediaInterceptor(
                    MediaSelectorHelper.getSandboxPath(requireContext()),
                    MediaSelectorHelper.buildCropOptions()
                )
            )
            .setCompressEngine(CompressEngineImpl())
            .setInjectLayoutResourceListener(LayoutResourceInjector())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    onMediaSelected(result)
                }

                override fun onCancel() {
                }
            })

    }

    private fun launchGallery(chooseMode: Int, singleSelectMode: Boolean) {
        openGallery2(chooseMode, singleSelectMode)
    }

    /**
     * 处理图片是否单选,若多选则堆叠上传
     */
    private fun onMediaSelected(result: List<LocalMedia>?) {
        handleMediaResult(result)
    }

    private fun refreshSubmitState() {
        updateSubmitState()
    }

    fun submit() {
        //重复提交
        if (submitting) return

        //文字和图片同时为空
        if (!TextUtils.isEmpty(mBinding.etContent.text) || imagePaths.isNotEmpty()) {

            //必须上传封面
            if (coverFileId.isEmpty()) {
                // Text alone also enters this branch, so a text-only post is refused until a cover
                // has been uploaded.
                ToastUtil.show(requireContext(), "请上传封面")
                return
            }

            //必须关联圈子
            if (cycle == null) {
                ToastUtil.show(requireContext(), R.string.cycle_not_choose)
                return
            }
        } else {
            //都为空
            ToastUtil.show(requireContext(), R.string.cycle_upload_image)
            return
        }

        params["productType"] = mediaType
        // The text is URL-encoded as UTF-8 before sending; for example, a space becomes "+".
        params["text"] = URLEncoder.encode(mBinding.etContent.text.toString(), "UTF-8")
        // Non-null here, because the checks above return when cycle is null.
        params["topicId"] = cycle?.id!!
        // Image ids exclude the cover id, so the cover is sent once, under coverFileId.
        if (mediaType == "1") {
            //视频作品
            params["videoFileId"] = videoFileId
        } else if (mediaType == "2" && imagePaths.size > 0) {
            //图片作品
            params["imageFileIds"] = uploadedImages.filter { s -> s != coverFileId }.toTypedArray()
        }
        params["coverFileId"] = coverFileId

        params["atNames"] = atNames
        params["price"] = price
        params["previewSize"] = previewSize


        mViewModel.publish(params)

        // The flag is set after publish is called and is cleared only by a failed publishResult,
        // so repeated calls return early until then.
        submitting = true
    }

    /**
     * 处理选择结果并上传
     */
    private fun handleMediaResult(result: List<LocalMedia>?) {

        // Only the first item's MIME type decides whether the whole result is treated as a video
        // or as images.
        if (result != null && result.isNotEmpty()) {
            if (PictureMimeType.isHasVideo(result[0].mimeType)) {
                // Duration is in milliseconds, and integer division gives whole seconds, so
                // anything over 1200 s is rejected. For example, 1,200,999 ms gives 1200 and
                // passes.
                if (result[0].duration / 1000 > 60 * 20) {
                    ToastUtil.show(requireContext(), R.string.cycle_publish_video_tip)
                    return
                }
                selectedVideo = result[0]
                videoPath = result[0].availablePath
                upload(videoPath, true)
            } else {
                if (PictureMimeType.isHasImage(result[0].mimeType)) {
                    if (singleSelectMode) {
                        // A cover pick uses only the first item.
                        coverPath = result[0].availablePath
                        upload(coverPath, false)
                    } else {
                        // All picked images are appended, and the chain starts at currentIndex,
                        // the first new path; upload moves on to the following paths by itself.
                        result.forEach { item ->
                            val path = item.availablePath
                            imagePaths.add(path)
                        }
                        upload(imagePaths[currentIndex], false)
                    }
                }
            }
        }
    }

    private fun upload(path: String, isVideo: Boolean) {

        // The same dialog stays open across a chained image batch and is dismissed after the last
        // upload or on error.
        loadingDialog?.showMessage("上传中...")

        mViewModel.upload(File(path), onSuccess = { id ->
            if (isVideo) {
                videoFileId = id
                mBinding.ivVideoDelete.visibility = View.VISIBLE
                mBinding.ivVideo.visibility = View.VISIBLE
                ImageLoader.loadRounded(mBinding.ivVideo, dp2px(7), videoPath)
                loadingDialog?.dismiss()
            } else {
                // A non-video upload in video mode is handled as the cover.
                if (mediaType == "1") {
                    coverFileId = id
                    mBinding.ivCoverDelete.visibility = View.VISIBLE
                    mBinding.ivCover.visibility = View.VISIBLE
                    ImageLoader.loadRounded(mBinding.ivCover, dp2px(7), coverPath)
                    loadingDialog?.dismiss()
                } else if (mediaType == "2") {
                    if (singleSelectMode) {
                        coverFileId = id
                        // Slot 0 of the grid gets the local path for display, while coverFileId
                        // keeps the server id.
                        imageAdapter?.getData()!![0] = coverPath
                        imageAdapter?.notifyItemChanged(0)

                        loadingDialog?.dismiss()
                    } else {
                        // The id and the adapter entry are added in the same order as imagePaths,
                        // which keeps index i aligned with adapter position i + 1.
                        uploadedImages.add(id)
                        imageAdapter?.getData()?.add(imagePaths[currentIndex])
                        // The add slot stays after the images while fewer than 11 slots are used;
                        // the 10th image takes the add slot's place instead.
                        if ((imageAdapter?.getData()?.size ?: 0) < 11) imageAdapter?.notifyItemInserted(currentIndex + 1)
                        else imageAdapter?.notifyItemChanged(currentIndex + 1)

                        currentIndex += 1
                        // 继续上传下一张
                        if (imagePaths.size > currentIndex) {
                            // Each success starts the next upload, so the images are sent one at a
                            // time in pick order.
                            upload(imagePaths[currentIndex], false)
                        } else {
                            loadingDialog?.dismiss()
                        }
                    }
                }
            }
            refreshSubmitState()
        }, onProgress = { p ->
            if (isVideo) {
                // Progress is shown only for video uploads.
                loadingDialog?.showMessage("上传中...(${p}%)")
            }
        }, onError = {
            loadingDialog?.dismiss()
            if (isVideo) {
                videoFileId = ""
                // Clearing the path lets the next tap on the video area reopen the picker.
                videoPath = ""
            } else {
                if (singleSelectMode) {
                    coverFileId = ""
                    coverPath = ""
                } else {
                    // 丢弃尚未上传的图片路径
                    if (currentIndex < imagePaths.size)
                        // Keeping the first currentIndex paths leaves imagePaths the same length
                        // as uploadedImages. For example, a fresh batch of 5 that fails on the 3rd
                        // keeps the 2 paths that were uploaded.
                        imagePaths = imagePaths.subList(0, currentIndex)
                }
            }
        }, onComplete = {})

    }

    private fun updateSubmitState() {
        var submitEnable = false

        if (mediaType == "1") {
            // Video posts need both a video id and a cover id, and image posts need a cover id and
            // at least one uploaded image. In both cases the text must also be non-empty.
            submitEnable = videoFileId.isNotEmpty() && coverFileId.isNotEmpty()
        } else if (mediaType == "2") {
            submitEnable =
                coverFileId.isNotEmpty() && uploadedImages.isNotEmpty()
        }

        (requireActivity() as CyclePublishActivity).setPublishEnabled(
            mBinding.etContent.text.toString().isNotEmpty()
                    && submitEnable
        )
    }

    private fun onPublishResult(it: Boolean) {
        if (it) {
            //发布成功
            ToastUtil.show(context, R.string.cycle_publish_success)

            // On success, other screens are notified through the "cycle_publish" bus key, then the
            // host activity returns RESULT_OK and closes.
            LiveDataBusX.get().with("cycle_publish", Boolean::class.java)
                .setValue(true)

            requireActivity().setResult(RESULT_OK)
            requireActivity().finish()
        } else {
            // A failed publish allows submit to run again.
            submitting = false
        }
    }

    private fun onImageDeleteRequested(position: Int) {
        showConfirmDialog(position)
    }

    private fun getCoverPath(): String {
        return coverPath
    }

    fun reset() {
        // Clears the uploaded ids, paths and previews for the current mode, then the text and the
        // optional choices shared by both modes.
        if (mediaType == "1") {
            mBinding.ivCoverDelete.visibility = View.GONE
            mBinding.ivCover.visibility = View.GONE
            ImageLoader.loadImage(mBinding.ivCover, "")
            coverPath = ""

            mBinding.ivVideoDelete.visibility = View.GONE
            mBinding.ivVideo.visibility = View.GONE
            ImageLoader.loadImage(
                mBinding.ivVideo, ""
            )
            videoPath = ""
            videoFileId = ""
            coverFileId = ""
        } else if (mediaType == "2") {
            currentIndex = 0
            uploadedImages.clear()
            imagePaths.clear()
            coverPath = ""
            coverFileId = ""

            if (imageAdapter != null) {
                // The grid returns to a single empty cover slot.
                imageAdapter!!.setNewData(arrayListOf(""))
            }
        }
        mBinding.etContent.setText("")
        // Calling the clear buttons reuses their handlers to drop the topic, price and linked
        // user; callOnClick runs the listener even while a button is hidden.
        mBinding.ivDelete.callOnClick()
        mBinding.ivDeletePrice.callOnClick()
        mBinding.ivDeleteUser.callOnClick()
        params.clear()
    }

    private fun showConfirmDialog(position: Int) {
        val tip = this@CyclePublishFragment.resources.getString(R.string.cycle_publish_delete)

        CycleConfirmDialog(tip, listener = {

            if (position == 0) {
                // Deleting the cover empties slot 0 in place, so the grid keeps its layout and the
                // images stay.
                imageAdapter!!.getData()[0] = ""
                coverPath = ""
                coverFileId = ""
                imageAdapter!!.notifyItemChanged(0)
            } else {
                // Position p maps to index p - 1 in imagePaths and uploadedImages. For example,
                // deleting position 2 removes the second image from both lists and entry 2 from
                // the adapter.
                imagePaths.removeAt(position - 1)
                uploadedImages.removeAt(position - 1)
                // currentIndex follows the list length, so the next batch starts right after the
                // remaining images.
                currentIndex--
                imageAdapter!!.getData().removeAt(position)
                imageAdapter?.notifyDataSetChanged()

                // Clears the price, because the price dialog was sized by the old image count.
                mBinding.ivDeletePrice.callOnClick()
            }
            refreshSubmitState()
        }).showDialog()
    }

    fun hasUnsavedContent():Boolean{
        // Any typed text or uploaded id counts as unsaved. In image mode, picked paths that never
        // finished uploading do not count.
        if (mediaType == "1") {
            if (mBinding.etContent.text.toString().isNotEmpty()||coverFileId.isNotEmpty() || videoFileId.isNotEmpty()){
                return true
            }
        } else if (mediaType == "2"){
            if (mBinding.etContent.text.toString().isNotEmpty()||coverFileId.isNotEmpty()) {
                return true
            }else if(uploadedImages.isNotEmpty()){
                return true
            }
        }
        return false
    }
}
