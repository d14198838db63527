/*
 * Fetches the new user's award list off the main thread and, when it has any entry, shows one
 * confirm dialog under a fixed tag. Taking the award in that dialog sends a second request, and
 * errors from either request are only printed.
 */
package com.lorvedor.module.livestudio.model

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.lorvedor.module.livestudio.R
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.repository.UserRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The new user's award in a room: offered when the server lists one, taken on confirm.
 */
class NewUserAwardModel : BaseViewModel() {

    /**
     * The checks on the manager run when the list arrives, which is after this call returns. So
     * they see the fragment manager as it is at that moment, not as it was when show was called.
     */
    fun show(fragmentManager: FragmentManager) {
        UserRepository.getAwardList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ awards ->
                // Offered once per room screen; a saved state can no longer take a dialog.
                if (awards.isNotEmpty() && !fragmentManager.isStateSaved
                    && fragmentManager.findFragmentByTag(TAG) == null
                ) {
                    NewUserAwardDialog().show(fragmentManager, TAG)
                }
            }, { it.printStackTrace() })
    }

    class NewUserAwardDialog : DialogFragment() {
        /**
         * The dialog is built from string resources alone, so it carries no arguments and can be
         * rebuilt as it is. Confirming requests the award on an io thread; the answer is ignored.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.new_user_award)
                .setPositiveButton(R.string.new_user_award_take) { _, _ ->
                    UserRepository.requestAward()
                        .subscribeOn(Schedulers.io())
                        .subscribe({}, { it.printStackTrace() })
                }
                .create()
    }

    companion object {
        /**
         * show looks up an existing dialog by this tag, so a second call while one is showing adds
         * no other dialog.
         */
        private const val TAG = "NewUserAwardDialog"
    }
}
