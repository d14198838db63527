/*
 * A profession's id and name; it is Serializable, so it can be passed whole.
 */
package com.talteren.network.bean

import java.io.Serializable

data class ProfessionInfoEntity(val id: Int = 0, val name: String? = null) : Serializable
