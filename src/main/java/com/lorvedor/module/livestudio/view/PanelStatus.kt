package com.lorvedor.module.livestudio.view

/** What the input panel shows under the text field. */
enum class PanelStatus {
    KEYBOARD, EMOJI, RECOMMEND
}
