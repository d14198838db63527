/*
 * Shows a list of anchor tasks. Once the activity is created, it subscribes to the RankModel task
 * list and attaches a vertical RecyclerView backed by AnchorTaskAdapter. It then asks the model to
 * load tasks for the current anchor id, and each list the model emits is added to the adapter. The
 * observer uses observeForever, so it stays attached until onDestroy removes it.
 */
package com.lorvedor.module.livestudio.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.adapter.AnchorTaskAdapter
import com.lorvedor.module.livestudio.bean.message.AnchorTask
import com.lorvedor.module.livestudio.model.RankModel
import com.lorvedor.module.livestudio.util.FansGroupUtils

class AnchorTaskFragment : Fragment() {
    private val rankModel by lazy { ViewModelProviders.of(this).get(RankModel::class.java) }
    private val taskListObserver by lazy { AnchorTaskListObserver() }
    lateinit var anchorTaskAdapter: AnchorTaskAdapter

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        rankModel.getAnchorTaskList().observeForever(taskListObserver)
        anchorTaskAdapter = AnchorTaskAdapter { }

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = anchorTaskAdapter
        // A missing anchor id is passed on as an empty string rather than skipping the load.
        rankModel.loadTasks(FansGroupUtils.getAnchorId()?:"")
    }

    override fun onDestroy() {
        super.onDestroy()
        rankModel.getAnchorTaskList().removeObserver(taskListObserver)
    }

    inner class AnchorTaskListObserver : Observer<ArrayList<AnchorTask>> {
        override fun onChanged(it: ArrayList<AnchorTask>) {
            // Adds to the existing data without clearing it, so the items from every emission pile
            // up in the list.
            anchorTaskAdapter.data.addAll(it)
            anchorTaskAdapter.notifyDataSetChanged()
        }
    }
}
