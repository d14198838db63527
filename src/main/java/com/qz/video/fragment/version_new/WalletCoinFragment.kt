/*
 * Runs a coin top-up page with a three-column grid of recharge options. PayHelperModel loads
 * separate WeChat and Alipay option lists, each with its own base scale. The fragment stores both,
 * and the two pay-mode buttons swap which list and scale the adapter shows. On confirm, the item
 * at the adapter's selected position is read and its RMB amount and first-top-up flag are passed
 * to the matching pay call. A first recharge can open a reward dialog built from the reward info
 * that UserModel loads on each resume.
 */
package com.qz.video.fragment.version_new

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.gartelor.tree.databinding.FragmentWalletCoinBinding
import com.talteren.bridge.activity.BaseFragment
import com.talteren.bridge.adapter.CashInAdapter
import com.talteren.bridge.auto_service.AutoService
import com.talteren.bridge.dialog.agentweb.WebViewBottomDialog
import com.talteren.bridge.model.UserModel
import com.talteren.bridge.pay.PayHelperModel
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.AppConfig
import com.talteren.network.bean.CashInOptionEntityArray
import com.talteren.network.bean.RechargeAward
import com.talteren.network.bean.pay.CashInOptionEntity
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.util.RechargeOptionStore
import com.talteren.network.util.UMAnalysicEvent
import com.brivatix.common.util.ToastUtil
import com.well.model.R
import java.util.ArrayList

class WalletCoinFragment : BaseFragment<BaseViewModel, FragmentWalletCoinBinding>() {

    // 选中充值项
    private var selectedPosition = 0
    /**
     * Only checked for being set before confirming. The item actually paid for comes from the
     * adapter's selectedPosition.
     */
    private var selectedProductId: String? = null

    // 基础倍率（微信/支付宝）
    private var wxBaseScale = 0f
    /**
     * Kept until the user switches to Alipay, because on load the adapter only receives the WeChat
     * scale.
     */
    private var alipayBaseScale = 0f

    // 适配器（延迟创建）
    private val rechargeAdapter: CashInAdapter by lazy { CashInAdapter() }

    // 页面支付模型、用户模型（延迟创建）
    private val payHelperModel: PayHelperModel by lazy { ViewModelProvider(this).get(PayHelperModel::class.java) }
    /**
     * Both view models are obtained with ViewModelProvider(this), so they are scoped to this
     * fragment rather than shared with the activity.
     */
    private val userModel: UserModel by lazy { ViewModelProvider(this).get(UserModel::class.java) }

    // 当前支付方式（1=支付宝，2=微信，默认微信）
    private var payMode = 2

    // 选项数据（微信/支付宝）
    private val wxOptions = mutableListOf<CashInOptionEntity>()
    /**
     * Keeping both lists lets a mode switch re-feed the adapter without another request.
     */
    private val alipayOptions = mutableListOf<CashInOptionEntity>()

    /**
     * 初始化View设置
     */
    override fun initView() {
        mBinding.rvPrice.layoutManager = GridLayoutManager(requireContext(), 3)
        mBinding.rvPrice.adapter = rechargeAdapter

        // 列表项点击：选中项索引和商品ID
        rechargeAdapter.setOnItemClickListener { adapter, view, position ->
            selectedPosition = position
            // The position indexes whichever mode's list the adapter is currently showing.
            selectedProductId = rechargeAdapter.data[position].productid
            rechargeAdapter.setSelectedPosition(position) // 标记选中项
        }

        // 相关协议文字配置
        setupTipLink()
    }

