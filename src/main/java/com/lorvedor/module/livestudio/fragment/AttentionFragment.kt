/*
 * Shows the anchor's name and circular avatar with a follow action. Tapping the follow text calls
 * ChatSurroundingModel.loadFriends with 0 and the anchor id. Only when the follow-friend LiveData
 * then emits a value whose isFollow is true does the constructor's followCallback run. The
 * observer is attached with observeForever in onActivityCreated and removed only in onDestroy.
 * Tapping the avatar only shows a toast.
 */
package com.lorvedor.module.livestudio.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lorvedor.module.immodule.bean.FollowFriendObserver
import com.lorvedor.module.immodule.model.ChatSurroundingModel
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.util.FansGroupUtils
import com.brivatix.commen.util.ToastUtils2

// followCallback is invoked once the anchor has been followed
class AttentionFragment(private val followCallback: () -> Unit = {}) : Fragment() {
    // Scoped to this fragment, so each AttentionFragment instance gets its own model and LiveData.
    private val chatSurroundingModel by lazy { ViewModelProviders.of(this).get(ChatSurroundingModel::class.java) }
    private val friendObserver by lazy { FriendObserver() }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        chatSurroundingModel.getFollowFriendData().observeForever(friendObserver)
        // If the fragment has no view yet, none of the listeners, text or image below are set.
        view?.apply {
            findViewById<TextView>(R.id.attention_text).setOnClickListener {
                chatSurroundingModel.loadFriends(0,FansGroupUtils.getAnchorId()?:"")
            }
            findViewById<TextView>(R.id.anchor_name).text =
                    FansGroupUtils.getAnchorName()?:""
            // Glide is bound to the context and crops the anchor's head image to a circle before
            // showing it.
            Glide.with(requireContext()).load(FansGroupUtils.getAnchorHeadImage()).apply(
                    RequestOptions.circleCropTransform()).into(findViewById<ImageView>(R.id.head_image))
            findViewById<ImageView>(R.id.head_image).setOnClickListener {
                ToastUtils2.show(requireContext(), "跳转到个人中心")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Needed because observeForever ignores lifecycle; otherwise the inner observer would
        // outlive this fragment.
        chatSurroundingModel.getFollowFriendData().removeObserver(friendObserver)
    }


    inner class FriendObserver : Observer<FollowFriendObserver> {
        override fun onChanged(followFriendObserver: FollowFriendObserver) {
            // Values with isFollow false are ignored; the callback runs again on every later true
            // emission.
            if (followFriendObserver.isFollow) {
                followCallback()
            }
        }
    }
}
