/*
 * Lists recharge awards as text rows, one per award with its name and count, above a single
 * button. With offer false the button only closes the dialog. With offer true it closes the dialog
 * and opens the recharge page through PayHelper. showGot shows awards already received, and
 * showOffer loads recharge records and shows their awards as an offer.
 */
package com.qz.video.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.brivatix.ui.dialog.BaseCenterDialog
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.talteren.bridge.pay.PayHelper
import com.talteren.network.bean.RechargeAward
import com.talteren.network.bean.RechargeInfo
import com.talteren.network.repository.UserRepository
import com.well.model.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 首充奖励: the awards a first recharge got (closed by its button), or, with [offer], the awards of the
 * first-recharge options and a button to the recharge page.
 */
class FirstRechargeAwardsDialog(
    private val activity: FragmentActivity,
    private val awards: List<RechargeAward>,
    private val offer: Boolean
) : BaseCenterDialog(activity.supportFragmentManager) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_first_recharge_awards, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<LinearLayout>(R.id.ll_awards)
        // Rows are added from the awards passed in each time the view is created. An empty list
        // leaves only the button.
        awards.forEach { award ->
            list.addView(TextView(requireContext()).apply { text = getString(R.string.first_recharge_award_item, award.name, award.count) })
        }
        val button = view.findViewById<TextView>(R.id.tv_awards_button)
        button.setText(if (offer) R.string.first_recharge_go else R.string.first_recharge_close)
        button.setOnClickListener {
            // The dialog closes first. The recharge page then opens on the activity passed in, not
            // on this dialog's context.
            dismiss()
            if (offer) PayHelper.startRecharge(activity)
        }
    }

    companion object {
        fun showGot(activity: FragmentActivity, awards: List<RechargeAward>) {
            FirstRechargeAwardsDialog(activity, awards, false).showDialog()
        }

        /** Loads the recharge info the coin page loads; a user who already paid has none, and nothing shows. */
        fun showOffer(activity: FragmentActivity) {
            UserRepository.getRechargeRecords()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ArrayList<RechargeInfo>, Any>() {
                    override fun onSuccess(t: ArrayList<RechargeInfo>) {
                        // The awards of all options are joined into one list, and a null
                        // detailList counts as none. For example, one option with 2 awards and one
                        // with null give 2 rows.
                        val awards = t.flatMap { it.detailList.orEmpty() }
                        // Nothing shows when there are no awards, or when the activity closed
                        // during the request.
                        if (awards.isNotEmpty() && !activity.isFinishing) FirstRechargeAwardsDialog(activity, awards, true).showDialog()
                    }
                })
        }
    }
}
