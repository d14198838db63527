/*
 * Exposes styleable resources by name; LoudspeakerItemView and ChatInputPanelView are attribute
 * arrays for obtainStyledAttributes, and the entries named after them are indexes into those
 * arrays.
 */
package com.lorvedor.module.livestudio

/**
 * Styleable attributes of the live studio's views, by name.
 */
object LiveStudioAttrs {
    @JvmField val LoudspeakerItemView = R.styleable.LoudspeakerItemView
    @JvmField val LoudspeakerItemView_loudspeaker_background_resource = R.styleable.LoudspeakerItemView_loudspeaker_background_resource
    @JvmField val LoudspeakerItemView_loudspeaker_placeholder = R.styleable.LoudspeakerItemView_loudspeaker_placeholder
    @JvmField val ChatInputPanelView = R.styleable.ChatInputPanelView
    @JvmField val ChatInputPanelView_isShowExtraActionButton = R.styleable.ChatInputPanelView_isShowExtraActionButton
}
