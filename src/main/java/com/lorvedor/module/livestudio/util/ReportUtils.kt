/*
 * Builds single-choice report dialogs for a user or a video and sends the picked reason to the
 * server. Video reasons come from a string-array resource. User reasons are passed in by the
 * caller or fetched from ReportRepository by showReportReasons, which then opens the user dialog
 * itself. Tapping an item sends that item's text through sendReport, together with the type code
 * and the id, and then closes the dialog. Network calls run on the IO scheduler, and their results
 * are handled on the main thread.
 */
package com.lorvedor.module.livestudio.util

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import com.lorvedor.module.livestudio.R
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.BaseResponse
import com.lorvedor.sdk.network.response.FailResponse
import com.brivatix.commen.util.ToastUtils2
import com.talteren.network.repository.ReportRepository
import com.talteren.network.response.ReportReason
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// 举报类型：1 举报视频，2 举报用户
object ReportUtils {
    fun createUserReportDialog(context: Context, userId: String,reportNameList:Array<String?>?): Dialog? {
        return createReportDialog(context, userId, 2, reportNameList)
    }

    fun createVideoReportDialog(context: Context, vid: String): Dialog? {
        return createReportDialog(context, vid, 1, null)
    }

    private fun createReportDialog(
        mContext: Context,
        key: String,
        type: Int,
        reportNameList: Array<String?>?
    ): Dialog? {
        // Both values are declared without an initializer, so every branch of the when below must
        // assign both.
        val title: String
        val items: Array<String?>?

        when (type) {
            1 -> {
                items = mContext.resources.getStringArray(R.array.report_reason_video)
                title =
                    EVBaseNetworkClient.context.resources.getString(R.string.title_report_video)
            }
            2 -> {
                items = reportNameList
                title =
                    EVBaseNetworkClient.context.resources.getString(R.string.title_report_user)
            }
            else -> {
                // Any type other than 1 or 2 gives a dialog with no items and an empty title.
                items = null
                title = ""
            }
        }
        // Null reasons show as empty rows. Item 0 starts checked, but nothing is sent until a row
        // is tapped. There is no confirm button, so a tap sends the report at once.
        return AlertDialog.Builder(mContext)
            .setTitle(title)
            .setSingleChoiceItems(items?.map { it ?: "" }?.toTypedArray(), 0) { dialog, which -> onReasonSelected(items, type, key, dialog, which) }
            .setNegativeButton(
                R.string.cancel
            ) { dialog, which -> onCancelClicked(dialog, which) }
            .create()
    }

    private fun onCancelClicked(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun onReasonSelected(items: Array<String?>?,type: Int,key: String, dialog: DialogInterface, which: Int) {
        // `which` indexes the original array, not the display copy. A row shown empty because its
        // entry is null sends nothing, but the dialog still closes.
        val selectedReason = items?.get(which)
        selectedReason?.let { sendReport(type, key, it) }
        dialog.dismiss()
    }
    /**
     * The callback runs right after the dialog is shown, before any reason is picked or sent. A
     * failed fetch, an error, or an empty reason list opens no dialog and never calls the
     * callback.
     */
    fun showReportReasons(context: Context,userId:String,callback: () -> Unit) {
        ReportRepository.getReportReasons()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<BaseResponse<ReportReason>, Any?>() {
                override fun onSuccess(reasonListBeanBaseResponse: BaseResponse<ReportReason>) {
                    // A missing data object or an empty list stops here without any feedback.
                    if (reasonListBeanBaseResponse.data != null && !reasonListBeanBaseResponse.data?.list.isNullOrEmpty()) {
                        val items = reasonListBeanBaseResponse.data?.list?.size?.let {
                            arrayOfNulls<String>(
                                it
                            )
                        }
                        // The items array has the same size as the list. Entries whose report_name
                        // is empty stay null, so they show as blank rows and send nothing if
                        // tapped.
                        for (i in reasonListBeanBaseResponse.data?.list!!.indices) {
                            if (!TextUtils.isEmpty(
                                    reasonListBeanBaseResponse.data?.list?.get(i)?.report_name
                                )
                            ) {
                                items?.set(
                                    i,
                                    reasonListBeanBaseResponse.data?.list?.get(i)?.report_name
                                )
                            }
                        }
                        if(items == null || items.isNotEmpty()){
                            //弹起列表dialog
                            createUserReportDialog(context, userId,items)?.show()
                            callback()
                        }

                    }
                }

                // Both failure paths do nothing: there is no toast and no callback.
                override fun onFail(failResponse: FailResponse<Any?>?) {}
                override fun onOtherError(e: Throwable) {}
            })
    }
    /**
     * As above, with a callback that is told the reported user; the reason is not chosen yet when the dialog
     * shows, so it gets null.
     */
    fun showReportReasons(context: Context, userId: String, callback: (String, String?) -> Unit) {
        showReportReasons(context, userId) { callback(userId, null) }
    }

    /**
     * Type 1 goes to reportVideo. Any other value goes to reportUser. The id is the video id or
     * the user id accordingly, and the description is the chosen reason text.
     */
    fun sendReport(
        type: Int,
        id: String,
        description: String
    ) {
        (if (type == 1)
            ReportRepository.reportVideo(id, description)
        else
            ReportRepository.reportUser(id, description)

                ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<Any, Any?>() {
                override fun onSuccess(o: Any) {
                    // The success toast uses the network client's context, not the dialog's
                    // context.
                    ToastUtils2.show(EVBaseNetworkClient.context,    EVBaseNetworkClient.context.getString(R.string.msg_report_success))

                }

                // A server-side failure shows nothing to the user. Other errors only print a stack
                // trace.
                override fun onFail(failResponse: FailResponse<Any?>?) {
                }

                override fun onOtherError(e: Throwable) {
                    e.printStackTrace()
                }
            });

    }

}
