/*
 * Shows an order confirmation screen for pickup orders. It loads the order for its info string,
 * picks a default coupon and delivery option for each shop, asks the server for points data, and
 * totals the prices on screen. initView wires the listeners, builds the list and the popups, then
 * starts the first load. After the load, and after every coupon or express popup reports back,
 * refreshScore posts the shop list as JSON and reruns the price sum in initData(data). The data
 * bean is shared by the list, the popups and bt_confirm, which serialises that same shop list into
 * the order request and opens the pay popup with the returned order id.
 */
package cn.dordanor.cancan.module.goods

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast

import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.adapter.GoodsConfirmAdapter1
import cn.dordanor.cancan.bean.ArriveTimeBean
import cn.dordanor.cancan.bean.ExpressBean
import cn.dordanor.cancan.bean.GoodsConfirmBean
import cn.dordanor.cancan.bean.GoodsConfirmSubBean
import cn.dordanor.cancan.bean.SBBean
import cn.dordanor.cancan.module.pay.PayPop
import cn.dordanor.cancan.pop.ArriveTimeNamePop
import cn.dordanor.cancan.pop.GoodsConfirmCouponPop
import cn.dordanor.cancan.pop.GoodsConfirmExpressPop
import cn.dordanor.cancan.pop.SBNamePop
import cn.dordanor.cancan.pop.StoresManagerPop

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.google.gson.Gson
import com.szw.framelibrary.base.MyBaseFragment

import kotlinx.android.synthetic.main.activity_goods_confirm1.*

import java.text.DecimalFormat
import java.util.ArrayList

