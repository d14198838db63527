package com.talteren.bridge.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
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
    protected val mActivity: FragmentActivity get() = requireActivity()
    private var dataLoaded = false

    /** Starts screens for a result from this fragment. */
    val activityLauncher = ResultLauncher(this)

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
