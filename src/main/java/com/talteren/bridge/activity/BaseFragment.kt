package com.talteren.bridge.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.talteren.network.jetpackmvvm.BaseViewModel

/**
 * Fragment base: inflates VB and creates VM from the subclass's type arguments, runs the view,
 * listener and observer hooks once the view exists, and loads data then or, when
 * [needsPreload] is false, on first resume.
 */
abstract class BaseFragment<VM : BaseViewModel, VB : ViewBinding> : Fragment() {
    lateinit var mBinding: VB
    lateinit var mViewModel: VM
    private var dataLoaded = false

    /** Starts screens from this fragment, by class or for a result (the same launcher under the names the pages use). */
    val activityLauncher = ResultLauncher(this) { requireContext() }
    val launcher: ResultLauncher get() = activityLauncher
    protected val mActivity: ResultLauncher get() = activityLauncher

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val types = typeArguments(javaClass, BaseFragment::class.java)
        mBinding = types[1].getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, container, false) as VB
        mViewModel = ViewModelProvider(this).get(types[0] as Class<VM>)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        observeData()
        dataLoaded = needsPreload()
        if (dataLoaded) initData()
    }

    override fun onResume() {
        super.onResume()
        if (!dataLoaded) {
            dataLoaded = true
            initData()
        }
    }

    /** False defers the first data load to the first onResume. */
    open fun needsPreload(): Boolean = true

    open fun initView() {}

    open fun initListener() {}

    open fun observeData() {}

    open fun initData() {}
}
