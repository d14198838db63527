/*
 * Displays one cycle post with its author's profile header, followed by a paged list of the same
 * author's other posts, with the post itself pinned as the first row. initData reads the product
 * id and requests the detail. The detail observer fills the header and starts page 0 of the
 * author's post list. The list observer filters each page and merges it into the adapter. The
 * shared fields page, position and giftMode decide how the list, star, follow and gift results are
 * applied. The list observer dereferences cycleDetail, so the detail must arrive before any page
 * does.
 */
package com.dorvilio.cycle.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import dev.framework.base.helper.bitmap.ImageLoader
import com.brivatix.commen.util.FastClickUtils
import com.brivatix.common.util.ToastUtil
import com.talteren.bridge.activity.BaseActivity
import com.talteren.bridge.auto_service.AutoService
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.bean.cycle.CycleDetailEntity
import com.talteren.network.bean.cycle.CycleEntity
import com.talteren.network.model.CycleModel
import com.dorvilio.cycle.adapter.CycleUserProductAdapter
import com.dorvilio.cycle.dialog.CycleConfirmDialog
import com.dorvilio.cycle.dialog.CycleGiftDialog
import com.dorvilio.cycle.dialog.CycleMenuDialog
import com.obtavo.cycle.R
import com.obtavo.cycle.databinding.ActivityCycleImageBrowseBinding
import com.obtavo.cycle.databinding.ItemCycleDetailBinding
import com.obtavo.cycle.databinding.LayoutEmptyCycleBinding
import com.obtavo.lib_base.lifecycle.LiveDataBusX

class CycleImageBrowseActivity : BaseActivity<CycleModel, ActivityCycleImageBrowseBinding>() {

    /**
     * Zero-based page index sent to getUserProductList; reloadFirstPage resets it to 0 and
     * loadNextPage increments it.
     */
    private var page = 0
    private var productId = 0
    /**
     * Set to true when a gift is sent from the gift dialog and false when it is sent directly;
     * sendGiftResult reads it to choose between unlocking the row and showing a toast.
     */
    private var giftMode = false
    private var adapter: CycleUserProductAdapter? = null
    private var cycleDetail: CycleDetailEntity? = null
    /**
     * Adapter row of the latest item interaction; star, gift and canReadFull results all update
     * this row, so a newer click made before a result arrives redirects that result.
     */
    private var position = 0
    private lateinit var itemBinding: ItemCycleDetailBinding

    /**
     * The author's account name, taken from the detail; it is used to request the author's posts
     * and to find that author's rows when follow state changes.
     */
    private var userName: String = ""

    companion object{
        /**
         * Only productId is put into the intent; initData reads it back, defaulting to 0.
         */
        fun start(activity: Activity,productId:Int,userId:String=""){
           activity.startActivity(Intent(activity,CycleImageBrowseActivity::class.java).putExtra("productId",productId))
        }
    }


