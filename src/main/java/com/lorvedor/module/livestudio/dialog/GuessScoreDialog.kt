/*
 * Builds its own layout in code: a title naming the side, a number field and a confirm button. It
 * places the bet through PKRepository.placeGuessBet with the pk group, vid and amount. Confirm
 * stays disabled while a bet is in flight and is enabled again on any reply or error. A successful
 * reply toasts and closes the dialog, and closing also disposes the pending request.
 */
package com.lorvedor.module.livestudio.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.brivatix.commen.util.ToastUtils2
import com.lorvedor.module.livestudio.R
import com.talteren.network.repository.PKRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * PK竞猜下注: bets an amount on the side of [vid] ([nickname]) winning the PK [group] (its pk id).
 */
class GuessScoreDialog(
    private val activity: FragmentActivity,
    private val vid: String,
    private val nickname: String,
    private val group: String
) : Dialog(activity) {

    /**
     * The pending bet, disposed when the dialog is dismissed so a late reply does not reach it.
     */
    private var request: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 16 dp in pixels, e.g. 48 at density 3.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val amount = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            setHint(R.string.pk_guess_amount_hint)
        }
        val confirm = Button(context).apply { setText(R.string.pk_guess_confirm) }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                text = context.getString(R.string.pk_guess_title, nickname)
            })
            addView(amount)
            addView(confirm)
        })
        confirm.setOnClickListener {
            val bet = amount.text.toString().trim()
            // Rejects empty, non-numeric and non-positive input: "0" gives 0, and text that is not
            // a number gives null and so 0. The field just takes focus again and nothing is sent.
            if (bet.isEmpty() || (bet.toLongOrNull() ?: 0L) <= 0L) {
                amount.requestFocus()
                return@setOnClickListener
            }
            // Disabled until placeBet's done callback runs, so a double tap sends one bet.
            confirm.isEnabled = false
            placeBet(bet) { confirm.isEnabled = true }
        }
        setOnDismissListener { request?.dispose() }
    }

    private fun placeBet(amount: String, done: () -> Unit) {
        request = PKRepository.placeGuessBet(group, vid, amount)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    done()
                    ToastUtils2.show(activity, R.string.pk_guess_failed)
                },
                onNext = {
                    done()
                    if (it.isSuccess) {
                        ToastUtils2.show(activity, R.string.pk_guess_success)
                        dismiss()
                    } else {
                        // A refused bet shows the server's message, or the generic failure text
                        // when it has none.
                        ToastUtils2.show(activity, it.message ?: activity.getString(R.string.pk_guess_failed))
                    }
                }
            )
    }
}
