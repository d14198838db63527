/*
 * A plain class that declares no fields or methods.
 */
package com.talteren.network.bean.pk

class GuessBetsResultEntity
