/*
 * Has no fields at all, so an instance holds nothing.
 */
package com.talteren.network.bean

class AnchorTaskEntity