    /**
     * 业务数据请求及响应（观察 LiveData）
     */
    override fun initData() {
        // 初始化支付
        payHelperModel.initPay(requireActivity())

        // 拉取微信与支付宝选项
        payHelperModel.loadCashInOptions()

        // 监听支付宝选项返回
        payHelperModel.alipayOptionsData().observe(this) { data: CashInOptionEntityArray? ->
            data?.optionlist?.let {
                // Clearing first means a repeated emission replaces the Alipay options instead of
                // appending to them. A null optionlist leaves the previous options in place.
                alipayOptions.clear()
                alipayOptions.addAll(it)
            }
            // The scale falls back to 0 on null data even when the old options are kept.
            alipayBaseScale = data?.basescale ?: 0f
        }

        // 监听微信选项返回（默认展示微信）
        payHelperModel.wechatOptionsData().observe(this) { data: CashInOptionEntityArray? ->
            wxBaseScale = data?.basescale ?: 0f
            // The scale is pushed before the list so the new WeChat items bind with it.
            rechargeAdapter.updateBaseScale(wxBaseScale)
            data?.optionlist?.let {
                wxOptions.clear()
                wxOptions.addAll(it)
                rechargeAdapter.setNewInstance(wxOptions)
                // Preselects the first product so confirm passes its check right away. An empty
                // list leaves this null, so confirm shows the choose-amount toast.
                selectedProductId = wxOptions.firstOrNull()?.productid
            }
        }

        // 观察首充奖励列表变化
        userModel.rechargeInfoLiveData().observe(this) { list -> rechargeAdapter.updateRechargeInfoList(list) }
    }

