/*
 * Shows and edits the signed-in user's profile: loadUserInfo fetches it, and bindUserInfo fills
 * the views and records the starting tag names and ids. The option pickers for gender, education,
 * profession, emotion, income, height and weight update a label, and every pick except gender also
 * posts its one field at once through postUserInfoChanges. The finish button runs uploadAvatar,
 * which uploads a cropped avatar first when one exists and then reaches submitChangedFields.
 * submitChangedFields compares the other fields with the cached user object and sends only the
 * ones that differ. Crop, location, avatar and tag screens return their results through
 * onActivityResult, using request codes 0, 1, 2, 3, 4, 16 and 32.
 */
package com.qz.video.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.bumptech.glide.Glide
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.brivatix.common.util.TimeUtils
import com.gartelor.tree.databinding.ActivityCenterUserinfoBinding
import com.talteren.bridge.activity.BaseActivity
import com.talteren.bridge.utils.AgeCalculator
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.bean.ProfessionInfoEntity
import com.talteren.network.bean.TagEntity
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.repository.TagRepository
import com.talteren.network.repository.UserRepository
import com.talteren.network.response.UserInfoEntity
import com.google.gson.reflect.TypeToken
import com.qz.video.activity.list.CitySelectListActivity
import com.qz.video.activity.list.LocationActivity
import com.qz.video.app.YZBApplication
import com.qz.video.bean.eventbus.EventBusMessage
import com.qz.video.mvp.activity.ChangeAvatarActivity
import com.qz.video.oss.OssUploadResult
import com.qz.video.oss.OssUploader
import com.qz.video.utils.DensityUtils
import com.brivatix.common.util.GsonUtils
import dev.framework.base.helper.bitmap.ImageLoader
import com.brivatix.commen.util.LogUtils2
import com.qz.video.utils.StatisticsUtils
import com.brivatix.commen.util.ToastUtils2
import com.qz.video.utils.UserViewUtils
import com.well.model.R
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import lib.core.base.prefs.AppPreferences
import lib.core.base.http.api.ApiClient
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * The education, emotion and income pickers store the chosen list index plus one, and bindUserInfo
 * subtracts one to show it again. For example, a server education value of 4 selects
 * educationLevels[3].
 */
class CenterUserInfoActivity : BaseActivity<BaseViewModel, ActivityCenterUserinfoBinding>() {

    /**
     * Comma-joined tag names from the server profile. submitChangedFields compares the interest
     * text against this value.
     */
    private var interestNames = ""
    /**
     * Tag names shown in interestEt. They start as the server names and are replaced by the text
     * returned from the tag screen, then split by comma when the cached user is rebuilt.
     */
    private var tagNames: String? = ""
    /**
     * Comma-joined tag ids from the server profile. This is the baseline that selectedTagIds must
     * differ from before tags are sent.
     */
    private var tagIds = ""
    private var professionId = 0
    private var educationIndex = 0
    private var emotionIndex = 0   // 情感状态下标，从 1 开始
    private var incomeIndex = 0    // 收入范围下标，从 1 开始
    private val avatarId = -1
    private var optionsPicker: OptionsPickerView<Any>? = null
    private var birthdayPicker: TimePickerView? = null

    // 预设选项列表（字符串下标 +1 = 服务端枚举值）
    private val educationLevels: ArrayList<String> =
        arrayListOf("小学", "初中", "高中", "本科", "研究生", "博士", "其他")
    private val emotionStates: ArrayList<String> =
        arrayListOf("未婚", "已婚", "离异", "不婚主义", "其他")
    private val incomeRanges: ArrayList<String> =
        arrayListOf("少于5万", "5至10万", "10至20万", "20万至50万", "50万以上")
    // 职业列表（来自 AppLocalConfig 或本地缓存）
    private var professions: List<ProfessionInfoEntity>? = null

    private var selectedTagIds = ""  // 用户新选的兴趣标签 ids，逗号分隔

    // 用于保存修改过的字段
    private val pendingChanges = HashMap<String, String>()

    // 记录头像文件（裁剪后的）
    private var avatarFile: File? = null

    /**
     * Loads the profession list before the profile request, so bindUserInfo can turn a profession
     * id into its name.
     */
    override fun initData() {
        this.professions = AppLocalConfig.getProfessions()
        loadUserInfo()
    }

