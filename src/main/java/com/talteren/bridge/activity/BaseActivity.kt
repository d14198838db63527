package com.talteren.bridge.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.talteren.network.jetpackmvvm.BaseViewModel
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass

/**
 * Screen base: inflates the view binding VB and creates the view model VM named by the subclass's
 * type arguments, then runs the hooks in order: status bar, views, listeners, observers, data.
 */
abstract class BaseActivity<VM : BaseViewModel, VB : ViewBinding> : AppCompatActivity() {
    lateinit var mBinding: VB
    lateinit var mViewModel: VM
    val mContext: AppCompatActivity get() = this

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val types = typeArguments(javaClass, BaseActivity::class.java)
        mBinding = types[1].getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        setContentView(mBinding.root)
        mViewModel = ViewModelProvider(this).get(types[0] as Class<VM>)
        mViewModel.loadingMessage.observe(this) { if (it == null) hideLoading() else showLoading(it) }
        initStatusBar()
        initView()
        initListener()
        observeData()
        initData()
    }

    open fun initStatusBar() {}

    open fun initView() {}

    open fun initListener() {}

    open fun observeData() {}

    open fun initData() {}

    open fun showLoading(message: String) {}

    open fun hideLoading() {}

    private val resultLauncher = ResultLauncher(this) { this }

    fun getResultLauncher(): ResultLauncher = resultLauncher

    /** Starts screens from this one (the same launcher under the names the screens use). */
    val mLauncher: ResultLauncher get() = resultLauncher
    val navigator: ResultLauncher get() = resultLauncher
}

/**
 * Starts screens from [context]'s screen: by class, with the extras set on its intent, or for a result, which goes
 * to the callback given with its launch.
 */
class ResultLauncher(caller: ActivityResultCaller, private val context: () -> Context) {
    private var callback: ((Int, Intent?) -> Unit)? = null
    private val launcher = caller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        callback?.invoke(it.resultCode, it.data)
    }

    fun launch(intent: Intent, callback: (resultCode: Int, data: Intent?) -> Unit) {
        this.callback = callback
        launcher.launch(intent)
    }

    fun startActivityForResult(intent: Intent, callback: (resultCode: Int, data: Intent?) -> Unit) = launch(intent, callback)

    fun startActivity(activity: KClass<out Activity>, extras: Intent.() -> Unit = {}) {
        val context = context()
        context.startActivity(Intent(context, activity.java).apply(extras))
    }
}

/** The classes a subclass of [base] gives as its type arguments. */
internal fun typeArguments(cls: Class<*>, base: Class<*>): List<Class<*>> {
    var c: Class<*> = cls
    while (c.superclass != base) c = c.superclass
    return (c.genericSuperclass as ParameterizedType).actualTypeArguments.map {
        (if (it is ParameterizedType) it.rawType else it) as Class<*>
    }
}
