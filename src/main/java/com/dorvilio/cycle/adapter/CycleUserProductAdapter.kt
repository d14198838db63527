/*
 * Binds each CycleDetailEntity to an item_cycle_detail row: author details and badges, topic,
 * time, counts, a ViewPager2 media carousel, an @-user live view and a comment view. convert
 * performs the full bind, while the payload overload of onBindViewHolder applies small updates
 * (star toggle, comment/gift text) without rebinding everything. Taps on a carousel page go to the
 * action callback, and child clicks open a video browser, an image list or a web page depending on
 * productType. Gift results go to onStatsChange, and comment count changes update the entity and
 * rebind the row.
 */
package com.dorvilio.cycle.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivatix.commen.util.DensityUtil2
import com.brivatix.common.util.ScreenUtil
import com.brivatix.ui.layout_dsl.dp
import dev.framework.base.helper.bitmap.ImageLoader
import com.talteren.bridge.auto_service.AutoService
import com.talteren.bridge.utils.AgeCalculator
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.AppConfig
import com.talteren.network.bean.cycle.CycleDetailEntity
import com.talteren.network.bean.cycle.CycleEntity
import com.talteren.network.bean.cycle.CycleUserEntity
import com.talteren.network.router.RouterApi
import com.dorvilio.cycle.R
import com.dorvilio.cycle.activity.CycleImageListActivity
import com.dorvilio.cycle.activity.CycleVideoBrowseActivity
import com.dorvilio.cycle.view.AnchorLivingView
import com.dorvilio.cycle.view.CycleCommentView
import com.qz.video.adapter_new.MyBaseQuickAdapter
import com.obtavo.lib_base.lifecycle.ActivityStack

/**
 * The list passed in must really be a MutableList at runtime, since it is cast before being handed
 * to the base adapter.
 */