    override fun observeData() {

        mViewModel.cycleDetail.observe(this){
            cycleDetail=it
            userName=it.userInfo.name
            // The list request is started here, so userName is already set when the first page is
            // fetched.
            reloadFirstPage()

            mBinding.tvName.text=it.userInfo.nickname
            ImageLoader.loadImage(mBinding.ivAvatar,it.userInfo.logoUrl)

            // A null or empty location gives an empty address, so the text still ends with the
            // separator.
            val address = if (it.userInfo.location.isNullOrEmpty()) { "" } else { cycleDetail!!.userInfo.location }
            // Any gender value other than "male", including null, takes the second label.
            if ("male" == it.userInfo.gender) {
                mBinding.tvInfo.text="男·"+it.userInfo.age+"·"+address
            }else{
                mBinding.tvInfo.text="女·"+it.userInfo.age+"·"+address
            }
            mBinding.ivCertify.visibility=if(it.userInfo.cycleCertification){
                View.VISIBLE
            }else{
                View.GONE
            }
            //如果是自己，隐藏关注，显示编辑
            if (it.userInfo.name==AppLocalConfig.getUserName()){
                mBinding.tvFollow.visibility=View.GONE
                mBinding.ivMore.visibility=View.VISIBLE
            }else{
                mBinding.ivMore.visibility=View.GONE
                if (it.userInfo.followed){
                    mBinding.tvFollow.visibility=View.GONE
                }else{
                    mBinding.tvFollow.visibility=View.VISIBLE
                }
            }


            // A level of 0 hides the badge; any other value shows it and lets the app module
            // service draw it.
            if (it.userInfo.level==0){
                mBinding.ivLevel.visibility=View.GONE
            }else{
                mBinding.ivLevel.visibility=View.VISIBLE
                AutoService.loadAppModuleService()?.setUserLevel(mBinding.ivLevel, 2,it.userInfo.vipLevel)
            }

            if (it.userInfo.nobleLevel==0){
                mBinding.ivNoble.visibility=View.GONE
            }else{
                mBinding.ivNoble.visibility=View.VISIBLE
                AutoService.loadAppModuleService()?.setUserLevel(mBinding.ivNoble, 5, it.userInfo.nobleLevel)
            }

        }

        mViewModel.cycleLiveData.observe(this){
            // Each page drops the post shown in the header (same id) and any post with productType
            // 3.
            var cycleList = mutableListOf<CycleDetailEntity>()
            it.list.forEach {detail ->
                //剔除当前详情页数据
                if (cycleDetail!=null&&detail.id==cycleDetail!!.id){
                    return@forEach
                }
                if (detail.productType==3){
                    return@forEach
                }
                cycleList.add(detail)
            }

            // On page 0 the list is rebuilt with the detail inserted at index 0; for example, 4
            // kept posts give 5 rows, and 0 kept posts give only the detail row plus an
            // empty-state footer.
            if (page==0){
                mBinding.refreshView.finishRefresh()
                mBinding.refreshView.setEnableLoadMore(true)
                if (cycleList.isEmpty()){
                    adapter?.clear()
                    adapter?.addData(0,cycleDetail!!)

                    val inflate = LayoutEmptyCycleBinding.inflate(layoutInflater)
                    adapter?.addFooterView(inflate.root)

                }else{
                    adapter?.setList(cycleList)
                    adapter?.addData(0,cycleDetail!!)
                }
            }else{
                // Later pages are appended after the existing rows.
                mBinding.refreshView.finishLoadMore()
                adapter?.addData(cycleList)
            }

            adapter?.notifyDataSetChanged()


            // A next value of -1 marks the last page and turns off load-more.
            mBinding.refreshView.setEnableLoadMore(it.next != -1)

        }
        mViewModel.followResult.observe(this){ followed ->
            cycleDetail?.userInfo!!.followed = followed
            mBinding.tvFollow.visibility = if(followed) View.GONE else View.VISIBLE

            // Every row by the same author gets a partial-update payload, 1 for followed and 2 for
            // unfollowed.
            adapter?.data!!.indices.forEach { index ->
                if (userName == adapter?.data!![index].userInfo.name) {
                    adapter?.notifyItemChanged(index,if (followed) 1 else 2)
                }
            }

        }
        mViewModel.starResult.observe(this){
            // The star result is written into the row at position and rebound with payload 1 or 2.
            val item = adapter?.data!![position]
            item.star=it
            adapter?.notifyItemChanged(position,if(it) 1 else 2)
        }
        mViewModel.deleteResult.observe(this){
            //删除之后
            val data = Intent()
            data.putExtra("deleteProduct",true)
            setResult(Activity.RESULT_OK,data)
            finish()

        }


        mViewModel.sendGiftResult.observe(this){success->
            if (!success) {
                return@observe
            }
            if (giftMode) {
                adapter?.data!![position].canReadFull = true
                adapter?.notifyItemChanged(position)
            }else{
                ToastUtil.show(mContext, "赠送成功！")
            }
        }

        // A bus event carrying true unlocks full reading on the row at position.
        LiveDataBusX.get().with("canReadFull",Boolean::class.javaPrimitiveType).observe(this){
            if (it) {
                adapter?.data!![position].canReadFull = true
                adapter?.notifyItemChanged(position)
            }
        }

    }

