/*
 * An empty Serializable type with no fields or behaviour of its own.
 */
package com.talteren.network.bean

import java.io.Serializable

class RoomRank : Serializable
