package app.video.core.mvp.view

import com.talteren.network.bean.CoverWall

/** The cover wall editor. */
interface ChangeCoverwallView {
    fun showCoverWalls(list: MutableList<CoverWall>?)
}
