/*
 * Draws a watcher's avatar with one decorative frame and an optional bottom-right badge, chosen by
 * a fixed priority in bindWatchingUser. A mystery user whose name differs from the current user's
 * gets the mystery avatar. Everyone else gets their avatar URL, and then the first matching rule
 * applies and returns, in this order: all-time ranking, yearly ranking, advance guard, guard,
 * custom frame URL, VIP level or top VIP, fan level, newV level, manager status, and finally the
 * default frame. Most rules take a frame URL from AppResources and fall back to a bundled image
 * through AvatarFrameLoader. Because bind may run again on the same view, the badge is hidden up
 * front, and only the badge-carrying rules show it again.
 */
package com.lorvedor.module.livestudio.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.databinding.LayoutWatcherHeadImageContainerBinding
import com.lorvedor.module.livestudio.display.ResourceLookup
import com.lorvedor.module.livestudio.util.AvatarFrameLoader
import com.lorvedor.module.livestudio.util.FansGroupUtils
import com.lorvedor.sdk.viewlibrary.extension.loadImage
import com.lorvedor.sdk.viewlibrary.extension.loadDrawable
import com.lorvedor.sdk.viewlibrary.extension.loadUrl
import com.lorvedor.sdk.viewlibrary.interfaces.StudioLevelState
import com.brivatix.common.util.LogUtil
import com.talteren.network.AppResources

class WatcherHeadImageContainer : ConstraintLayout {

    /**
     * Inflated into this container right after the superclass constructor runs, so both
     * constructors end up with the same children.
     */
    private val mDataBinding =
        LayoutWatcherHeadImageContainerBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    /**
     * Hides the frame view, then hands AvatarFrameLoader the first-place contributor frame. It
     * passes the same 300 and 368 as every other showDefaultFrame call in this class.
     */
    private fun showDefaultAvatarFrame() {
        mDataBinding.ivHeadImageFrame.visibility = View.INVISIBLE
        AvatarFrameLoader.showDefaultFrame(
            mDataBinding.ivHeadImageFrame,
            mDataBinding.ivHeadImage,
            R.mipmap.icon_rice_roll_contributor_1th_avatar_frame_1,
            300,
            368
        )
    }

