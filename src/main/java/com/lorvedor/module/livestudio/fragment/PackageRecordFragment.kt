/*
 * Lists package records of one kind, paged by a pull-up gesture, with pull-to-refresh turned off.
 * load asks GiftPackageRepository for a page on the io scheduler and handles the answer on the
 * main thread. A start of 0 replaces the list and any other start appends to it. next holds the
 * start to load after that, and loading more stays enabled only while next is above zero. The kind
 * comes from the type argument, which defaults to "1" when missing.
 */
package com.lorvedor.module.livestudio.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.databinding.FragmentPackageRecordBinding
import com.talteren.network.bean.PackageRecordEntity
import com.talteren.network.repository.GiftPackageRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 背包记录：type "1" 为获取记录，"2" 为使用记录。Pulling up loads the next page.
 */
class PackageRecordFragment : Fragment() {
    private lateinit var binding: FragmentPackageRecordBinding
    private val adapter = RecordAdapter()
    /**
     * Start of the next page as given by the last answer; 0 means there is none.
     */
    private var next = 0
    /**
     * The latest load, disposed with the view so that its answer cannot touch a destroyed binding.
     */
    private var request: Disposable? = null

    companion object {
        private const val KEY_TYPE = "type"

        fun newInstance(type: String): PackageRecordFragment = PackageRecordFragment().apply {
            arguments = Bundle().apply { putString(KEY_TYPE, type) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPackageRecordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setEnableRefresh(false)
        // Each pull-up loads from the start that the last answer gave.
        binding.refreshLayout.setOnLoadMoreListener { load(next) }
        load(0)
    }

    private fun load(start: Int) {
        request = GiftPackageRepository.getPackageRecords(start, arguments?.getString(KEY_TYPE) ?: "1")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val page = response.data
                // A first page replaces the list, and a null list clears it. Later pages append
                // only when they carry a list.
                if (start == 0) adapter.setList(page?.list) else page?.list?.let { adapter.addData(it) }
                // A missing page or next value yields 0, which turns paging off in
                // setEnableLoadMore below.
                next = page?.next ?: 0
                binding.refreshLayout.finishLoadMore()
                binding.refreshLayout.setEnableLoadMore(next > 0)
                // The empty text depends on everything the adapter holds after this page, not on
                // this page alone.
                binding.tvEmpty.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
            }, {
                // finishLoadMore(false) ends the pull-up as failed. Loaded items stay and next is
                // unchanged, so another pull retries the same page.
                binding.refreshLayout.finishLoadMore(false)
                binding.tvEmpty.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        request?.dispose()
    }

    private class RecordAdapter : BaseQuickAdapter<PackageRecordEntity, BaseViewHolder>(R.layout.item_package_record) {
        override fun convert(holder: BaseViewHolder, item: PackageRecordEntity) {
            holder.setText(R.id.tv_record_name, item.tool_name)
                .setText(R.id.tv_record_number, "x${item.number}")
                .setText(R.id.tv_record_time, item.time)
        }
    }
}
