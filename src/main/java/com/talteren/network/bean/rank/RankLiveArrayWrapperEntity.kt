/*
 * An immutable wrapper around a nullable list of ranked live entries.
 */
package com.talteren.network.bean.rank

data class RankLiveArrayWrapperEntity(val rankList: List<RankLiveEntity>? = null)
