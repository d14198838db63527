package com.brivatix.resources.bean

import java.io.Serializable

/**
 * 桌面图标资源
 */
class LauncherIcons : Serializable