    override fun initData() {


        productId=intent.getIntExtra("productId",0)
        mViewModel.loadCycleDetail(productId)

    }

    override fun initListener() {



        mBinding.ivBack.setOnClickListener {
            finish()
        }

        mBinding.tvFollow.setOnClickListener {
            // Requests the inverse of the current follow state.
            mViewModel.followUser(cycleDetail?.userInfo!!.name, !cycleDetail?.userInfo!!.followed)
        }

        mBinding.ivAvatar.setOnClickListener {
            //跳转主页
            AutoService.loadAppModuleService()?.startUserCenterActivity(mContext,cycleDetail?.userInfo!!.name)
        }

        mBinding.refreshView.setOnRefreshListener {
            // Removing footers first keeps the empty-state footer from an earlier empty first page
            // from stacking.
            adapter?.removeAllFooterView()
           reloadFirstPage()
        }

        mBinding.refreshView.setOnLoadMoreListener {
            loadNextPage()
        }


        mBinding.ivMore.setOnClickListener {

            CycleMenuDialog{
                // Deletion needs two steps: the menu action opens a confirmation dialog, and only
                // its confirmation deletes the header post.
                CycleConfirmDialog(resources.getString(R.string.cycle_delete_tip)){
                    mViewModel.deleteProduct(cycleDetail?.id!!)
                }.showDialog()
            }.showDialog()

        }

        // adapter is created in initView; these calls use ?. so they only take effect if initView
        // has already run.
        adapter?.addChildClickViewIds(R.id.tv_star, R.id.iv_avatar, R.id.tv_class) // 设置需要点击的子控件

        adapter?.setOnItemChildClickListener{ _, view, position ->

            if (FastClickUtils.isFastClick()) {
                return@setOnItemChildClickListener
            }

            // Stored before any request so that the result observers update this row.
            this.position=position

            val item = adapter?.data!![position]
            when (view.id) {
                R.id.tv_star -> {
                    mViewModel.starProduct(item.id, !item.star)
                }
                R.id.iv_avatar -> {
                    //跳转主页
                    AutoService.loadAppModuleService()?.startUserCenterActivity(mContext,item.userInfo.name)
                }
                R.id.tv_class -> {
                    navigator.startActivity(CycleHomeActivity::class) {
                        // Opens the cycle home of the row's first topic, so topicList must not be
                        // empty.
                        putExtra("cycleId", ((adapter?.data!![position].topicList[0] as CycleEntity).id))

                    }
                }
            }
        }

    }

    override fun initView() {

        itemBinding = ItemCycleDetailBinding.inflate(layoutInflater)
        // The first callback opens a gift dialog priced for the post and sends the chosen gift.
        // The second sends the given gift id directly with a read mode.
        adapter = CycleUserProductAdapter(mutableListOf(), { product, position ->
            giftMode = true
            this.position=position

            CycleGiftDialog.GiftDialogBuilder()
                .setPrice(product.price)
                .setOnSendListener {
                    mViewModel.sendGift(product.id, it.id, product.userInfo.name)
                }
                .build()
                .showDialog()
        }, { product, position, giftId ,readMode->
            giftMode = false
            this.position = position
            mViewModel.sendGift(product.id, giftId, product.userInfo.name,readMode)
        })

        mBinding.rvCycle.layoutManager = LinearLayoutManager(mContext)
        mBinding.rvCycle.adapter = adapter

    }

    private fun loadNextPage() {
        // The page index is incremented before the request; reloadFirstPage passes true as the
        // first argument and this passes false.
        page++
        mViewModel.getUserProductList(false,userName, page)
    }

    private fun reloadFirstPage() {
        page = 0
        mBinding.rvCycle.scrollToPosition(0)
        mViewModel.getUserProductList(true, userName,page)
    }

}
