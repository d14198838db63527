package com.talteren.network.bean

class ThirdPayRecordListEntity
