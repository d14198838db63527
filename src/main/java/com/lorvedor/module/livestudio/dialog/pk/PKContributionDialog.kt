/*
 * Builds a title and a scrolling list in code. It reads the pk id and the chosen side's anchor
 * name from its arguments and asks PKRepository.getContributionUsers for that side's givers on an
 * io thread. Each giver becomes a numbered row of name and score, and an empty reply or any error
 * shows the empty text. The request is disposed when the view is destroyed, and newInstance is how
 * the arguments get in.
 */
package com.lorvedor.module.livestudio.dialog.pk

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lorvedor.module.livestudio.R
import com.talteren.network.repository.PKRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * PK贡献榜: the givers of one side of PK pkId (the left anchor's, or the right one's when asked),
 * most given first.
 */
class PKContributionDialog : DialogFragment() {

    private var request: Disposable? = null
    /**
     * Rows container filled by showUsers; it is set in onCreateView, so it exists before the
     * request starts.
     */
    private lateinit var list: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val padding = (16 * resources.displayMetrics.density).toInt()
        list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                setText(R.string.pk_contribution_title)
            })
            addView(ScrollView(context).apply { addView(list) })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val right = args.getBoolean(ARG_RIGHT)
        // right is already false in the arguments when no right name was given, so this then falls
        // to the left name.
        val anchor = if (right) args.getString(ARG_RIGHT_NAME) else args.getString(ARG_LEFT_NAME)
        // The repository sends its first argument as the anchor's name and its second as the pk id.
        request = PKRepository.getContributionUsers(anchor, args.getString(ARG_PK_ID))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { showUsers(emptyList()) }, onNext = { response ->
                showUsers(response.data?.list.orEmpty().map { "${it.nickname ?: it.name.orEmpty()}  ${it.score}" })
            })
    }

    /**
     * Rebuilds the list from scratch; e.g. rows ["a  120", "b  80"] show as "1. a  120" and "2. b
     * 80".
     */
    private fun showUsers(rows: List<String>) {
        // A reply that arrives after the fragment left its host is ignored, since requireContext
        // would throw then.
        if (!isAdded) return
        list.removeAllViews()
        if (rows.isEmpty()) {
            list.addView(TextView(requireContext()).apply { setText(R.string.pk_contribution_empty) })
        }
        rows.forEachIndexed { i, row ->
            list.addView(TextView(requireContext()).apply { text = "${i + 1}. $row" })
        }
    }

    override fun onDestroyView() {
        request?.dispose()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_PK_ID = "pkId"
        private const val ARG_LEFT_NAME = "leftName"
        private const val ARG_RIGHT_NAME = "rightName"
        private const val ARG_RIGHT = "right"

        @JvmStatic
        fun newInstance(pkId: String, leftName: String, rightName: String? = null, right: Boolean = false): PKContributionDialog =
            PKContributionDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_PK_ID, pkId)
                    putString(ARG_LEFT_NAME, leftName)
                    putString(ARG_RIGHT_NAME, rightName)
                    // A right side without a name falls back to the left, so right=true with
                    // rightName null shows the left anchor's givers.
                    putBoolean(ARG_RIGHT, right && rightName != null)
                }
            }
    }
}
