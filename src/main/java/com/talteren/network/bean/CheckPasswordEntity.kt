package com.talteren.network.bean

/**
 * 设置密码结果
 */
class CheckPasswordEntity
