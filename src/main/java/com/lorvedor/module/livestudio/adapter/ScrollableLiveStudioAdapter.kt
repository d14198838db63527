package com.lorvedor.module.livestudio.adapter

/**
 * The rooms the scrollable studio pages through.
 */
class ScrollableLiveStudioAdapter {
    /** What the studio's rooms play. */
    enum class StudioType {
        LIVE
    }
}
