package com.talteren.network.bean

class PayRecordDetailEntity
