package com.brivatix.resources.download.bean

/** What a downloaded resource is for; each kind has its own place in the cache. */
enum class ModuleType {
    GIFT_ANI,
    GIFT_EVOLVE_ANI,
    GIFT_AUDIO,
    USER_IMAGE,
    UI,
    APP_THEME
}
