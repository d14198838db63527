/*
 * Room managers answer. managers and userSuperManagers default to empty lists, while superManagers
 * defaults to null.
 */
package com.lorvedor.module.livestudio.bean.message

import com.talteren.network.bean.Manager

/**
 * 直播间场控列表
 */
class RoomManager {
    var managers: ArrayList<Manager> = ArrayList()
    var superManagers: ArrayList<Manager>? = null
    var userSuperManagers: ArrayList<Manager> = ArrayList()
}
