/*
 * Declares nothing, so instances carry no data.
 */
package com.talteren.network.bean

class AwardListEntity