class CycleUserProductAdapter(
    data: List<CycleDetailEntity>,
    val action: (CycleDetailEntity, Int) -> Unit,
    val onStatsChange: ((CycleDetailEntity, Int, Int, Int) -> Unit)?
) :
    MyBaseQuickAdapter<CycleDetailEntity, BaseViewHolder>(
        R.layout.item_cycle_detail,
        data as MutableList<CycleDetailEntity>
    ) {
    override fun convert(holder: BaseViewHolder, item: CycleDetailEntity) {
        // 头像
        ImageLoader.loadImage(holder.getView(R.id.iv_avatar), item.userInfo.logoUrl)
        holder.setText(R.id.tv_name, item.userInfo.nickname)
        holder.setText(R.id.tv_content, item.text)
        // A null or empty location becomes an empty string, so the info line ends with "·" rather
        // than showing "null".
        val location = if (item.userInfo.location.isNullOrEmpty()) {
            ""
        } else item.userInfo.location
        // Any gender other than "male", including null, gets the female label.
        if ("male" != item.userInfo.gender) {
            holder.setText(R.id.tv_info, "女·${item.userInfo.age}·$location")
        } else {
            holder.setText(R.id.tv_info, "男·${item.userInfo.age}·$location")
        }
        holder.setGone(R.id.iv_certify, !item.userInfo.cycleCertification)
        // The status label is shown only when the post belongs to the logged-in user and its
        // status is 3; otherwise it is hidden.
        holder.setGone(
            R.id.tv_status,
            item.userInfo.name != AppLocalConfig.getUserName() || item.status != 3
        )
        val ivLevel = holder.getView<ImageView>(R.id.iv_level)
        val userLevel = item.userInfo.level
        // A level of 0 hides the badge; otherwise the app module service draws it with type 2.
        if (userLevel == 0) {
            ivLevel.visibility = View.GONE
        } else {
            ivLevel.visibility = View.VISIBLE
            AutoService.loadAppModuleService()?.setUserLevel(
                ivLevel, 2, item.userInfo.vipLevel
            )
        }
        val ivNoble = holder.getView<ImageView>(R.id.iv_noble)
        val nobleLevel = item.userInfo.nobleLevel
        // Noble badges follow the same rule as the level badge but are drawn with type 5.
        if (nobleLevel == 0) {
            ivNoble.visibility = View.GONE
        } else {
            ivNoble.visibility = View.VISIBLE
            AutoService.loadAppModuleService()?.setUserLevel(
                ivNoble, 5, item.userInfo.nobleLevel
            )
        }
        // At least one topic is required; the first entry is cast to CycleEntity and its title is
        // shown.
        holder.setText(R.id.tv_class, (item.topicList[0] as CycleEntity).title)
        holder.setText(
            R.id.tv_time,
            AgeCalculator.formatDate(context, item.createTimestamp * 1000)
        )
        holder.setText(
            R.id.tv_browse,
            formatCount(item.statistics.playCount)
        )
        val tvStar = holder.getView<TextView>(R.id.tv_star)
        tvStar.text = formatCount(item.statistics.starCount)
        // setCompoundDrawables draws nothing without bounds, so each star icon is given a 21dp
        // square first.
        if (item.star) {
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_started)!!
            drawable.setBounds(
                0, 0,
                DensityUtil2.dp2px(context, 21.0),
                DensityUtil2.dp2px(context, 21.0)
            )
            tvStar.setCompoundDrawables(drawable, null, null, null)
        } else {
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_star)!!
            drawable.setBounds(
                0, 0,
                DensityUtil2.dp2px(context, 21.0),
                DensityUtil2.dp2px(context, 21.0)
            )
            tvStar.setCompoundDrawables(drawable, null, null, null)
        }

        holder.setText(
            R.id.tv_earn,
            "${item.statistics.commentCount}评论，${item.statistics.giftCount}礼物"
        )
        // The row at position 0 shows layout_other and hides group_user; every other row does the
        // reverse.
        holder.setGone(R.id.layout_other, holder.layoutPosition != 0)
        holder.setGone(R.id.group_user, holder.layoutPosition == 0)
        // productType 1 shows the video icon and productType 2 shows the page indicator.
        holder.setGone(R.id.iv_video, item.productType != 1)
        holder.setGone(R.id.tv_indicator, item.productType != 2)
        holder.setText(R.id.tv_indicator, "1/${item.imageListUrl?.size}")
        // 图片
        val vpBanner = holder.getView<ViewPager2>(R.id.view_pager)
        var params = vpBanner.layoutParams
        // The pager is 4:3 on the screen width minus 30dp; e.g. width 1080px at density 3 gives
        // (1080 − 90) × 4 / 3 = 1320px.
        params.height = ((ScreenUtil.getScreenWidth(context) - 30.dp) * 4) / 3
        vpBanner.layoutParams = params
        // For videos the cover URL is appended to the entity's own list; the contains check stops
        // it being added again on each rebind.
        if (item.productType == 1 && item.imageListUrl?.contains(item.coverUrl) == false) {
            item.imageListUrl?.add(item.coverUrl)
        }
        // imageListUrl must not be null here; an empty list skips all carousel setup.
        if (item.imageListUrl!!.isNotEmpty() == true) {
            val bannerAdapter = CycleDetailBrowseAdapter(
                item.imageListUrl!!,
                item.previewSize, item.canReadFull
            ) {
                // A page tap forwards the item and the row's current position, read when the tap
                // happens.
                action.invoke(item, holder.layoutPosition)
            }
            vpBanner.adapter = bannerAdapter
            (vpBanner.tag as? ViewPager2.OnPageChangeCallback)?.let {
                vpBanner.unregisterOnPageChangeCallback(it)
            }
            val pageCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    //改变文本指示页面显示
                    holder.setText(
                        R.id.tv_indicator,
                        "${position + 1}/${item.imageListUrl?.size}"
                    )
                }
            }
            // The callback is kept in the pager's tag so the next bind of this recycled view can
            // unregister it; otherwise old callbacks would keep writing another item's page count
            // into the indicator.
            vpBanner.tag = pageCallback
            vpBanner.registerOnPageChangeCallback(pageCallback)
            bannerAdapter.addChildClickViewIds(R.id.preview_view)
            // A click on preview_view opens a screen based on productType, with the top activity
            // of ActivityStack as the host.
            bannerAdapter.setOnItemChildClickListener { _, _, _ ->
                when (item.productType) {
                    1 -> {
                        CycleVideoBrowseActivity.startActivity(
                            ActivityStack.getInstance()
                                .getTopActivity() as Activity, item.id
                        )
                    }

                    2 -> {
                        CycleImageListActivity.start(
                            ActivityStack.getInstance()
                                .getTopActivity() as Activity, item
                        )
                    }

                    else -> {
                        // Types other than 1 and 2 open a web page for the product id; a null
                        // detail URL leaves only the "?id=" query.
                        AutoService.loadAppModuleService()?.startWebActivity(
                            context,
                            RouterApi.getInstance()
                                .buildUrl("${AppConfig.getProductDetailUrl() ?: ""}?id=${item.id}")
                        )
                    }
                }

            }
        }
        // Only the first @-mentioned user is shown in the live view, and both views are hidden
        // when the list is null or empty.
        holder.setGone(R.id.tv_living, item.atUserList.isNullOrEmpty())
        val llLiving = holder.getView<AnchorLivingView>(R.id.layout_living)
        llLiving.visibility =
            if (item.atUserList.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!item.atUserList.isNullOrEmpty()) {
            llLiving.setUser(item.atUserList!![0] as CycleUserEntity)
        }
        val llComment = holder.getView<CycleCommentView>(R.id.layout_comment)
        // The first lambda gets the new comment count, stores it on the entity, updates the text,
        // and then calls notifyItemChanged so the row is rebound.
        llComment.bindDetail(item, {
            item.statistics.commentCount = it
            holder.setText(
                R.id.tv_earn,
                "${it}评论，${item.statistics.giftCount}礼物"
            )
            notifyItemChanged(holder.layoutPosition)
        }) {
            // The gift dialog needs a top activity with a fragment manager; if there is none, the
            // !! throws.
            val supportFragmentManager = ActivityStack.getInstance()
                .getTopActivity()?.supportFragmentManager!!
            AutoService.loadLiveStudioService()?.showGiftDialog(
                context, supportFragmentManager, item.userInfo.name
            ) { viewHeight, giftCount ->
                onStatsChange?.invoke(item, holder.layoutPosition, viewHeight, giftCount)
            }
        }
    }

    /**
     * Only the first payload is read and it must be an Int: 1 marks the post starred and adds one,
     * 2 unstars it and subtracts one, and 3 refreshes the comment/gift text.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            // With no payloads the full bind runs, which goes through convert.
            onBindViewHolder(holder, position)
        } else {
            val tvStar = holder.getView<TextView>(R.id.tv_star)
            if (payloads[0] as Int == 1) {
                // The star count on the entity itself is changed here, so each delivery of payload
                // 1 or 2 shifts the stored count again.
                data[position].statistics.starCount += 1
                val drawable = ContextCompat.getDrawable(context, R.drawable.ic_started)!!
                drawable.setBounds(
                    0, 0,
                    DensityUtil2.dp2px(context, 21.0),
                    DensityUtil2.dp2px(context, 21.0)
                )
                tvStar.setCompoundDrawables(drawable, null, null, null)
                tvStar.text = formatCount(data[holder.layoutPosition].statistics.starCount)
            } else if (payloads[0] as Int == 2) {
                data[position].statistics.starCount -= 1
                val drawable = ContextCompat.getDrawable(context, R.drawable.ic_star)!!
                drawable.setBounds(
                    0, 0,
                    DensityUtil2.dp2px(context, 21.0),
                    DensityUtil2.dp2px(context, 21.0)
                )
                tvStar.setCompoundDrawables(drawable, null, null, null)
                tvStar.text = formatCount(data[holder.layoutPosition].statistics.starCount)
            } else if (payloads[0] as Int == 3) {
                // Payload 3 only redraws the text from values already stored on the entity; it
                // changes no counts.
                holder.setText(
                    R.id.tv_earn,
                    "${data[position].statistics.commentCount}评论，${data[position].statistics.giftCount}礼物"
                )
            }
        }

    }

    /**
     * Counts of 10000 and up use "w" and counts of 1000 and up use "k"; anything smaller prints as
     * is.
     */
    private fun formatCount(count: Int): String {
        return if (count >= 10000) {
            // A remainder under 1000 drops the decimal, so 20500 gives "2w" while 25300 gives
            // "2.5w", and 19990 rounds to "2.0w".
            if (count % 10000 < 1000) {
                "${count / 10000}w"
            } else {
                "${String.format("%.1f", count / 10000f)}w"
            }

        } else if (count >= 1000) {
            // The same rule applies to thousands: 1050 gives "1k" and 1230 gives "1.2k".
            if (count % 1000 < 100) {
                "${count / 1000}k"
            } else {
                "${String.format("%.1f", count / 1000f)}k"
            }
        } else {
            "$count"
        }
    }
}
