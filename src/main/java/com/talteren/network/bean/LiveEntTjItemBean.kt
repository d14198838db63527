/*
 * An empty class: it declares no data.
 */
package com.talteren.network.bean

class LiveEntTjItemBean
