package com.talteren.bridge.auto_service

/**
 * 分享模块给外部的能力
 */
interface IShareService
