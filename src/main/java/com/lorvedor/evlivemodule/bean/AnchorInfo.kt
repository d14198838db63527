package com.lorvedor.evlivemodule.bean

/**
 * The anchor of a live room, as the live SDK's room answers name it; nothing of it is read here.
 */
class AnchorInfo
