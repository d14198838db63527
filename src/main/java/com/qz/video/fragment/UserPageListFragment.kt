package com.qz.video.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qz.video.adapter_new.NewUserCenterRvAdapter
import com.well.model.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * A list tab of the user centre for the user given to newInstance: the rows load gives, or the empty state.
 */
abstract class UserPageListFragment : Fragment() {
    val userId: String? get() = arguments?.getString("extra_user_id")
    protected lateinit var adapter: NewUserCenterRvAdapter
    private val requests = CompositeDisposable()

    /** The rows of the user name. */
    protected abstract fun load(name: String): Observable<out List<Any>>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        adapter = NewUserCenterRvAdapter(requireActivity())
        adapter.setEmptyView(TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            setText(R.string.empty_no_data_title)
        })
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@UserPageListFragment.adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        reload()
    }

    /** Asks the rows again; before the list is made, it asks them once made. */
    protected fun reload() {
        val name = userId ?: return
        if (view == null) return
        requests.add(
            load(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ adapter.setList(it) }, {})
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requests.clear()
    }
}

/** The tab for the user userId. */
internal fun <T : UserPageListFragment> T.forUser(userId: String?): T = apply {
    arguments = Bundle().apply { putString("extra_user_id", userId) }
}
