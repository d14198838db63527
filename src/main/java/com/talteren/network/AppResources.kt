package com.talteren.network

import com.brivatix.resources.bean.CommentBackgroundResourceEntity
import com.brivatix.resources.bean.UserImageEntity
import com.brivatix.resources.bean.UserTitle
import com.brivatix.resources.room.repository.DBResourcesUserImageRepository
import com.talteren.network.bean.RoomBottomMenuEntity

/**
 * The app's resources from the server (user titles and the like), kept once loaded; empty before. The resources answer
 * carries user images, titles and comment backgrounds only: the other stores below stay empty.
 */
object AppResources {
    val instance: AppResources get() = this

    @Volatile
    private var userTitles: List<UserTitle>? = null

    /** Keeps the user titles the server's resources list. */
    fun saveUserTitles(titles: List<UserTitle>?) {
        userTitles = titles
    }

    /** The user titles and their icons; null until resources are loaded. */
    fun getUserTitles(): List<UserTitle>? = userTitles

    private var bottomMenu: RoomBottomMenuEntity? = null

    /** Keeps the room's bottom menu as the server last sent it. */
    fun saveBottomMenu(menu: RoomBottomMenuEntity?) {
        bottomMenu = menu
    }

    /** The VIP icons by level; this build loads none, so the app's bundled icons show. */
    private val vipResources = HashMap<Int, UserImageEntity>()

    /** The VIP icon of level, or null. */
    fun getVipResource(level: Int): UserImageEntity? = vipResources[level]

    /** The user level icons by level; this build loads none. */
    private val levelResources = HashMap<Int, UserImageEntity>()

    /** The user level icon of level; its url is null when none is loaded. */
    fun getLevelInfo(level: Int): UserImageEntity = levelResources[level] ?: UserImageEntity()

    /** The avatar images by type; this build loads none. */
    private val avatarResources = HashMap<Int, UserImageEntity>()

    /** The avatar image of type; its url is null when none is loaded. */
    fun getResource(type: Int): UserImageEntity = avatarResources[type] ?: UserImageEntity()

    /** The pendant (avatar frame) images by id; this build loads none. */
    private val pendantResources = HashMap<Int, UserImageEntity>()

    /** The pendant of id; its url is null when none is loaded. */
    fun getPendantInfo(id: Int): UserImageEntity = pendantResources[id] ?: UserImageEntity()

    /** The guard frame animations by guardian type and by advance type; this build loads none. */
    private val guardianTypeSvga = HashMap<Int, UserImageEntity>()
    private val guardianAdvanceSvga = HashMap<Int, UserImageEntity>()

    /** The frame animation of guardian type (1 silent, 2 life, 3 love); url null when none. */
    fun getGuardianTypeSvga(type: Int): UserImageEntity = guardianTypeSvga[type] ?: UserImageEntity()

    /** The frame animation of guardian advance type; url null when none. */
    fun getGuardianAdvanceSvga(type: Int): UserImageEntity = guardianAdvanceSvga[type] ?: UserImageEntity()

    /** Avatar frames by kind: all-time rank, yearly rank, advance guard, guard and VIP level; this build loads none. */
    private val rankingForAllFrames = HashMap<Int, UserImageEntity>()
    private val rankingForYearFrames = HashMap<Int, UserImageEntity>()
    private val agtFrames = HashMap<Int, UserImageEntity>()
    private val guardFrames = HashMap<Int, UserImageEntity>()
    private val vipFrames = HashMap<Int, UserImageEntity>()

    /** The frame of all-time rank 1 to 3; url null when none. */
    fun getRankingForAllFrame(rank: Int): UserImageEntity = rankingForAllFrames[rank] ?: UserImageEntity()

    /** The frame of yearly rank 1 to 3; url null when none. */
    fun getRankingForYearFrame(rank: Int): UserImageEntity = rankingForYearFrames[rank] ?: UserImageEntity()

    /** The frame of advance guard level; url null when none. */
    fun getAgtFrame(level: Int): UserImageEntity = agtFrames[level] ?: UserImageEntity()

    /** The frame of guard level; url null when none. */
    fun getGuardFrame(level: Int): UserImageEntity = guardFrames[level] ?: UserImageEntity()

    /** The frame of VIP level; url null when none. */
    fun getVipFrame(level: Int): UserImageEntity = vipFrames[level] ?: UserImageEntity()
    /** The fans badges by level; this build loads none. */
    private val badgeResources = HashMap<Int, UserImageEntity>()

    /** The badge of level, or null. */
    fun getBadgeResource(level: Int): UserImageEntity? = badgeResources[level]

    /** The guard level icons by level; this build loads none, so the app's bundled icons show. */
    private val guardLevelResources = HashMap<Int, UserImageEntity>()

    /** The guard level icon of level, or null. */
    fun getGuardLevelResource(level: Int): UserImageEntity? = guardLevelResources[level]

    /** The comment backgrounds by id, as the server's resources last listed them. */
    @Volatile
    private var commentBackgrounds: Map<Int, CommentBackgroundResourceEntity> = emptyMap()

    /** Keeps the comment backgrounds the server's resources list. */
    fun saveCommentBackgrounds(list: List<CommentBackgroundResourceEntity>?) {
        commentBackgrounds = list.orEmpty().associateBy { it.id }
    }

    /** The comment background of id, or null. */
    fun getCommentBackgroundResource(id: Int?): CommentBackgroundResourceEntity? = commentBackgrounds[id]

    /** The colours of a guard level's comment background, left to right; null for no gradient. */
    class GuardLevelGradient(val color: ArrayList<String>?)

    /** A guard level's gradient; no resources answer carries one, so none. */
    fun getGuardLevelGradient(level: Int): GuardLevelGradient = GuardLevelGradient(null)

    /** The VIP card backgrounds and the noble avatar frames by level; this build loads none. */
    private val vipBackgrounds = HashMap<Int, UserImageEntity>()
    private val nobleFrames = HashMap<Int, UserImageEntity>()

    /** The user card's background of VIP level; its url is null when none is loaded. */
    fun getVipBackground(level: Int): UserImageEntity = vipBackgrounds[level] ?: UserImageEntity()

    /** The avatar frame of noble level; its url is null when none is loaded. */
    fun getNobleFrame(level: Int): UserImageEntity = nobleFrames[level] ?: UserImageEntity()

    /** The entrance images of the app's resources (the user images), by the image id a joining user names; empty before they load. */
    fun getJoinAnimationRes(): Map<Int, UserImageEntity> = DBResourcesUserImageRepository.getUserImages().associate { image ->
        image.id to UserImageEntity().also {
            it.id = image.id
            it.url = image.url
            it.aniType = image.aniType
        }
    }
}
