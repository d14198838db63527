/*
 * The images list is untyped (Any) and null by default.
 */
package com.talteren.network.bean

data class PersonalImageArrayEntity(val images: List<Any>? = null)
