package com.lorvedor.evlivemodule.bean

/**
 * What was paid for a live room, as the live SDK's room answers name it; nothing of it is read here.
 */
class PaymentEntity
