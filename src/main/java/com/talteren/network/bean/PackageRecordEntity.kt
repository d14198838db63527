package com.talteren.network.bean

class PackageRecordEntity
