package com.lorvedor.sdk.viewlibrary.extension

/**
 * Which sides of a view a spacing or corner applies to.
 */
enum class Orientation {
    ALL,
    TOP_LEFT_RIGHT
}
