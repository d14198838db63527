/*
 * Wraps a single boolean data flag that defaults to false.
 */
package com.talteren.network.bean

data class PublicResult(val data: Boolean = false)