    /**
     * Requests the profile on the IO scheduler and handles the result on the main thread. Either
     * failure path closes the screen, so it is never left half-filled.
     */
    private fun loadUserInfo() {
        UserRepository.getUserInfoWithExtend(YZBApplication.getUserInfo().name)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<UserInfoEntity?, Any?>() {
                override fun onOtherError(e: Throwable) {
                    ToastUtils2.show(this@CenterUserInfoActivity, R.string.msg_network_bad_check_retry)
                    finish()
                }
                // Ignores the response if the activity is already closing or the body is null.
                override fun onSuccess(s: UserInfoEntity?) {
                    if (this@CenterUserInfoActivity.isFinishing || s == null) return
                    bindUserInfo(s)
                }
                override fun onFail(failResponse: FailResponse<Any?>?) {
                    failResponse?.let { Toast.makeText(applicationContext, it.message, Toast.LENGTH_SHORT).show() }
                    finish()
                }
            })
    }

    /**
     * Fills every view from the server entity. It also builds interestNames, tagNames and tagIds,
     * which later decide whether tags changed.
     */
    private fun bindUserInfo(entity: UserInfoEntity) {
        // This preference, default false, decides whether the GPS location row is shown at all.
        val isAcLocationOpen = AppPreferences.getInstance(mContext).getBoolean("KEY_ANCHOR_LOCATION", false)

        // 性别
        if ("female" == entity.sex) {
            mBinding.tvGender.setText(R.string.female)
        } else {
            mBinding.tvGender.setText(R.string.male)
        }

        //生日
        if (TextUtils.isEmpty(entity.birthday) || entity.birthday == "0000-00-00") {
            // A missing or all-zero birthday is replaced on the entity itself, so the parsing
            // below always finds three dash-separated parts.
            entity.birthday = "1990-06-15"
            mBinding.constellationTv.setText(resources.getString(R.string.constellation_cancer))
        }
        mBinding.birthdayEt.setText(entity.getBirthday())
        // Month and day come from splitting "yyyy-MM-dd". For "1990-06-15" this gives month 6 and
        // day 15, which are passed to the constellation lookup.
        val month: Int = (entity.getBirthday())!!.split("-")[1].toInt()
        val day: Int = (entity.birthday)!!.split("-")[2].toInt()
        mBinding.constellationTv.setText(AgeCalculator.getConstellation(this, month, day))

        //兴趣和个性标签
        if (entity.tags == null || entity.tags!!.isEmpty()) {
            interestNames = ""
            tagNames = ""
        } else {
            // Appends each name and id with a trailing comma. Tags a(3) and b(7) give "a,b," and
            // "3,7,", and the checks below then drop the last character.
            for (i in 0 until entity.getTags()!!.size) {
                interestNames += entity.getTags()!![i].getTagname() + ","
                tagNames += entity.getTags()!![i].getTagname() + ","
                tagIds += entity.getTags()!![i].getTagid().toString() + ","
            }
            if (interestNames.lastIndexOf(",") != -1) {
                interestNames = interestNames.substring(0, interestNames.length - 1)
            }
            if (tagNames!!.lastIndexOf(",") != -1) {
                tagNames = tagNames!!.substring(0, tagNames!!.length - 1)
            }
            if (tagIds.lastIndexOf(",") != -1) {
                tagIds = tagIds.substring(0, tagIds.length - 1)
            }
        }
        mBinding.interestEt.setText(interestNames)

        //昵称
        mBinding.nicknameTv.setText(entity.nickname)

        //运营地
        mBinding.uiLocationEt.setText(entity.location)

        //头像
        UserViewUtils.loadAvatar(this@CenterUserInfoActivity, entity.avatar,  mBinding.userInfoPortraitIv)
        //签名
        mBinding.signatureEt.setText(entity.signature)
        // The locate row shows the entity's GPS location, or an empty string when it is null.
        if (isAcLocationOpen) {
            mBinding.userInfoItemLocate.visibility = View.VISIBLE
            val gpsLocation = if (entity.getAcLocation() == null) "" else entity.getAcLocation()
            mBinding.uiLocateEt.setText(gpsLocation)
        } else {
            mBinding.userInfoItemLocate.visibility = View.GONE
        }

        //个人信息模块
        val p = entity.getPersonalInfo()
        if (p != null) {
            // 身高：服务端存储的纯数字 + 上下限 100/200
            when (p.height) {
                // Heights of exactly 100 and 200 show the min and max labels. Any other value
                // shows as the number plus "cm", e.g. 157 becomes "157cm".
                100 -> mBinding.etHeight.setText(resources.getString(R.string.userinfo_height_min))
                200 -> mBinding.etHeight.setText(resources.getString(R.string.userinfo_height_max))
                else -> mBinding.etHeight.setText(p.height.toString() + "cm")
            }
            when (p.weight) {
                30 -> mBinding.etWeight.setText(resources.getString(R.string.userinfo_weight_min))
                100 -> mBinding.etWeight.setText(resources.getString(R.string.userinfo_weight_max))
                else -> mBinding.etWeight.setText(p.weight.toString() + "kg")
            }
            // A value of 0 means not set and leaves the view untouched. Otherwise value minus one
            // indexes the preset list.
            if (p.education != 0) {
                mBinding.etEducation.setText(educationLevels[p.education - 1])
            }
            // Professions are matched by id rather than by position, so the server id does not
            // need to match the list order.
            if (p.profession != 0 && professions != null) {
                for (pi in professions!!) {
                    if (pi.id == p.profession) {
                        mBinding.etProfession.setText(pi.name)
                    }
                }
            }
            if (p.emotion != 0) {
                mBinding.etEmotion.setText(emotionStates[p.emotion - 1])
            }
            if (p.income != 0) {
                mBinding.etIncome.setText(incomeRanges[p.income - 1])
            }
        }
    }

    // type：1 性别，2 学历，3 职业，4 情感，5 收入，6 身高，7 体重
    private fun showOptionsPicker(list: List<Any>?, type: Int) {
        // Any null or empty list returns silently. That includes professions when neither the
        // preference cache nor AppLocalConfig supplied one.
        if (list == null || list.isEmpty()) return
        // The initial selection is index 60 for height and 30 for weight. In the lists built by
        // onHeightClickedBody and onWeightClickedBody these are "160cm" and "60kg", because index
        // 0 holds the min label.
        optionsPicker = com.bigkoo.pickerview.builder.OptionsPickerBuilder(this) { options1, options2, options3, v ->
            pendingChanges.clear()
            // pendingChanges is cleared first, so each pick posts only its own field plus the
            // "type" entry.
            when (type) {
                // Gender only changes the label here. submitChangedFields later sends "male" only
                // when the label equals R.string.male, and "female" otherwise.
                1 -> mBinding.tvGender.text = list[options1] as String
                3 -> {
                    val pi = list[options1] as ProfessionInfoEntity
                    professionId = pi.id
                    mBinding.etProfession.text = pi.name
                    pendingChanges["profession"] = professionId.toString()
                }
                2 -> {
                    educationIndex = options1 + 1
                    mBinding.etEducation.text = list[options1] as String
                    pendingChanges["education"] = educationIndex.toString()
                }
                4 -> {
                    emotionIndex = options1 + 1
                    mBinding.etEmotion.text = list[options1] as String
                    pendingChanges["emotion"] = emotionIndex.toString()
                }
                5 -> {
                    incomeIndex = options1 + 1
                    mBinding.etIncome.text = list[options1] as String
                    pendingChanges["income"] = incomeIndex.toString()
                }
                6 -> {
                    // 身高：列表显示原始文本（如 "157cm"），服务端需要纯数字
                    val heightText = list[options1] as String
                    // Keeps only the digits of the picked text, e.g. "157cm" becomes "157",
                    // because the server stores a plain number.
                    val heightNum = heightText.replace("[^0-9]".toRegex(), "")
                    heightValue = heightNum
                    mBinding.etHeight.text = heightText
                    pendingChanges["height"] = heightNum
                }
                7 -> {
                    val weightText = list[options1] as String
                    val weightNum = weightText.replace("[^0-9]".toRegex(), "")
                    weightValue = weightNum
                    mBinding.etWeight.text = weightText
                    pendingChanges["weight"] = weightNum
                }
            }
            postUserInfoChanges(pendingChanges)
        }
            .setSelectOptions(if (type == 6) 60 else if (type == 7) 30 else 0)
            .setLayoutRes(R.layout.pickerview_time_option) { v ->
                val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                val tvConfirm = v.findViewById<TextView>(R.id.tv_confirm)
                tvCancel.setOnClickListener { optionsPicker?.dismiss() }
                // Confirm calls returnData before dismiss, which fires the selection callback
                // above.
                tvConfirm.setOnClickListener {
                    optionsPicker?.returnData()
                    optionsPicker?.dismiss()
                }
            }
            .setDividerColor(0)
            .setOutSideCancelable(true)
            .build()
        // The list items are shown directly. The callback casts each one back to String, or to
        // ProfessionInfoEntity for type 3.
        optionsPicker?.setPicker(list)
        optionsPicker?.show()
    }

    /**
     * Adds "type"="1" to the given map, which is pendingChanges itself, and sends it. Only a
     * failure message is shown; success and other errors are silent.
     */
    private fun postUserInfoChanges(params: MutableMap<String, String>) {
        params["type"] = "1"
        ApiClient.editUserInfo(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<Any, Any?>() {
                override fun onFail(failResponse: FailResponse<Any?>?) {
                    failResponse?.let { Toast.makeText(applicationContext, it.message, Toast.LENGTH_SHORT).show() }
                }
                override fun onOtherError(e: Throwable) {}
                override fun onSuccess(s: Any) {}
            })
    }

    private var heightValue = ""
    private var weightValue = ""

    /**
     * 只提交修改过的字段到服务端
     */
    private fun submitChangedFields() {
        // The cached user object is both the baseline for change checks and the object updated and
        // returned on success.
        val u = YZBApplication.getUserInfo()

        val name = mBinding.nicknameTv.text.toString().trim()
        val birthday = mBinding.birthdayEt.text.toString().trim()
        val location = mBinding.uiLocationEt.text.toString().trim()
        val signature = mBinding.signatureEt.text.toString().trim()
        val sex = if (getString(R.string.male) == mBinding.tvGender.text.toString()) {
            "male"
        } else {
            "female"
        }
        val interest = mBinding.interestEt.text.toString().trim()
        val acLocate = mBinding.uiLocateEt.text.toString().trim()

        // An empty nickname stops the save with a toast, and the screen stays open.
        if (TextUtils.isEmpty(name)) {
            ToastUtils2.show(this, R.string.msg_nickname_empty)
            return
        }

        var isModify = false
        val map: MutableMap<String, String?> = HashMap()

        // The outer check decides whether anything could have changed. If nothing did, the else
        // branch just finishes. The inner checks then add only the fields that differ.
        if (
            name != u.nickname
            || birthday != u.getBirthday()
            || location != u.location
            || signature != u.signature
            || sex != u.sex
            || interest != interestNames
            || avatarId != -1
            ||
            (
                !getString(R.string.location_not_get).equals(acLocate)
                &&
                !acLocate.equals(u.getAcLocation())
            )
        ) {
            // TextUtils.equals treats two nulls as equal. A null cached value compared with a
            // non-null trimmed text counts as a change.
            if (!TextUtils.equals(name, u.getNickname())) {
                isModify = true
                map["nickname"] = name
            }

            if (!TextUtils.equals(birthday, u.getBirthday())) {
                isModify = true
                map["birthday"] = birthday
            }

            if (!TextUtils.equals(sex, u.sex)) {
                isModify = true
                map["gender"] = sex
            }

            if (!TextUtils.equals(signature, u.signature)) {
                isModify = true
                map["signature"] = signature
            }

            if (!getString(R.string.location_not_get).equals(acLocate) && !TextUtils.equals(acLocate, u.getAcLocation())) {
                isModify = true
                map["gpsLocation"] = acLocate
            }

            // An empty location is always sent as the default location string once the outer check
            // passes, even when the cached value is also empty.
            if (TextUtils.isEmpty(location)) {
                isModify = true
                map["location"] = getString(R.string.default_user_location)
            } else {
                if (!TextUtils.equals(location, u.location)) {
                    isModify = true
                    map["location"] = location
                }
            }

            if (avatarId != -1) {
                isModify = true
                map["avatarId"] = avatarId.toString() + ""
            }

            // Tags are sent only when the tag screen returned ids that are non-empty and differ
            // from the server ids. Text-only differences do not send tags.
            if (!TextUtils.isEmpty(selectedTagIds) && !TextUtils.equals(tagIds, selectedTagIds)) {
                isModify = true
                map["tags"] = selectedTagIds
            }

            // The outer check can pass on interest text alone while no field is added, so this
            // closes the screen without a request.
            if (!isModify) {
                finish()
                return
            }

            ApiClient.editUserInfo(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<Any, Any?>() {
                    override fun onOtherError(e: Throwable) {}

                    override fun onFail(failResponse: FailResponse<Any?>?) {
                        failResponse?.let { Toast.makeText(applicationContext, it.message, Toast.LENGTH_SHORT).show() }
                    }

                    override fun onSuccess(s: Any) {
                        // Posts event 48 even when the activity is finishing. The cached user
                        // updates and the result only happen while the screen is open.
                        org.greenrobot.eventbus.EventBus.getDefault().post(EventBusMessage(48))
                        if (!isFinishing) {
                            u.nickname = name
                            u.setBirthday(birthday)
                            u.location = location
                            u.sex = sex
                            u.signature = signature
                            // The "location not available" placeholder is stored as an empty GPS
                            // location.
                            u.setAcLocation(if (acLocate == resources.getString(R.string.location_not_get)) "" else acLocate)

                            // Rebuilds tags by position, pairing the j-th id with the j-th name.
                            // Ids "3,7" and names "a,b" give TagEntity(a,3) and TagEntity(b,7). An
                            // empty id part leaves tagid unset.
                            val tagsArray =  selectedTagIds.split(",").toTypedArray()
                            val tagList = ArrayList<TagEntity>()

                            for (j in tagsArray.indices) {
                                val tags = TagEntity()
                                val tagNamesArray = tagNames!!.split(",").toTypedArray()
                                tags.tagname = (tagNamesArray[j])
                                if (!TextUtils.isEmpty(selectedTagIds.split(",").toTypedArray()[j])) {
                                    tags.setTagid(selectedTagIds.split(",").toTypedArray()[j].trim().toInt())
                                }
                                tagList.add(tags)
                            }
                            // Replaces the cached tags only when new ids were picked.
                            if (!TextUtils.isEmpty(selectedTagIds)) u.setTags(tagList)

                            // Returns the updated user under "data" with RESULT_OK, for the caller
                            // to read.
                            val intent = Intent()
                            intent.putExtra("data", u)
                            this@CenterUserInfoActivity.setResult(RESULT_OK, intent)
                            finish()
                        }
                    }
                })
        } else {
            finish()
        }
    }

    /**
     * 有裁剪后的头像时先上传头像，否则直接提交资料
     */
    private fun uploadAvatar() {
        // The avatar is uploaded only when a cropped file exists on disk. Otherwise the profile
        // fields are submitted directly.
        if (avatarFile != null && avatarFile!!.exists()) {
            LogUtils2.register(OssUploader::class.java, CenterUserInfoActivity::class.java.simpleName)
            val callback = object : OssUploader.UploadCallback {
                // When the upload fails, the text fields are still submitted.
                override fun onError() {
                    if (!isFinishing) {
                        submitChangedFields()
                    }
                }

                override fun onSuccess(result: PutObjectResult) {
                    // The server callback body is parsed as JSON into OssUploadResult. Its
                    // filename is then registered as the user logo, and AvatarUploadObserver
                    // submits the fields after that request.
                    val uploadResult = GsonUtils.fromJson(result.serverCallbackReturnBody, OssUploadResult::class.java) as OssUploadResult?
                    if (!isFinishing && uploadResult != null && !TextUtils.isEmpty(uploadResult.filename)) {
                        ApiClient.setUserLogo(uploadResult.filename)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(AvatarUploadObserver(this@CenterUserInfoActivity))
                    }
                }

                override fun hideProgress() {}

                override fun showProgress() {}
            }
            // The upload goes to the "userPic" target with type 1 and shows its progress, then the
            // method returns so fields are not submitted twice.
            OssUploader.create(this, "userPic").setFile(avatarFile).setShowProgress(true).setType(1).upload(callback)
            return
        }
        submitChangedFields()
    }

    /**
     * Every branch runs only when the result is not RESULT_CANCELED.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_CANCELED) {
            when (requestCode) {
                1 -> {
                    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                        // Request 1 reads a camera capture from a fixed external-storage file and
                        // starts a 720 by 720 crop. It also stores the returned path under
                        // "user_Image".
                        val tempFile = File(Environment.getExternalStorageDirectory(), "faceImage.jpg")
                        avatarFile = DensityUtils.cropImage(this@CenterUserInfoActivity, Uri.fromFile(tempFile), 720, 720, 2)
                        val prefs = AppPreferences.getInstance(this@CenterUserInfoActivity)
                        prefs.putString("user_Image", avatarFile?.absolutePath)
                    } else {
                        ToastUtils2.show(this@CenterUserInfoActivity, resources.getString(R.string.msg_alert_no_sd_card))
                    }
                }
                // Request 0 crops the image Uri returned by the picker at the same 720 by 720
                // size.
                0 -> avatarFile = DensityUtils.cropImage(this@CenterUserInfoActivity, data!!.data, 720, 720, 2)
                2 -> {
                    // The crop result is decoded from avatarFile. Images narrower than 720 pixels
                    // are not shown and trigger a blur toast, but avatarFile keeps the file.
                    if (avatarFile != null && avatarFile!!.exists()) {
                        val bitmap = BitmapFactory.decodeFile(avatarFile!!.absolutePath)
                        if (bitmap != null) {
                            if (bitmap.width >= 720) {
                                mBinding.userInfoPortraitIv.setImageBitmap(bitmap)
                            } else {
                                Toast.makeText(this@CenterUserInfoActivity, getString(R.string.live_cover_blur), Toast.LENGTH_SHORT).show()
                            }
                        }
                    } else {
                        ImageLoader.loadImage(mContext, mBinding.userInfoPortraitIv, AppPreferences.getInstance(this@CenterUserInfoActivity).getString("userImage"))
                    }
                }
                // Requests 3 and 16 both write their returned text into the GPS location field.
                3 -> {
                    val loc = data!!.getStringExtra("extra_select_location")
                    mBinding.uiLocateEt.setText(loc)
                }
                4 -> {
                    if (!TextUtils.isEmpty(data!!.getStringExtra("avatarUrl"))) {
                        // Glide is skipped once the activity is destroyed, since loads into a
                        // destroyed activity are rejected.
                        if (!isDestroyed) {
                            Glide.with(this).load(data.getStringExtra("avatarUrl"))
                                .into(mBinding.userInfoPortraitIv)
                        }
                    }
                }
                16 -> {
                    val city = data!!.getStringExtra("extra_key_select_city")
                    mBinding.uiLocateEt.setText(city)
                }
                // Request 32 takes the names and ids chosen on the tag screen, shows the names,
                // and sends the ids straight away through updateUserTags.
                32 -> {
                    tagNames = data!!.getStringExtra("extra_user_tag_list_name")
                    // 新选的 tag id 集合
                    selectedTagIds = data.getStringExtra("extra_user_tag_list_id").toString()
                    // 去掉方括号的结果未被使用，显示的仍是原始文本
                    tagNames?.replace("\\[".toRegex(), "")?.replace("\\]".toRegex(), "")
                    mBinding.interestEt.setText(tagNames)
                    updateUserTags(selectedTagIds)

                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the crop path, or null when no crop exists, so a recreated activity can still
        // upload it.
        outState.putString("user_Image", avatarFile?.absolutePath)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Rebuilds the crop path saved under "user_Image" in the instance state.
        avatarFile = savedInstanceState.getString("user_Image")?.let { File(it) }
    }

    /**
     * Wires every row to its picker or screen. Education, profession, emotion and income open
     * showOptionsPicker directly with type codes 2 to 5.
     */
    override fun initListener() {
        mBinding.ivUserInfoBack.setOnClickListener { finish() }
        mBinding.tvUserInfoFinish.setOnClickListener { onFinishClickedBody() }
        mBinding.userInfoPortraitIv.setOnClickListener { onAvatarClickedBody() }
        mBinding.uiLocateEt.setOnClickListener { onCityClickedBody() }
        mBinding.rlGender.setOnClickListener { onGenderClickedBody() }
        mBinding.rlEducation.setOnClickListener { showOptionsPicker(educationLevels, 2) }
        mBinding.rlProfession.setOnClickListener { showOptionsPicker(professions, 3) }
        mBinding.rlEmotion.setOnClickListener { showOptionsPicker(emotionStates, 4) }
        mBinding.rlIncome.setOnClickListener { showOptionsPicker(incomeRanges, 5) }
        mBinding.rlHeight.setOnClickListener { onHeightClickedBody() }
        mBinding.rlWeight.setOnClickListener { onWeightClickedBody() }
        mBinding.userInfoBirthdayRl.setOnClickListener { onBirthdayClickedBody() }
        mBinding.interestEt.setOnClickListener { onInterestClickedBody() }
        // Tapping the GPS location field opens LocationActivity with request code 3. Its
        // extra_select_location result is written back in onActivityResult.
        mBinding.uiLocateEt.setOnClickListener { val intent = Intent(this@CenterUserInfoActivity, LocationActivity::class.java)
            startActivityForResult(intent, 3) }
        mBinding.uiLocationEt.setOnClickListener {
            val intent = Intent(mContext, LocationActivity::class.java)
            intent.putExtra("type",1)
            // The operating location uses the result launcher with "type"=1 instead of
            // onActivityResult, and a null result leaves the text unchanged.
            getResultLauncher().launch(intent) { _, result ->
                if (result != null) {
                    val loc = result.getStringExtra("extra_select_location")
                    mBinding.uiLocationEt.setText(loc)
                }
            }
            }
    }

    /**
     * uploadAvatar may finish the activity on its direct path. finish() only schedules closing, so
     * the preference writes below still run.
     */
    private fun onFinishClickedBody() {
        // 有头像时先上传头像，再提交修改过的字段
        uploadAvatar()

        // 保存头像文件路径
        if (avatarFile != null && avatarFile!!.exists()) {
            val prefs = AppPreferences.getInstance(this)
            prefs.putString("nickname", mBinding.nicknameTv.text.toString())
            // The avatar path is saved under a key equal to the current nickname text, next to a
            // "nickname" entry holding that same text.
            prefs.putString(mBinding.nicknameTv.text.toString(), avatarFile!!.absolutePath)
        }
    }

    /**
     * Opens the avatar screen with request code 4. It returns an "avatarUrl" that is shown with
     * Glide.
     */
    private fun onAvatarClickedBody() {
        StatisticsUtils.onEvent("set_user_logo")
        val nIntent = Intent(this, ChangeAvatarActivity::class.java)
        startActivityForResult(nIntent, 4)
    }

    private fun onCityClickedBody() {
        StatisticsUtils.onEvent("set_location")
        val intent = Intent(this, CitySelectListActivity::class.java)
        startActivityForResult(intent, 16)
    }

    private fun onGenderClickedBody() {
        showOptionsPicker(listOf(resources.getString(R.string.male), resources.getString(R.string.female)), 1)
    }

    /**
     * Builds 102 entries: the min label, "101cm" through "200cm", and the max label. Index i
     * between 1 and 100 therefore means 100+i cm.
     */
    private fun onHeightClickedBody() {
        val all = arrayListOf<String>(resources.getString(R.string.userinfo_height_min))
        for (i in 101 until 201) {
            all.add("${i}cm")
        }
        all.add(resources.getString(R.string.userinfo_height_max))
        showOptionsPicker(all, 6)
    }

    /**
     * Builds 72 entries: the min label, "31kg" through "100kg", and the max label. Index i between
     * 1 and 70 means 30+i kg.
     */
    private fun onWeightClickedBody() {
        val all = arrayListOf<String>(resources.getString(R.string.userinfo_weight_min))
        for (i in 31 until 101) {
            all.add("${i}kg")
        }
        all.add(resources.getString(R.string.userinfo_weight_max))
        showOptionsPicker(all, 7)
    }

    private fun onBirthdayClickedBody() {
        val selectedDate = Calendar.getInstance()
        // The picker opens on the date currently shown, parsed with the same "yyyy-MM-dd" pattern
        // used to write it back.
        selectedDate.setTime(Date(TimeUtils.parseTime(mBinding.birthdayEt.text.toString(),"yyyy-MM-dd")))
        // The range ends today, so future birthdays cannot be picked, and only year, month and day
        // columns are shown. The pick updates the text and the constellation; the birthday is sent
        // only when submitChangedFields finds it different.
        birthdayPicker = com.bigkoo.pickerview.builder.TimePickerBuilder(this) { date, v ->
            // 选中回调，设置生日至输入框

            val birthday = TimeUtils.formatTime(date.time, "yyyy-MM-dd")
            mBinding.birthdayEt.setText(birthday)
            val age = AgeCalculator.getConstellationByDate(mContext, birthday)
            mBinding.constellationTv.setText(age)
        }
            .setLayoutRes(R.layout.pickerview_custom_time) { v ->
                // 自定义取消和确认按钮
                val tvTitle = v.findViewById<TextView>(R.id.tv_cancel)
                val tvConfirm = v.findViewById<TextView>(R.id.tv_confirm)
                tvTitle.setOnClickListener { birthdayPicker?.dismiss() }
                tvConfirm.setOnClickListener { birthdayPicker?.returnData()
                    birthdayPicker?.dismiss() }
            }
            .setDate(selectedDate)
            .setRangDate(null, Calendar.getInstance())
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .isCenterLabel(true)
            .setDividerColor(0)
            .build()

        birthdayPicker?.show()
    }

    /**
     * Sets the default location text before any profile arrives. When a cached profession JSON
     * exists, it is parsed into the professions list.
     */
    override fun initView() {
        mBinding.uiLocationEt.setText(R.string.default_user_location)
        //职业列表缓存
        val json = AppPreferences.getInstance(mContext).getString("key_param_profession")
        if (json != null) {
            professions = GsonUtils.fromJson(json, object : TypeToken<List<ProfessionInfoEntity>>() {}.type)

        }
        // Nickname editing is allowed only while the "key_change_user_name" preference is empty.
        // Otherwise the field is disabled and a tip is shown.
        if (TextUtils.isEmpty(AppPreferences.getInstance(this).getString("key_change_user_name"))) {
            mBinding.nicknameTv.isEnabled = true
            mBinding.changeNameTip.visibility = View.GONE
        } else {
            mBinding.nicknameTv.isEnabled = false
            mBinding.changeNameTip.visibility = View.VISIBLE
        }
    }

    //更新用户标签
    private fun updateUserTags(tags: String?) {
        // The tag update result is ignored; UserTagUpdateObserver handles no outcome.
        TagRepository.instance.updateTags(tags).subscribe(UserTagUpdateObserver())
    }

    private class UserTagUpdateObserver: ResponseObserver<Any?, Any?>() {
        override fun onFail(failResponse: FailResponse<Any?>?) {
        }

        override fun onOtherError(e: Throwable) {
        }

        override fun onSuccess(s: Any?) {

        }

    }

    /**
     * Passes the current tag names and ids to the tag screen, preferring ids picked earlier in
     * this session over the server ids.
     */
    private fun onInterestClickedBody() {
        StatisticsUtils.onEvent("mine_edit_userinfo_user_tag")
        val nIntent = Intent(this, UserTagSetActivity::class.java)
        // tagNames is used only when it is longer than one character. Otherwise the server
        // interest names are sent.
        if (tagNames != null && tagNames!!.length > 1) {
            nIntent.putExtra("extra_user_tag_list_name", tagNames)
        } else {
            nIntent.putExtra("extra_user_tag_list_name", interestNames)
        }
        nIntent.putExtra("extra_user_tag_list_id", if (TextUtils.isEmpty(selectedTagIds)) tagIds else selectedTagIds)
        startActivityForResult(nIntent, 32)
    }

    companion object
    {

        /**
         * 头像更新 Observer
         */
        private class AvatarUploadObserver(private val mActivity: CenterUserInfoActivity) : ResponseObserver<Any, Any>() {
            /**
             * Held in the companion but able to call the activity's private submitChangedFields,
             * because it sits inside the class body.
             */
            override fun onOtherError(e: Throwable) {}
            override fun onFail(failResponse: FailResponse<Any>?) {
                if (failResponse != null) {
                    ToastUtils2.show(mActivity.mContext, failResponse.message)
                }
            }
            /**
             * On success it shows a toast and posts event 48, unless the activity is closing.
             */
            override fun onSuccess(s: Any) {
                if (mActivity.isFinishing) return
                ToastUtils2.show(mActivity.mContext, mActivity.getString(R.string.post_header_success))
                org.greenrobot.eventbus.EventBus.getDefault().post(EventBusMessage(48))
            }
            /**
             * onFinish continues the save chain by submitting the remaining profile fields, unless
             * the activity is already finishing.
             */
            override fun onFinish() {
                super.onFinish()
                if (mActivity.isFinishing) return
                mActivity.submitChangedFields()
            }
        }
    }
}
