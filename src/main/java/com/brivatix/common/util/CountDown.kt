package com.brivatix.common.util

/** Countdown state that a view keeps. */
class CountDown
