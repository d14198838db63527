/*
 * Holds the list of report reasons that ReportRepository.getReportReasons returns inside a
 * BaseResponse.
 */
package com.talteren.network.response

/**
 * 举报理由
 */
class ReportReason {
    var list: List<Reason>? = null

    class Reason {
        var report_name: String? = null
    }
}