class GoodsConfirmFragment2() : MyBaseFragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    companion object {
        /**
         * info must be set before initView runs, because initData() passes it to the load call;
         * the apply block returns the new fragment from inside its lambda.
         */
        fun getInstance(info: String): GoodsConfirmFragment2 {
            GoodsConfirmFragment2().apply {
                this.info = info
                return this
            }
        }
    }

    /**
     * Totals are formatted with this pattern and parsed back, so stored doubles keep at most two
     * decimals; for example 9.5 becomes "9.50" on screen and 9.5 in the field.
     */
    private val format = DecimalFormat("0.00")
    private lateinit var mAdapter: GoodsConfirmAdapter1<GoodsConfirmSubBean>
    private var info: String = ""
    /**
     * Replaced whole by each successful load; until then it is an empty bean, so the totals read
     * an empty state.
     */
    private var data: GoodsConfirmBean = GoodsConfirmBean()

    private lateinit var addressManagerPop: StoresManagerPop
    private lateinit var couponPop: GoodsConfirmCouponPop
    private lateinit var expressPop: GoodsConfirmExpressPop
    private lateinit var payPop: PayPop
    /**
     * Arrival range id sent with the order: set from the loaded bean, then overwritten by either
     * time popup, so the latest pick wins.
     */
    private var RangeId: String =""
    var longitude: String =""
    var latitude: String =""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.activity_goods_confirm1, container, false)
        return rootView
    }

    /**
     * initRecycler and initPop run before initData() because its callback uses mAdapter and,
     * through initData(data), payPop.
     */
    override fun initView() {
        initEvent()
        initRecycler()
        initPop()
        initData()
    }


    /**
     * Recomputes totals locally without a server call; when scoreInfo is null the flag is not
     * stored, but the totals are still recalculated.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        data.scoreInfo?.isSelect = isChecked
        initData(data)
    }

    /**
     * Each call adds another 30dp to the bottom padding, so two calls add 60dp.
     */
    fun setPaddingSmart(context: Context, view: View) {

        view.setPadding(view.paddingLeft,view.paddingTop,view.paddingRight,view.paddingBottom+SizeUtils.dp2px(30f))
    }

    /**
     * A null bean from the load is ignored and leaves the previous state on screen.
     */
    private fun initData() {
        DataCtrlClass.goodsConfirmData(activity, info) { bean ->
            if (bean != null) {
                setAddress(bean)
                //获取优惠券默认第一张
                val filterShopList1 = bean.shopList.filter {
                    !it.couponList.any { it ->
                        it.isCheck
                    }
                }
                filterShopList1.forEach { shop ->
                    val coupon = shop.couponList.firstOrNull()
                    shop.couponId = coupon?.id ?: "0"
                    shop.discount = coupon?.money ?: "0"
                    coupon?.isCheck = true
                }

                //每个店铺追加运费选项
                bean.shopList.forEach {
                    // The freight option goes at the end of each list, so it becomes the default
                    // only when the server sent no transport options; in that case transportId is
                    // "" rather than "0".
                    it.transportInfo.add(
                        ExpressBean(
                            "", it.freight
                        )
                    )
                }

                //物流信息默认第一个
                val filterShopList2 = bean.shopList.filter {
                    !it.transportInfo.any { it ->
                        it.isCheck
                    }
                }
                filterShopList2.forEach { shop ->
                    val express = shop.transportInfo.firstOrNull()
                    shop.transportId = express?.transportId?:"0"
                    shop.transportMoney = express?.transportMoney?:"0"
                    express?.isCheck = true
                }

                this.data = bean
                // A null arriveTime leaves the title empty and RangeId "".
                tv_title.text=bean.arriveTime?.rangeValue
                RangeId=bean.arriveTime?.rangeId ?: ""
                mAdapter.setNewData(data.shopList)
                // Points and totals are filled in by the server call, not here.
                refreshScore()
            }
        }
    }

    /**
     * Shows the store's name and address when offlineShopList is set, otherwise the prompt layout.
     */
    private fun setAddress(bean: GoodsConfirmBean) {
        if (bean.offlineShopList != null) {
            lay_noAddress.visibility = View.GONE
            lay_Address.visibility = View.VISIBLE
            tv_name.text = bean.offlineShopList?.name
            tv_adress.text = bean.offlineShopList?.address
        } else {
            lay_noAddress.visibility = View.VISIBLE
            lay_Address.visibility = View.GONE
        }

    }

    private fun initPop() {
        // A null choice is ignored; otherwise the store is saved on data, which bt_confirm later
        // requires.
        addressManagerPop = StoresManagerPop(activity) { bean ->
            if (bean != null) {
                data.offlineShopList = bean
                setAddress(data)
            }
        }
        // After a coupon or express choice, the shop list is re-posted so that points and totals
        // follow the new selection.
        couponPop = GoodsConfirmCouponPop(activity) {
            refreshScore()
        }

        expressPop = GoodsConfirmExpressPop(activity) {
            refreshScore()
        }

        payPop = PayPop(activity) { }
    }

    private fun refreshScore() {
        // A null result keeps the old scoreInfo and totals.
        DataCtrlClass.goodsConfirmScoreData(activity, Gson().toJson(data.shopList)) { bean ->
            if (bean != null) {
                // A fresh points bean from the server would drop the user's points choice, so the
                // switch's state is copied onto it (after a reload data holds a fresh scoreInfo).
                bean.isSelect = accumulatePoints.isChecked
                data.scoreInfo = bean
                // initData(data) writes per-shop totals and counts onto the beans, and the full
                // notify redraws the rows that show them.
                initData(data)
                mAdapter.notifyDataSetChanged()

            }
        }
    }

    private fun initRecycler() {
        mAdapter = GoodsConfirmAdapter1<GoodsConfirmSubBean>()
        mAdapter.setNewData(ArrayList())
        mAdapter.bindToRecyclerView(mRecyclerView1)
        mRecyclerView1.layoutManager = LinearLayoutManager(activity)
        // The list scrolls with the outer NestedScrollView instead of on its own.
        mRecyclerView1.isNestedScrollingEnabled = false
        mRecyclerView1.isFocusable = false
        mRecyclerView1.addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View,
                position: Int
            ) {
                when (view.id) {
                    R.id.bt_sendWay -> {
                        // position indexes mAdapter.data, so the popup receives that row's shop
                        // bean.
                        expressPop.setData(mAdapter.data[position])
                        expressPop.showPopupWindow()
                    }
                    R.id.rlSbsid -> {
                        // a store has to be chosen before the service staff can be listed
                        // setAddress hides lay_noAddress only when a pickup store is set, so its
                        // visibility tells us whether a store has been chosen.
                        if (lay_noAddress.visibility == View.GONE) {
                            // Sends the shop's sid with the longitude and latitude fields, which
                            // stay "" unless set from outside this class.
                            DataCtrlClass.getSB(activity, mAdapter.data[position].sid,longitude,latitude) {
                                if (it!=null){
                                SBNamePop(activity,it as ArrayList<SBBean>){
                                    if (it!=null){
                                       // The staff id and name are stored on the shop bean, so
                                       // they travel in the shop list JSON at confirm.
                                       mAdapter.data[position].sbsid=it.id
                                        mAdapter.data[position].sbsName=it.name
                                        mAdapter.notifyItemChanged(position)
                                    }
                                }.showPopupWindow()
                                }
                            }
                        }else{
                            Toast.makeText(activity,"请选择门店!",Toast.LENGTH_SHORT).show()
                        }
                    }
                    R.id.tv_coupon -> {
                        // Shops with a null or empty coupon list open no popup.
                        if (mAdapter.data[position].couponList == null || mAdapter.data[position].couponList.size < 1) return
                        couponPop.setData(mAdapter.data[position])
                        couponPop.showPopupWindow()
                    }
                }
            }
        })

        // bottom_address shows only once scrollY reaches 170 and the view already has text; it
        // hides again when scrolled back.
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            bottom_address.visibility =
                if (scrollY >= 170 && !bottom_address.text.toString().isEmpty()) View.VISIBLE else View.GONE
        })

    }

    override fun initEvent() {
        super.initEvent()
        lay_Address.setOnClickListener(this)
        lay_noAddress.setOnClickListener(this)
        click_title.setOnClickListener(this)
        bt_confirm.setOnClickListener(this)
        accumulatePoints.setOnCheckedChangeListener(this)
        click_arriveTime.setOnClickListener(this)
    }
    var totalPrice = 0.0
    var allGoodsNum = 0
    /**
     * Works out each shop's total as the sum of count times price minus the checked coupon,
     * floored at zero; for example 2 x 15.5 + 1 x 4 = 35.0, a 5 coupon gives 30.0 and a 40 coupon
     * gives 0.0. The grand total then subtracts the points money if selected, is floored at zero,
     * rounded to two places and returned.
     */
    private fun initData(data: GoodsConfirmBean): String {
        allGoodsNum = 0
        // Hidden when scoreInfo is null or its money parses to 0.0; money that does not parse
        // gives null, which is not 0.0, so the switch stays visible.
        accumulatePoints.visibility =
            if (data.scoreInfo != null && data.scoreInfo?.money?.toDoubleOrNull() != 0.0) View.VISIBLE else View.GONE
        accumulatePoints.text = data.scoreInfo?.toString(activity)
        totalPrice = 0.0
        data.shopList.forEach {
            var sum = 0.0
            it.goods.forEach { goods ->
                sum += goods.count.toDouble() * goods.price.toDouble()
            }
            val couponBean = it.couponList.firstOrNull { it.isCheck }
            val coupon = couponBean?.money?.toDoubleOrNull() ?: 0.0
            // With no checked coupon, this stores the string "null".
            it.coupon = it.couponList.firstOrNull { it.isCheck }.toString()
            it.showCoupon = it.couponList.isNotEmpty()
            sum = if (sum - coupon < 0.0) {
                0.0
            } else {
                sum - coupon
            }
            it.totalPrice = format.format(sum).toDouble()
            //           总件数
            var count = 0
            it.goods.forEach { it ->
                count += it.count.toInt()
            }
            // allGoodsNum sums the same counts across every shop, for example 3 items in one shop
            // and 2 in another show 5.
            it.goodsCount = count.toString()
            totalPrice += sum
            it.goods.forEach { goods ->
                allGoodsNum += goods.count.toInt()
            }
        }
        // Points money is subtracted only when the user has turned the switch on.
        totalPrice -= if (data.scoreInfo != null && data.scoreInfo!!.isSelect) {
            data.scoreInfo?.money?.toDouble() ?: 0.0
        } else {
            0.0
        }
        totalPrice = if (totalPrice < 0.0) {
            0.00
        } else {
            totalPrice
        }
        totalPrice = format.format(totalPrice).toDouble()
        tv_totalPrice.text = String.format(getString(R.string.CNY) + "%s", format.format(totalPrice))
        tvAllGoodsNum.text = "共" + allGoodsNum + "件商品"
        // The pay popup gets the same formatted total shown in tv_totalPrice.
        payPop.setPrice(format.format(totalPrice))
        return format.format(totalPrice)
    }

    override fun onClick(view: View?) {
        when (view) {
            lay_noAddress -> {
                addressManagerPop.showPopupWindow()
            }
            lay_Address -> {
                addressManagerPop.showPopupWindow()
            }
            bt_confirm -> {
                // A pickup store and a phone number are both required; each missing one stops here
                // with a toast.
                val id = data.offlineShopList?.id ?: ""
                if (TextUtils.isEmpty(id)) {
                    Toast.makeText(activity, "请选择自提门店", Toast.LENGTH_SHORT).show()
                    return
                }

                if (TextUtils.isEmpty(tv_phone.text.toString())) {
                    Toast.makeText(activity, "请填写预留电话", Toast.LENGTH_SHORT).show()
                    return
                }
                // Points count and money are sent only when selected, otherwise "0"; the total
                // goes as Double.toString, so 30.0 is sent as "30.0".
                DataCtrlClass.createGoodsOrderData(activity,
                    "",
                    data.scoreInfo?.takeIf { it.isSelect }?.count ?: "0",
                    data.scoreInfo?.takeIf { it.isSelect }?.money ?: "0",
                    totalPrice.toString(),
                    Gson().toJson(data.shopList),
                    "1",
                    RangeId,
                    data.offlineShopList?.id?:"",
                    tv_phone.text.toString()
                    ) { oid ->
                    if (oid != null) {
                        // The pay popup opens only when an order id comes back.
                        payPop.setOid(oid)
                        payPop.showPopupWindow(true)
                    }
                }
            }
            click_title -> {
                // Both time buttons load the same list; this one updates tv_title and the other
                // updates arriveTime, and both overwrite RangeId.
                DataCtrlClass.OneselfTimes() {
                        if (it!=null){
                            ArriveTimeNamePop(activity,it as ArrayList<ArriveTimeBean>){
                                if (it!=null){
                                    tv_title.text=it.rangeValue
                                    RangeId = it.rangeId
                                }
                            }.showPopupWindow()
                        }
                }
            }
            click_arriveTime -> {
                DataCtrlClass.OneselfTimes() {
                    if (it!=null){
                        ArriveTimeNamePop(activity,it as ArrayList<ArriveTimeBean>){
                            if (it!=null){
                                arriveTime.text=it.rangeValue
                                RangeId = it.rangeId
                            }
                        }.showPopupWindow()
                    }
                }
            }


        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 300 reloads only the store list. Any other successful result refetches the
        // whole order.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 300) {
                addressManagerPop.onRefresh(null)
            } else {
                // A full reload reapplies the default coupon and transport choices to the fresh
                // bean.
                initData()
            }
        }
    }

}
