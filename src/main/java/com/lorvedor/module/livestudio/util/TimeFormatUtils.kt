/*
 * Turns a number of seconds into a clock string. Values under one hour give mm:ss, values from one
 * hour up give h:mm:ss, and negative input gives 00:00.
 */
package com.lorvedor.module.livestudio.util

// 用于处理时间格式化（如时分秒格式）
class TimeFormatUtils {

    companion object TimeFormatCompanion {

        /**
         * 将秒数退换成时分秒格式的字符串
         * @param mTime,秒数
         */
        @JvmStatic
        fun formatDuration(mTime: Int): String {
            val timeStr: String

            if (mTime < 0) {
                return "00:00"
            } else if (mTime >= 0 && mTime < 60) { //如果时间小于60秒
                // Seconds are padded to two digits. For example, 7 gives "00:07" and 42 gives
                // "00:42".
                timeStr = if (mTime < 10)
                    "00:0$mTime"
                else
                    "00:$mTime"
            } else if (mTime in 60..3599) { //如果时间大于等于60秒，小于1个小时
                // For example, 754 gives 12 minutes and 34 seconds, so the result is "12:34". An
                // input of 65 gives "01:05".
                val mMinute = mTime / 60
                val mSecond = mTime % 60

                val builder = StringBuilder()
                if (mMinute < 10)
                    builder.append("0").append(mMinute)
                else
                    builder.append(mMinute)

                builder.append(":")

                if (mSecond < 10)
                    builder.append("0").append(mSecond)
                else
                    builder.append(mSecond)

                timeStr = builder.toString()
            } else {
                // Hours are not padded and have no upper limit. For example, 3725 gives "1:02:05"
                // and 36000 gives "10:00:00".
                val mHour = mTime / 3600
                val mMinute = mTime % 3600 / 60
                val mSecond = mTime % 3600 % 60

                val builder = StringBuilder()
                builder.append(mHour).append(":")
                if (mMinute < 10)
                    builder.append("0").append(mMinute)
                else
                    builder.append(mMinute)

                builder.append(":")

                if (mSecond < 10)
                    builder.append("0").append(mSecond)
                else
                    builder.append(mSecond)

                timeStr = builder.toString()
            }

            return timeStr
        }
    }
}