    fun bindWatchingUser(watchingUserEntity: StudioLevelState) {

        // The mystery check is skipped when the name matches FansGroupUtils.currentUserName(), so
        // that user is decorated normally.
        if (watchingUserEntity.isMystery() && TextUtils.equals(
                watchingUserEntity.getName(),
                FansGroupUtils.currentUserName()
            ).not()
        ) {
            // Only the mystery avatar and the default frame are applied here. The badge stays
            // hidden, and no ranking, guard or VIP data is read.
            mDataBinding.ivHeadImage.loadDrawable(R.mipmap.ic_mystery_man)
            mDataBinding.ivBottomRightBadge.visibility = View.GONE
            mDataBinding.ivHeadImageFrame.visibility = View.GONE

            showDefaultAvatarFrame()
            return
        } else {
            mDataBinding.ivHeadImage.loadUrl(
                watchingUserEntity.getAvatarUrl(),
                R.mipmap.somebody,
                R.mipmap.somebody
            )
            mDataBinding.ivHeadImageFrame.visibility = View.VISIBLE
            // Hiding the badge on each bind keeps a badge from an earlier bind off a user whose
            // rule shows none.
            mDataBinding.ivBottomRightBadge.visibility = View.GONE
        }

        // Read before the checks, but used only when no ranking or guard rule has matched.
        val level = watchingUserEntity.customFrameUrl()
        LogUtil.log(
            "lytest",
            "name=" + watchingUserEntity.getNickname() + " rankingListForAll=" + watchingUserEntity.getRankingListForAll() + " rankingListForYear=" + watchingUserEntity.getRankingListForYear() +
                    " agt=" + watchingUserEntity.getAdvanceGuardLevel() + "  guardLevel=" + watchingUserEntity.getGuardLevel() + "  customUrl=" + level
        )

        /**
         * 贡献榜
         */
        val agt = watchingUserEntity.getRankingListForAll()
        // All-time ranks 1 to 3 take priority over everything else. Rank 0, or a rank of 4 or
        // more, falls through to the yearly check.
        if (1 <= agt && agt < 4) {
            val entity =
                AppResources.getRankingForAllFrame(agt)

            LogUtil.log("lytest", "  " + entity.url + "   ")
            // Each rank has its own bundled fallback, e.g. rank 2 uses all_number2. The fallback
            // is shown directly when the AppResources URL is null or empty, and is otherwise
            // passed to loadFrame along with the URL.
            val defaultRes = when {
                agt == 1 -> R.mipmap.all_number1
                agt == 2 -> R.mipmap.all_number2
                else -> R.mipmap.all_number3
            }
            if (entity.url.isNullOrEmpty()) {
                AvatarFrameLoader.showDefaultFrame(
                    mDataBinding.ivHeadImageFrame,
                    mDataBinding.ivHeadImage,
                    defaultRes,
                    300,
                    368
                )
            } else {
                AvatarFrameLoader.loadFrame(
                    context,
                    mDataBinding.ivHeadImageFrame,
                    mDataBinding.ivHeadImage,
                    entity.url!!,
                    defaultRes
                )
            }

            return
        } else {
            // Reached only when the all-time rank is outside 1 to 3. Yearly ranks 1 to 3 get their
            // own fallbacks, e.g. rank 3 uses icon_rice_roll_contributor_3th_avatar_frame_1.
            val agt2 = watchingUserEntity.getRankingListForYear()
            if (1 <= agt2 && agt2 < 4) {
                val entity =
                    AppResources.getRankingForYearFrame(agt2)
                val defaultRes = when {
                    agt2 == 1 -> R.mipmap.icon_rice_roll_contributor_1th_avatar_frame_1
                    agt2 == 2 -> R.mipmap.icon_rice_roll_contributor_2th_avatar_frame_1
                    else -> R.mipmap.icon_rice_roll_contributor_3th_avatar_frame_1
                }
                if (entity.url.isNullOrEmpty()) {
                    AvatarFrameLoader.showDefaultFrame(
                        mDataBinding.ivHeadImageFrame,
                        mDataBinding.ivHeadImage,
                        defaultRes,
                        300,
                        368
                    )
                } else {
                    AvatarFrameLoader.loadFrame(
                        context,
                        mDataBinding.ivHeadImageFrame,
                        mDataBinding.ivHeadImage,
                        entity.url!!,
                        defaultRes
                    )
                }


                return
            }
        }

        /**
         * 守护
         */
        val guardLevel = watchingUserEntity.getAdvanceGuardLevel()
        // Unlike the other rules, an advance guard level with an empty frame URL draws nothing and
        // falls through to the regular guard level.
        if (1 <= guardLevel && guardLevel < 4) {

            val url = AppResources.getAgtFrame(guardLevel).url
            if (url.isNullOrEmpty().not()) {
                // Levels 2 and 3 have their own fallback images; level 1 uses ic_guard_normal_new.
                val defaultRes: Int = when {
                    guardLevel == 2 -> R.mipmap.ic_guard_live_new
                    guardLevel == 3 -> R.mipmap.ic_guard_love_new
                    else -> R.mipmap.ic_guard_normal_new
                }

                AvatarFrameLoader.loadFrame(
                    context,
                    mDataBinding.ivHeadImageFrame,
                    mDataBinding.ivHeadImage,
                    url!!,
                    defaultRes
                )
                return
            }
        }

        val guardLevel2 = watchingUserEntity.getGuardLevel()
        if (1 <= guardLevel2 && guardLevel2 < 4) {
            val entity =
                AppResources.getGuardFrame(guardLevel2)
            val defaultRes = when {
                guardLevel2 == 2 -> R.mipmap.ic_guard_live_new
                guardLevel2 == 3 -> R.mipmap.ic_guard_love_new
                else -> R.mipmap.ic_guard_normal_new
            }
            // Regular guard levels 1 to 3 always stop here, using the bundled image when the URL
            // is null or empty.
            if (entity.url.isNullOrEmpty()) {
                AvatarFrameLoader.showDefaultFrame(
                    mDataBinding.ivHeadImageFrame,
                    mDataBinding.ivHeadImage,
                    defaultRes,
                    300,
                    368
                )
            } else {

                AvatarFrameLoader.loadFrame(
                    context,
                    mDataBinding.ivHeadImageFrame,
                    mDataBinding.ivHeadImage,
                    entity.url!!,
                    defaultRes
                )
            }


            return
        }

        /**
         * 自定义头像框
         */
        if (!level.isNullOrEmpty()) {
            // A custom frame URL is loaded straight into the frame view without AvatarFrameLoader,
            // and the badge stays hidden.
            mDataBinding.ivHeadImageFrame.loadImage(level)
            return
        }

        /**
         * vip会员
         */
        val vipLevel = watchingUserEntity.getVipLevel()
        // VIP levels 1 to 7 always show a badge resolved by name; level 5 looks up "ic_vip_head5".
        if (1 <= vipLevel && vipLevel < 8) {
            val entity = AppResources.getVipFrame(
                watchingUserEntity.getVipLevel()
            )
            val drawableRes = ResourceLookup.getResourceId(resources, context, "ic_vip_head" + vipLevel)
            val path = entity.url

            mDataBinding.ivBottomRightBadge.visibility = View.VISIBLE
            mDataBinding.ivBottomRightBadge.setImageResource(drawableRes)

            mDataBinding.ivHeadImageFrame.visibility = View.VISIBLE
            // A frame URL takes priority. Without one, level 7 gets ic_emperor, level 6 gets
            // ic_king, and levels 1 to 5 get the default frame.
            if (path.isNullOrEmpty().not()) {
                mDataBinding.ivHeadImageFrame.loadImage(path)
            } else {
                if (vipLevel == 6 || vipLevel == 7) {
                    AvatarFrameLoader.showDefaultFrame(
                        mDataBinding.ivHeadImageFrame,
                        mDataBinding.ivHeadImage,
                        if (vipLevel == 7) R.drawable.ic_emperor else R.drawable.ic_king,
                        300,
                        368
                    )
                } else {
                    showDefaultAvatarFrame()
                }
            }

            return
        } else if (watchingUserEntity.isTopVip()) {
            // Top VIP is checked only when the VIP level is outside 1 to 7, and it pairs the
            // default frame with its own badge.
            showDefaultAvatarFrame()
            mDataBinding.ivBottomRightBadge.visibility = View.VISIBLE
            mDataBinding.ivBottomRightBadge.setImageResource(R.mipmap.ic_top_watcher_vip)
            return
        }

        /**
         * 粉丝等级、认证、场控角标
         */

        val fan = watchingUserEntity.getFanLevel()
        // Fan levels 1 to 3 each pick one of three badges over the default frame.
        if (1 <= fan && fan < 4) {
            showDefaultAvatarFrame()
            mDataBinding.ivBottomRightBadge.visibility = View.VISIBLE
            when {
                fan == 1 -> mDataBinding.ivBottomRightBadge.setImageResource(R.mipmap.icon_silent_fan)
                fan == 2 -> mDataBinding.ivBottomRightBadge.setImageResource(R.mipmap.icon_life_fan)
                fan == 3 -> mDataBinding.ivBottomRightBadge.setImageResource(R.mipmap.icon_love_fan)
            }
            return
        }

        // Any positive newV level shows the same single badge.
        if (watchingUserEntity.newVLevel() > 0) {
            showDefaultAvatarFrame()
            mDataBinding.ivBottomRightBadge.visibility = View.VISIBLE
            mDataBinding.ivBottomRightBadge.setImageResource(R.mipmap.floating_screen_newv)
            return
        }

        // Manager status 3 shows the super manager badge and 2 shows the manager badge; any other
        // value falls through.
        if (watchingUserEntity.getManagerStatus() == 3 || watchingUserEntity.getManagerStatus() == 2) {
            showDefaultAvatarFrame()
            mDataBinding.ivBottomRightBadge.visibility = View.VISIBLE
            mDataBinding.ivBottomRightBadge.setImageResource(
                if (watchingUserEntity.getManagerStatus() == 3) R.mipmap.ic_super_manager_avatar_right
                else R.mipmap.ic_manager_avatar_right
            )
            return
        }

        // No rule matched, so the default frame is shown and the badge stays hidden.
        showDefaultAvatarFrame()

    }

}
