/*
 * Detail variant of the gift wish card that inflates its own layout, takes the wish through
 * arguments and closes its enclosing dialog when a wish-finished bus event arrives.
 */
package com.lorvedor.module.livestudio.fragment.wish

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.lorvedor.module.livestudio.databinding.FragmentViewMyWishDetailNewBinding
import com.talteren.network.bean.studio.WishInfo
import com.obtavo.lib_base.lifecycle.LiveDataBusX

class GiftWishDetailFragment : GiftWishCommonFragment() {

    companion object {
        @JvmStatic
        fun newInstance(info: WishInfo?): GiftWishDetailFragment {
            return GiftWishDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("key_gift_model", info)
                }
            }
        }
    }

    private fun onWishFinished(event: Any?) {
        val parent = parentFragment
        // Dismisses only when hosted inside a DialogFragment; the event payload is ignored.
        if (parent is DialogFragment) parent.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Supplies the layout that the base class binds, since the base class has no onCreateView
        // of its own.
        return FragmentViewMyWishDetailNewBinding.inflate(inflater, container, false).root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first so the base class has bound its views and registered its observers
        // before this one is added.
        super.onViewCreated(view, savedInstanceState)
        // Observes with the fragment's view lifecycle.
        LiveDataBusX.get().with("key_wish_finished", Any::class.java)
            .observe(viewLifecycleOwner) { onWishFinished(it) }
    }
}