    /**
     * 事件点击监听
     */
    override fun initListener() {
        // 历史记录入口
        mBinding.tvHistory.setOnClickListener {
            // If the module service cannot be loaded, the click does nothing.
            AutoService.loadAppModuleService()?.startPayRecordActivity(requireContext(), "cash_in_record")
        }

        // 切换到 支付宝
        mBinding.payZfb.setOnClickListener {
            payMode = 1
            it.setBackgroundResource(R.drawable.recharge_select_selected)
            mBinding.payWx.setBackgroundResource(R.drawable.recharge_select_norm)
            // Scale first, then list, mirroring the WeChat load path.
            rechargeAdapter.updateBaseScale(alipayBaseScale)
            rechargeAdapter.setNewInstance(alipayOptions)
        }

        // 切换到 微信
        mBinding.payWx.setOnClickListener {
            payMode = 2
            it.setBackgroundResource(R.drawable.recharge_select_selected)
            mBinding.payZfb.setBackgroundResource(R.drawable.recharge_select_norm)
            rechargeAdapter.updateBaseScale(wxBaseScale)
            rechargeAdapter.setNewInstance(wxOptions)
        }

        // 确认充值
        mBinding.tvConfirm.setOnClickListener {
            // 未选择商品
            if (selectedProductId.isNullOrEmpty()) {
                ToastUtil.show(requireContext(), getString(R.string.cash_in_count_selector))
                return@setOnClickListener
            }

            // 未选择支付方式
            val mode = payMode
            if (mode == 0) {
                ToastUtil.show(requireContext(), getString(R.string.cash_in_mode_selector))
                return@setOnClickListener
            }

            when (mode) {
                1 -> {
                    UMAnalysicEvent.onEvent(UMAnalysicEvent.EVENT_ALIPAY_RECHARGE)
                    // getOrNull turns an out-of-range selected index into the choose-amount toast
                    // instead of a crash.
                    val it = rechargeAdapter.data.getOrNull(rechargeAdapter.selectedPosition) ?: run {
                        ToastUtil.show(requireContext(), getString(R.string.cash_in_count_selector))
                        return@setOnClickListener
                    }
                    // Only a positive amount starts an Alipay payment. Zero or less falls through
                    // with no message.
                    if (it.getRmb() > 0) {
                        payHelperModel.payByAlipay(requireActivity(), it.isFirstTopUp(), it.getRmb()) { payResult, isFirstRecharge ->
                            val resultStatus = payResult.resultStatus
                            // "9000" shows success and, when the callback flags a first recharge,
                            // looks up the reward dialog. "8000" shows the confirmation message.
                            // "6001" shows nothing, and any other status shows the failure
                            // message.
                            if (TextUtils.equals(resultStatus, "9000")) {
                                ToastUtil.show(
                                    EVBaseNetworkClient.getContext(),
                                    getString(R.string.msg_cash_in_success)
                                )
                                if (isFirstRecharge) showFirstRechargeLottery(it)
                            } else if (TextUtils.equals(resultStatus, "8000")) {
                                ToastUtil.show(
                                    EVBaseNetworkClient.getContext(),
                                    getString(R.string.msg_cash_in_confirmation)
                                )
                            } else if (!TextUtils.equals(resultStatus, "6001")) {
                                ToastUtil.show(
                                    EVBaseNetworkClient.getContext(),
                                    getString(R.string.msg_pay_failed)
                                )
                            }

                            // 刷新用户资产
                            userModel.refreshUserAsset {
                                mBinding.cashInEcoin.setText(
                                    AppLocalConfig.getMyAsset().ecoin.toString()
                                )
                            }
                        }
                    }
                }

                2 -> {
                    val it = rechargeAdapter.data.getOrNull(rechargeAdapter.selectedPosition) ?: run {
                        ToastUtil.show(requireContext(), getString(R.string.cash_in_count_selector))
                        return@setOnClickListener
                    }
                    try {
                        // 本地检测是否安装微信
                        if (isWeChatInstalled()) {
                            // The WeChat callback only reports the first-recharge flag, so no
                            // result toast is shown here. The balance update comes from onResume.
                            payHelperModel.payByWechat(
                                requireActivity(),
                                it.isFirstTopUp(),
                                it.getRmb()
                            ) { isFirstRecharge: Boolean -> if (isFirstRecharge) showFirstRechargeLottery(it) }
                        } else {
                            ToastUtil.show(EVBaseNetworkClient.getContext(), "未安装微信")
                        }
                    } catch (e: Exception) {
                        // Launch errors are logged and a failure message is shown.
                        e.printStackTrace()
                        ToastUtil.show(EVBaseNetworkClient.getContext(), getString(R.string.msg_pay_failed))
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from a payment app, so the shown ecoin
        // balance follows the latest assets.
        userModel.refreshUserAsset {
            mBinding.cashInEcoin.setText(AppLocalConfig.getMyAsset().ecoin.toString())
        }
        // The reloaded reward info reaches the adapter through the observer registered in
        // initData.
        userModel.loadRechargeInfo()
    }

    /** 首充奖励：查找对应充值项的奖励并展示弹窗 */
    private fun showFirstRechargeLottery(cashInOptionEntity: CashInOptionEntity) {
        val moduleService = AutoService.loadAppModuleService() ?: return
        // Rewards are read from the list the adapter holds, which was fed by the rechargeInfo
        // observer.
        val rechargeAwards = rechargeAdapter.rechargeInfoList()

        var awardList: ArrayList<RechargeAward>? = null
        if (rechargeAwards != null) {
            for (rechargeInfo in rechargeAwards) {
                // The first reward entry whose recharge option id equals the product id wins. Its
                // option id is saved in RechargeOptionStore before its detail list is taken.
                if (cashInOptionEntity.getProductid()?.equals(rechargeInfo.getRechargeOptionId()) == true) {
                    RechargeOptionStore.getInstance().saveOptionId(rechargeInfo.getOptionId())
                    awardList = rechargeInfo.getDetailList()
                    break
                }
            }
        }

        // With no matching entry or no reward list, no dialog is shown.
        awardList?.let {
            moduleService.showYZBFirstRechargeGetLotteryDialog(requireActivity(), it)
        }
    }

    /**
     * 检测设备是否安装微信
     */
    private fun isWeChatInstalled(): Boolean {
        return try {
            val packages = requireActivity().packageManager.getInstalledPackages(0)
            // Scans the installed packages for that package name. Any exception, such as one from
            // requireActivity when the fragment is detached, yields false.
            packages.any { it.packageName == "com.tencent.mm" }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 设置提示文案及高亮链接
     */
    private fun setupTipLink() {
        val text = mBinding.tvTip.text.toString()
        val highlightKey = resources.getString(R.string.recharge_pro_names)
        // The highlight starts where the key first appears in the tip text and spans four
        // characters.
        val start = text.indexOf(highlightKey)

        val spanBuilder = SpannableStringBuilder(text)
        val clickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Tapping the link opens the recharge protocol URL in a full-height bottom web
                // dialog.
                WebViewBottomDialog.Builder(getChildFragmentManager())
                    .setUrl(AppConfig.getRechargeProtocolUrl())
                    .setDefaultStyle()
                    .setHeightRatio(1f)
                    .build()
                    .showDialog()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#B678F9")
            }
        }
        spanBuilder.setSpan(clickable, start, start + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // LinkMovementMethod is what routes taps to the ClickableSpan. Without it, the link would
        // draw but not respond.
        mBinding.tvTip.movementMethod = LinkMovementMethod.getInstance()
        mBinding.tvTip.text = spanBuilder
    }
}
