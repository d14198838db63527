package com.talteren.network.bean

class RechargeInfo
