/*
 * Holds no fields, so an instance carries no data.
 */
package com.talteren.network.bean

class ImChatInfoEntity
