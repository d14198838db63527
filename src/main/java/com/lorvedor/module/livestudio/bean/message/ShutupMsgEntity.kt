package com.lorvedor.module.livestudio.bean.message

/**
 * 禁言消息
 */
class ShutupMsgEntity
