/*
 * Shows one noble level's privileges as one text view, one "title  desc" line per node from the
 * nodes argument. Missing arguments, or a value of another type, give empty text.
 */
package com.qz.video.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.talteren.network.bean.VipCenterEntity

/**
 * The privileges of one noble level, one a line.
 */
class VipCenterFragment : Fragment() {
    companion object {
        const val KEY_NOBLE_LEVEL = "noble_level"
        const val KEY_NODES = "nodes"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val nodes = arguments?.getSerializable(KEY_NODES) as? List<VipCenterEntity.NobleList.NodesBean>
        return TextView(requireContext()).apply {
            setPadding(32, 24, 32, 24)
            // Null parts become empty. For example, nodes ("A", "x") and ("B", null) give "A  x\nB
            // ".
            text = nodes.orEmpty().joinToString("\n") { "${it.title.orEmpty()}  ${it.desc.orEmpty()}" }
        }
    }
}
