/*
 * Holds one topic id; a missing id reads as 0.
 */
package com.talteren.network.response

data class TopicEntity(val id: Long = 0)
