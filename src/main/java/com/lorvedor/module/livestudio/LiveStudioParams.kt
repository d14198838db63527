package com.lorvedor.module.livestudio

/**
 * What a room screen knows of its room: the vid, the stream it plays and the anchor's avatar.
 */
class LiveStudioParams(
    var vid: String? = null,
    var streamerUrl: String? = null,
    var anchorAvatar: String? = null,
    /** True for a recorded video, false for a live. */
    var movie: Boolean = false
) {
    fun isMovie(): Boolean = movie
}
