/*
 * Shows the user's diamond balance. On each resume, the fragment's own UserModel refreshes assets,
 * and the callback writes the barley value from AppLocalConfig into tvDiamond. initView does no
 * setup.
 */
package com.qz.video.fragment.version_new

import androidx.lifecycle.ViewModelProvider
import com.gartelor.tree.databinding.FragmentWalletDiamondBinding
import com.talteren.bridge.activity.BaseFragment
import com.talteren.bridge.model.UserModel
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.jetpackmvvm.BaseViewModel

class WalletDiamondFragment : BaseFragment<BaseViewModel, FragmentWalletDiamondBinding>() {

    private val userModel: UserModel by lazy { ViewModelProvider(this).get(UserModel::class.java) }

    override fun initView() {
    }

    override fun onResume() {
        super.onResume()
        userModel.refreshUserAsset {
            mBinding.tvDiamond.setText(AppLocalConfig.getMyAsset().barley.toString())
        }
    }
}
