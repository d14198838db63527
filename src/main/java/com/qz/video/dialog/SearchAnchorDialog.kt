/*
 * Looks up a user by the typed ID and lists the reply as a row. Tapping the row closes the dialog
 * and hands the ID and nickname to the callback. A failed lookup lists a not-found row instead.
 */
package com.qz.video.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.brivatix.ui.dialog.BaseCenterDialog
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.talteren.network.repository.UserRepository
import com.talteren.network.response.UserInfoEntity
import com.well.model.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Chooses a user: the user of the typed ID is listed, and a tap on it gives [callBack] their ID and nickname.
 */
class SearchAnchorDialog(fragmentManager: FragmentManager, private val callBack: (String, String) -> Unit) :
    BaseCenterDialog(fragmentManager) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_search_anchor, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.findViewById<EditText>(R.id.et_search_name)
        val users = view.findViewById<LinearLayout>(R.id.ll_users)
        view.findViewById<View>(R.id.tv_search).setOnClickListener {
            val name = input.text.toString().trim()
            // Blank input sends nothing and leaves the current rows in place.
            if (name.isEmpty()) return@setOnClickListener
            // Old rows are cleared before each lookup, so the list shows this search's result.
            users.removeAllViews()
            UserRepository.getUserInfo(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<UserInfoEntity, Any>() {
                    override fun onSuccess(t: UserInfoEntity) {
                        // The reply may arrive after the dialog has closed. getString and
                        // requireContext need an attached fragment, so no row is added then.
                        if (!isAdded) return
                        users.addView(row(getString(R.string.search_anchor_item, t.nickname, t.name)).apply {
                            setOnClickListener {
                                dismiss()
                                // The dialog closes first, then the callback runs. A null nickname
                                // is passed as an empty string.
                                callBack(t.name, t.nickname.orEmpty())
                            }
                        })
                    }

                    override fun onFail(response: FailResponse<Any>?) {
                        if (!isAdded) return
                        users.addView(row(getString(R.string.search_anchor_none)))
                    }
                })
        }
    }

    private fun row(text: String) = TextView(requireContext()).apply {
        this.text = text
        // The padding is 24 raw pixels, not dp, above and below the text.
        setPadding(0, 24, 0, 24)
    }
}
