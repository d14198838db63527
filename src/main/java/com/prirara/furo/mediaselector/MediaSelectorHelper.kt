/*
 * Wraps the picture selector library in one-call pickers that open an image gallery, video gallery
 * or camera, optionally crop and compress, and hand the picks back through a callback as MediaInfo
 * values. Gallery pickers start from buildModel, which applies the theme from buildStyle, a
 * four-column grid, the image and sandbox file engines, layout injection and an edit interceptor.
 * That interceptor gets the directory from getSandboxPath and unratioed default crop options. Each
 * picker then adds its own selection mode, crop and compress engines before forResult. The camera
 * shortcuts skip buildModel, and resolveFilePath stands alone.
 */
package com.prirara.furo.mediaselector

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import androidx.core.content.ContextCompat
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.utils.DensityUtil
import com.prirara.furo.mediaselector.bean.MediaInfo
import com.yalantis.ucrop.UCrop
import java.io.File

object MediaSelectorHelper {

    /**
     * 构建裁剪配置
     */
    fun buildCropOptions(
        aspectRatioX: Float = 1f,
        aspectRatioY: Float = 1f,
        needAspectRatio: Boolean = false
    ): UCrop.Options {
        // A new Options object is made on every call, so a ratio set for one picker does not carry
        // into another.
        val options = UCrop.Options()
        options.setHideBottomControls(true)
        options.setFreeStyleCropEnabled(false)
        options.setShowCropFrame(true)
        options.setShowCropGrid(false)
        options.setCircleDimmedLayer(false)
        // The ratio is applied only when needAspectRatio is true. With the defaults (1, 1, false)
        // no ratio is set at all, which is what buildModel and pickImageWithCrop get.
        // pickImageWithAspectCrop with 16f and 9f reaches this line with 16:9.
        if (needAspectRatio) {
            options.withAspectRatio(aspectRatioX, aspectRatioY)
        }
        options.isCropDragSmoothToCenter(false)
        options.isUseCustomLoaderBitmap(false)
        // GIF and WebP are the two types listed for skipping the crop step.
        options.setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP())
        options.isForbidCropGifWebp(true)
        options.isForbidSkipMultipleCrop(false)
        // Lets the user zoom the image up to 100 times its starting scale inside the crop view.
        options.setMaxScaleMultiplier(100f)
        options.isDarkStatusBarBlack(false)
        options.setCropFrameColor(Color.parseColor("#AA6CEE"))
        options.setActiveControlsWidgetColor(Color.parseColor("#AA6CEE"))
        options.setStatusBarColor(Color.parseColor("#000000"))
        options.setToolbarColor(Color.parseColor("#212324"))
        options.setToolbarWidgetColor(Color.parseColor("#ffffff"))
        return options
    }

    /**
     * 构建带公共相册配置的 PictureSelectionModel
     */
    private fun buildModel(activity: Activity, mimeType: Int): PictureSelectionModel =
        PictureSelector.create(activity)
            .openGallery(mimeType)
            .setImageEngine(ImageEngineProvider.getEngine())
            .setSelectorUIStyle(buildStyle(activity))
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .setImageSpanCount(4)
            .isMaxSelectEnabledMask(true)
            .isAutomaticTitleRecyclerTop(true)
            .setSandboxFileEngine(SandboxFileEngineImpl())
            .setEditMediaInterceptListener(
                EditMediaInterceptor(getSandboxPath(activity), buildCropOptions())
            )
            .setInjectLayoutResourceListener(LayoutResourceInjector())

    /**
     * 选择图片，maxCount<=1 时自动切换为单选模式
     */
    @JvmStatic
    fun pickImages(
        activity: Activity,
        maxCount: Int,
        isDisplayCamera: Boolean,
        isPreviewImage: Boolean,
        listener: (ArrayList<MediaInfo>?) -> Unit
    ) {
        // 1 为单选，2 为多选
        val mode = if (maxCount <= 1) 1 else 2
        // apply calls setMaxSelectNum only in multi mode and returns the same model, so the chain
        // continues. In single mode the library's own maximum is left in place. For example,
        // maxCount 9 gives mode 2 with a cap of 9, while 1, 0 or -3 all give mode 1.
        buildModel(activity, SelectMimeType.ofImage()).apply {
            if (mode == 2) setMaxSelectNum(maxCount)
        }.setSelectionMode(mode)
            .isPreviewImage(isPreviewImage)
            .isDisplayCamera(isDisplayCamera)
            .isDirectReturnSingle(true)
            .setCompressEngine(CompressEngineImpl())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // The whole result list is converted in one call.
                override fun onResult(result: ArrayList<LocalMedia>) {
                    listener(MediaInfoConverter.toMediaInfoList(result))
                }

                // Cancelling calls the listener with null, so callers of this method must handle a
                // null list.
                override fun onCancel() {
                    listener(null)
                }
            })
    }

    /**
     * 选择图片并按指定比例裁剪，maxCount<=1 时为单选模式
     */
    fun pickImageWithAspectCrop(
        activity: Activity,
        maxCount: Int,
        isDisplayCamera: Boolean,
        isPreviewImage: Boolean,
        aspectRatioX: Float,
        aspectRatioY: Float,
        listener: (ArrayList<MediaInfo>?) -> Unit
    ) {
        // 1 为单选，2 为多选
        val mode = if (maxCount <= 1) 1 else 2
        // Uses the same mode rule as pickImages. The crop engine here gets options with the
        // caller's ratio switched on, while the edit interceptor from buildModel keeps the
        // unratioed defaults.
        buildModel(activity, SelectMimeType.ofImage()).apply {
            if (mode == 2) setMaxSelectNum(maxCount)
        }.setSelectionMode(mode)
            .isPreviewImage(isPreviewImage)
            .isDisplayCamera(isDisplayCamera)
            .isDirectReturnSingle(true)
            .setCropEngine(CropEngineImpl(buildCropOptions(aspectRatioX, aspectRatioY, true)))
            .setCompressEngine(CompressEngineImpl())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    listener(MediaInfoConverter.toMediaInfoList(result))
                }

                // Cancelling leaves the listener uncalled, so the listener runs only from
                // onResult.
                override fun onCancel() {}
            })
    }

    /**
     * 选择图片并裁剪（使用默认裁剪配置），maxCount<=1 时为单选模式
     */
    fun pickImageWithCrop(
        activity: Activity,
        maxCount: Int,
        isDisplayCamera: Boolean,
        isPreviewImage: Boolean,
        listener: (ArrayList<MediaInfo>?) -> Unit
    ) {
        // 1 为单选，2 为多选
        val mode = if (maxCount <= 1) 1 else 2
        // Crop uses the default options, so no aspect ratio is set for the crop frame.
        buildModel(activity, SelectMimeType.ofImage()).apply {
            if (mode == 2) setMaxSelectNum(maxCount)
        }.setSelectionMode(mode)
            .isPreviewImage(isPreviewImage)
            .isDisplayCamera(isDisplayCamera)
            .isDirectReturnSingle(true)
            .setCropEngine(CropEngineImpl(buildCropOptions()))
            .setCompressEngine(CompressEngineImpl())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // As in the ratio variant, cancel does not reach the listener.
                override fun onCancel() {}
                override fun onResult(result: ArrayList<LocalMedia>) {

                    listener(MediaInfoConverter.toMediaInfoList(result))
                }
            })
    }

    /**
     * 选取视频
     */
    fun pickVideo(
        activity: Activity,
        minSecond: Int,
        maxSecond: Int,
        isDisplayCamera: Boolean,
        isPreviewVideo: Boolean,
        listener: (MediaInfo) -> Unit
    ) {
        // Single choice only, and only videos whose length lies between minSecond and maxSecond
        // are offered. No crop or compress engine is added for video.
        buildModel(activity, SelectMimeType.ofVideo())
            // 单选
            .setSelectionMode(1)
            .isDisplayCamera(isDisplayCamera)
            .setFilterVideoMinSecond(minSecond)
            .setFilterVideoMaxSecond(maxSecond)
            .isPreviewVideo(isPreviewVideo)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // Only the first item is forwarded. A null or empty result means the listener
                    // is never called.
                    result?.firstOrNull()?.let { listener(MediaInfoConverter.toMediaInfo(it)) }
                }

                override fun onCancel() {}
            })
    }

    /**
     * 拍摄照片
     */
    fun takePhoto(activity: Activity, listener: (MediaInfo) -> Unit) {
        // Opens the camera without buildModel, so the shared theme, engines, sandbox and edit
        // interceptor do not apply to the capture.
        PictureSelector.create(activity)
            .openCamera(SelectMimeType.ofImage())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    result?.firstOrNull()?.let { listener(MediaInfoConverter.toMediaInfo(it)) }
                }

                override fun onCancel() {}
            })
    }

    /**
     * 录制视频
     */
    fun recordVideo(activity: Activity, listener: (MediaInfo) -> Unit) {
        // Takes the same direct camera path as takePhoto, only with the video mime type.
        PictureSelector.create(activity)
            .openCamera(SelectMimeType.ofVideo())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    result?.firstOrNull()?.let { listener(MediaInfoConverter.toMediaInfo(it)) }
                }

                override fun onCancel() {}
            })
    }

    /**
     * 根据 Uri 获取真实文件路径
     */
    fun resolveFilePath(context: Context, content: String): String? {
        var result: String? = null
        if (!content.contains("content")) {
            result = content
        } else {
            var cursor: Cursor? = null
            try {
                val uri = Uri.parse(content)
                // Only the _data column is requested. If query returns null, columnIndex is null
                // and hasRow is false, so the result stays null.
                cursor = context.contentResolver.query(uri, arrayOf("_data"), null, null, null)
                // getColumnIndexOrThrow throws when the provider has no _data column. The
                // exception leaves this method, but the finally block still closes the cursor.
                val columnIndex = cursor?.getColumnIndexOrThrow("_data")
                // An empty cursor has no row to read, so the result stays null.
                val hasRow = cursor?.moveToFirst() == true
                if (columnIndex != null && hasRow) result = cursor?.getString(columnIndex)
            } finally {
                cursor?.close()
            }
        }
        return result
    }

    /**
     * Builds the directory <external files dir>/Sandbox and creates it on first use.
     */
    fun getSandboxPath(context: Context): String {
        val externalFilesDir = context.getExternalFilesDir("")
        val customFile = File(externalFilesDir!!.absolutePath, "Sandbox")
        if (!customFile.exists()) customFile.mkdirs()
        // The trailing separator lets callers append a file name directly.
        return customFile.absolutePath + File.separator
    }

    /**
     * 构建主题样式
     */
    fun buildStyle(context: Context): PictureSelectorStyle {
        // Three sub-styles are filled separately and attached to the returned style at the end.
        val selectorStyle = PictureSelectorStyle()
        val selectMainStyle = SelectMainStyle()
        selectMainStyle.apply {
            // Grid items show a numbered selection badge, while the preview checkbox does not.
            isSelectNumberStyle = true
            isPreviewSelectNumberStyle = false
            isPreviewDisplaySelectGallery = true
            selectBackground = DrawableIds.selector_ps_default_num
            previewSelectBackground = DrawableIds.ps_preview_checkbox_selector
            setSelectNormalBackgroundResources(DrawableIds.ps_select_complete_normal_bg)
            setSelectNormalTextColor(ContextCompat.getColor(context, ColorIds.ps_color_53575e))
            setSelectNormalText(context.getString(StringIds.ps_send))
            adapterPreviewGalleryBackgroundResource = DrawableIds.ps_preview_gallery_bg
            // Sizes are converted from dp to pixels for the current screen, so 60dp becomes about
            // 180px at density 3.
            adapterPreviewGalleryItemSize = DensityUtil.dip2px(context, 60f)
            previewSelectText = context.getString(StringIds.ps_select)
            previewSelectTextSize = 13
            previewSelectTextColor = ContextCompat.getColor(context, ColorIds.ps_color_white)
            previewSelectMarginRight = DensityUtil.dip2px(context, 6f)
            selectBackgroundResources = DrawableIds.ps_select_complete_bg
            // This text is the one shown once items are selected; setSelectNormalText above is
            // used before any selection.
            selectText = context.getString(StringIds.ps_send_num_next)
            selectTextSize = 12
            selectTextColor = ContextCompat.getColor(context, ColorIds.ps_color_white)
            mainListBackgroundColor = ContextCompat.getColor(context, ColorIds.ps_color_black)
            isCompleteSelectRelativeTop = false
            isPreviewSelectRelativeBottom = true
            isAdapterItemIncludeEdge = false
        }
        val barStyle = TitleBarStyle()
        barStyle.apply {
            titleBackgroundColor = Color.parseColor("#212324")
            isHideCancelButton = true
            isAlbumTitleRelativeLeft = true
            titleLeftBackResource = DrawableIds.ic_media_close
            // A color resource id is given here as the album title background resource.
            titleAlbumBackgroundResource = ColorIds.ps_color_transparent
            titleDrawableRightResource = DrawableIds.ic_grey_arrow
            previewTitleLeftBackResource = DrawableIds.ps_ic_normal_back
        }
        val bottomNavBarStyle = BottomNavBarStyle()
        bottomNavBarStyle.apply {
            bottomNarBarBackgroundColor = Color.parseColor("#212324")
            bottomPreviewNarBarBackgroundColor = Color.parseColor("#212324")
            bottomPreviewNormalText = context.getString(StringIds.ps_preview)
            bottomPreviewNormalTextColor = ContextCompat.getColor(context, ColorIds.ps_color_9b)
            bottomPreviewNormalTextSize = 13
            isCompleteCountTips = false
            bottomPreviewSelectText = context.getString(StringIds.ps_preview_num)
            bottomPreviewSelectTextColor = ContextCompat.getColor(context, ColorIds.ps_color_white)
            bottomEditorText = context.getString(StringIds.ps_custom_crop)
            bottomEditorTextSize = 13
        }
        // The sub-styles reach the selector only through this assignment; filling them without
        // attaching them has no effect.
        selectorStyle.apply {
            this.titleBarStyle = barStyle
            this.bottomBarStyle = bottomNavBarStyle
            this.selectMainStyle = selectMainStyle
        }
        return selectorStyle
    }
}
