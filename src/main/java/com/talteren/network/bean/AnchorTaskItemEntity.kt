/*
 * An empty class with no properties, so it carries no data.
 */
package com.talteren.network.bean

class AnchorTaskItemEntity
