package com.brivatix.resources.bean

import java.io.Serializable

/**
 * 涂鸦画板设置
 */
class CanvasBean : Serializable
