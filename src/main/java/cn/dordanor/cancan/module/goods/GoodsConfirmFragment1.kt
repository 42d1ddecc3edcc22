/*
 * Loads an order confirmation for the `info` string, fills in default coupon and delivery choices
 * per shop, and shows the goods grouped by shop with a running total. `initView` wires the
 * listeners, the list and the popups first, because the load callback uses `mAdapter` and
 * `payPop`. A load runs `setAddress`, then the defaults, then `refreshScore`. `refreshScore` posts
 * the shop list as JSON to get the points info, then `initData(data)` recomputes every total and
 * passes the price to `payPop`. The confirm button sends `data`, `totalPrice` and `RangeId` to
 * create the order, then opens payment for the returned id.
 */
package cn.dordanor.cancan.module.goods

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.adapter.GoodsConfirmAdapter
import cn.dordanor.cancan.bean.ArriveTimeBean
import cn.dordanor.cancan.bean.ExpressBean
import cn.dordanor.cancan.bean.GoodsConfirmBean
import cn.dordanor.cancan.bean.GoodsConfirmSubBean
import cn.dordanor.cancan.bean.SBBean
import cn.dordanor.cancan.module.pay.PayPop
import cn.dordanor.cancan.pop.AddressManagerPop
import cn.dordanor.cancan.pop.ArriveTimeNamePop
import cn.dordanor.cancan.pop.GoodsConfirmCouponPop
import cn.dordanor.cancan.pop.GoodsConfirmExpressPop
import cn.dordanor.cancan.pop.SBNamePop
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.flyco.roundview.RoundLinearLayout
import com.google.gson.Gson
import com.szw.framelibrary.base.MyBaseFragment
import java.text.DecimalFormat

class GoodsConfirmFragment1 : MyBaseFragment(), View.OnClickListener,
	CompoundButton.OnCheckedChangeListener {
	/**
	 * Current confirmation state. Each server load replaces it whole, and the popups and switch
	 * change it in place.
	 */
	private var data: GoodsConfirmBean = GoodsConfirmBean()
	private lateinit var addressManagerPop: AddressManagerPop
	private lateinit var couponPop: GoodsConfirmCouponPop
	private lateinit var expressPop: GoodsConfirmExpressPop
	private lateinit var mAdapter: GoodsConfirmAdapter<GoodsConfirmSubBean>
	/**
	 * Order total after coupons, delivery and points. It is clamped at zero and rounded to two
	 * decimals, and it is sent as the order amount.
	 */
	var totalPrice = 0.0
	/**
	 * Two-decimal pattern, e.g. 12.5 formats as "12.50".
	 */
	private val format = DecimalFormat("0.00")
	private lateinit var payPop: PayPop
	/**
	 * Set only through `getInstance` and passed unchanged to `goodsConfirmData`.
	 */
	private var info = ""
	var allGoodsNum = 0
	override fun initView() {
		initEvent()
		initRecycler()
		initPop()
		initData()
		
	}
	
	/**
	 * Toggling points only recomputes totals locally; no request is made.
	 */
	override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
		data.scoreInfo?.isSelect = isChecked
		initData(data)
	}
	
	/**
	 * Each call adds another 30dp to the bottom padding, so repeated calls stack.
	 */
	fun setPaddingSmart(context: Context, view: View) {
		view.setPadding(
			view.paddingLeft, view.paddingTop, view.paddingRight,
			view.paddingBottom + SizeUtils.dp2px(30f)
		)
	}
	
	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		rootView =
			inflater.inflate(R.layout.activity_goods_confirm, container, false)
		return rootView
	}
	
	companion object {
		fun getInstance(info: String): GoodsConfirmFragment1 {
			val fragment = GoodsConfirmFragment1()
			fragment.info = info
			return fragment
		}
	}
	
	/**
	 * Reloads only while the address popup is open, so its list and this order pick up address
	 * edits made elsewhere.
	 */
	override fun onResume() {
		super.onResume()
		if (addressManagerPop.isShowing) {
			addressManagerPop.setRefresh()
			initData()
		}
	}
	
	private fun initData() {
		DataCtrlClass.goodsConfirmData(requireActivity(), info) {
			if (it != null) {
				setAddress(it)
				// Shops without a selected coupon default to their first one
				for (shop in it.shopList.filter { bean -> !bean.couponList.any { subBean -> subBean.isCheck } }) {
					shop.couponId = shop.couponList.firstOrNull()?.id ?: "0"
					shop.discount = shop.couponList.firstOrNull()?.money ?: "0"
					shop.couponList.firstOrNull()?.isCheck = true
				}
				// Appends one entry with an empty id and the shop's freight after any server-sent
				// options. For a shop with no options, this becomes the first entry and so the
				// default below.
				for (shop in it.shopList) {
					shop.transportInfo.add(
						ExpressBean(
							"",
							shop.freight
						)
					)
				}
				// Shops without a selected delivery option default to their first one
				for (shop in it.shopList.filter { bean -> !bean.transportInfo.any { subBean -> subBean.isCheck } }) {
					shop.transportId = shop.transportInfo.firstOrNull()?.transportId ?: "0"
					shop.transportMoney = shop.transportInfo.firstOrNull()?.transportMoney ?: "0"
					shop.transportInfo.firstOrNull()?.isCheck = true
				}
				data = it
				requireView().findViewById<TextView>(R.id.arriveTime).text =
					it.arriveTime?.rangeValue
				// Without an arriveTime from the server no range is sent.
				RangeId = it.arriveTime?.rangeId ?: ""
				mAdapter.setNewData(data.shopList)
				// Totals are not computed here; `refreshScore` does it once the points info
				// arrives.
				refreshScore()
			}
		}
	}
	
	private var RangeId = ""
	private fun setAddress(bean: GoodsConfirmBean) {
		if (bean.address != null) {
			requireView().findViewById<RoundLinearLayout>(R.id.lay_noAddress).visibility =
				View.GONE
			requireView().findViewById<RoundLinearLayout>(R.id.bt_address).visibility =
				View.VISIBLE
			requireView().findViewById<TextView>(R.id.tv_userName).text = bean.address?.name
			requireView().findViewById<TextView>(R.id.tv_userPhone).text = bean.address?.phone
			// `!!` throws if an address arrives without coordinates.
			longitude = bean.address?.longitude!!
			latitude = bean.address?.latitude!!
			requireView().findViewById<TextView>(R.id.tv_address).text =
				bean.address?.toString()
			requireView().findViewById<TextView>(R.id.bottom_address).text =
				"送货至:" + bean.address?.toString()
		} else {
			requireView().findViewById<RoundLinearLayout>(R.id.lay_noAddress).visibility =
				View.VISIBLE
			requireView().findViewById<RoundLinearLayout>(R.id.bt_address).visibility =
				View.GONE
		}
	}
	

	/**
	 * Filled only by `setAddress` when an address exists; `getSB` needs them to look up options
	 * for a shop.
	 */
	var longitude: String = ""
	var latitude: String = ""
	
	private fun initPop() {
		// A picked address updates `data` and the header, but the order is not reloaded.
		addressManagerPop = AddressManagerPop(requireActivity()) {
			addressManagerPop.dismiss()
			data.address = it
			setAddress(data)
		}
		// A coupon or delivery change can alter the points result, so both popups re-request it
		// through `refreshScore`.
		couponPop = GoodsConfirmCouponPop(requireActivity()) {
			refreshScore()
		}
		expressPop = GoodsConfirmExpressPop(requireActivity()) {
			refreshScore()
		}
		payPop = PayPop(requireActivity()) {
		
		}
	}
	
	private fun refreshScore() {
		// The whole shop list, with current selections, is sent as JSON; a null result leaves the
		// old points and totals in place.
		DataCtrlClass.goodsConfirmScoreData(requireActivity(), Gson().toJson(data.shopList)) {
			if (it != null) {
				// The new scoreInfo replaces the old one, so the switch state is carried over
				// first, from the switch itself: after a reload data holds a fresh scoreInfo.
				it.isSelect = requireView().findViewById<Switch>(R.id.accumulatePoints).isChecked
				data.scoreInfo = it
				initData(data)
				// A full refresh is needed because `initData(data)` rewrote every shop's coupon,
				// delivery and total fields.
				mAdapter.notifyDataSetChanged()
			}
		}
	}
	
	private fun initRecycler() {
		mAdapter = GoodsConfirmAdapter<GoodsConfirmSubBean>()
		mAdapter.setNewData(ArrayList())
		mAdapter.bindToRecyclerView(requireView().findViewById(R.id.mRecyclerView))
		requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
			LinearLayoutManager(
				requireActivity()
			)
		// Disabling nested scrolling lets the list scroll as part of the outer NestedScrollView.
		requireView().findViewById<RecyclerView>(R.id.mRecyclerView).isNestedScrollingEnabled =
			false
		requireView().findViewById<RecyclerView>(R.id.mRecyclerView).isFocusable = false
		requireView().findViewById<RecyclerView>(R.id.mRecyclerView).addOnItemTouchListener(object :
			OnItemChildClickListener() {
			override fun onSimpleItemChildClick(
				adapter: BaseQuickAdapter<*, *>?, view: View,
				position: Int
			) {
				when (view.id) {
					R.id.bt_coupon -> {
						// Shops with no coupons ignore the tap, so the popup never opens empty.
						if (mAdapter.data[position].couponList == null || mAdapter.data[position].couponList.size < 1)return
						couponPop.setData(mAdapter.data[position])
						couponPop.showPopupWindow()
					}
					R.id.bt_sendWay -> {
						expressPop.setData(mAdapter.data[position])
						expressPop.showPopupWindow()
					}
					R.id.rlSbsid -> {
						// Only possible once a delivery address is set
						if (requireView().findViewById<RoundLinearLayout>(R.id.lay_noAddress).visibility == View.GONE) {
							DataCtrlClass.getSB(
								requireActivity(),
								mAdapter.data[position].sid,
								longitude,
								latitude
							) {
								if (it != null) {
									SBNamePop(requireActivity(), it as ArrayList<SBBean>) {
										if (it != null) {
											// Only the tapped row is updated; totals are not
											// recomputed for this choice.
											mAdapter.data[position].sbsid = it.id
											mAdapter.data[position].sbsName = it.name
											mAdapter.notifyItemChanged(position)
										}
									}.showPopupWindow()
								}
							}
						} else Toast.makeText(
							requireActivity(),
							"请选择地址!",
							Toast.LENGTH_SHORT
						).show()

					}
				}
			}
		})
		requireView().findViewById<NestedScrollView>(R.id.scrollView)
			.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
				override fun onScrollChange(
					v: NestedScrollView?,
					scrollX: Int,
					scrollY: Int,
					oldScrollX: Int,
					oldScrollY: Int
				) {
					// Show the address bar once the address header has scrolled away
					requireView().findViewById<TextView>(R.id.bottom_address).visibility =
						if (scrollY >= 170 && requireView().findViewById<TextView>(R.id.bottom_address).text.toString().isNotEmpty()) View.VISIBLE else View.GONE
				}
			})
	}
	
	/**
	 * Each click listener here is routed to `onClick` and the switch to `onCheckedChanged`, all on
	 * this fragment.
	 */
	override fun initEvent() {
		super.initEvent()
		requireView().findViewById<RoundLinearLayout>(R.id.lay_noAddress).setOnClickListener(this)
		requireView().findViewById<RoundLinearLayout>(R.id.bt_address).setOnClickListener(this)
		requireView().findViewById<TextView>(R.id.bt_confirm).setOnClickListener(this)
		requireView().findViewById<Switch>(R.id.accumulatePoints).setOnCheckedChangeListener(this)
        requireView().findViewById<LinearLayout>(R.id.click_arriveTime).setOnClickListener(this)
	}

	/**
	 * Recomputes shop totals and the order total from `data` and returns the total as a
	 * two-decimal string. Example: goods 2×15 + 1×10 = 40, checked coupon 5 gives 35, checked
	 * delivery 6 gives 41; with selected points worth 3, the total is 38.00. A shop with goods 10,
	 * coupon 20 and delivery 5 comes to −5, which is clamped to 0.
	 */
	private fun initData(data: GoodsConfirmBean): String {
		allGoodsNum = 0
		requireView().findViewById<Switch>(R.id.accumulatePoints).visibility =
			if (data.scoreInfo != null && data.scoreInfo?.money?.toDoubleOrNull() != 0.0) {
				View.VISIBLE
			} else {
				View.GONE
			}
		requireView().findViewById<Switch>(R.id.accumulatePoints).text =
			data.scoreInfo?.toString(requireActivity())
		this.totalPrice = 0.0
		// Per shop: goods minus selected coupon plus selected delivery, never below zero
		for (shop in data.shopList) {
			val price = shop.goods.sumByDouble {
				it.count.toDouble() * it.price.toDouble()
			}
			val couponPrice = shop.couponList.find { it.isCheck }?.money?.toDoubleOrNull() ?: 0.0
			// With no checked coupon this stores "null", Kotlin's string for a null receiver.
			shop.coupon = shop.couponList.find { it.isCheck }.toString()
			shop.showCoupon = shop.couponList.isNotEmpty()
			val totalPrice = price - couponPrice
			val sendWay = shop.transportInfo.find { it.isCheck }
			val sendWayPrice = sendWay?.transportMoney?.toDoubleOrNull() ?: 0.0
			shop.sendWay = sendWay.toString()
			shop.showExpress = shop.transportInfo.isNotEmpty()
			var shopPrice = (totalPrice + sendWayPrice)
			if (shopPrice < 0.00) shopPrice = 0.0
			// The stored shop total is rounded, but the order total adds the unrounded
			// `shopPrice`.
			shop.totalPrice = format.format(shopPrice).toDouble()
			shop.goodsCount = shop.goods.sumBy { it.count.toInt() }.toString()
			this.totalPrice += shopPrice
			allGoodsNum += shop.goods.sumBy { it.count.toInt() }
		}
		this.totalPrice -= (if (data.scoreInfo?.isSelect == true) ((data.scoreInfo?.money)
			?: "0").toDouble()
		else 0.0)
		this.totalPrice = if (this.totalPrice < 0.00) 0.0 else this.totalPrice
		// Rounds by formatting to two decimals and parsing back.
		this.totalPrice = format.format(this.totalPrice).toDouble()
		requireView().findViewById<TextView>(R.id.tv_totalPrice).text =
			String.format(getString(R.string.CNY) + "%s", format.format(this.totalPrice))
		requireView().findViewById<TextView>(R.id.tvAllGoodsNum).text = "共$allGoodsNum" + "件商品"
		// Keeps the payment popup's amount in step with every recomputation.
		payPop.setPrice(format.format(this.totalPrice))
		return format.format(this.totalPrice)
	}
	
	override fun onClick(v: View?) {
		when {
			v == requireView().findViewById<View>(R.id.bt_address) -> {
				addressManagerPop.showPopupWindow()
			}
			v == requireView().findViewById<RoundLinearLayout>(R.id.lay_noAddress) -> {
				// Request code 200 is handled in `onActivityResult` as a full reload.
				startActivityForResult(Intent(requireActivity(), AddressAddOrUpdateActivity::class.java)
					.putExtra(AddressAddOrUpdateActivity.intent_AddressType,"can_default")
					,200)
			}
			v == requireView().findViewById<TextView>(R.id.bt_confirm) -> {
				// Points count and amount are sent only when the switch is selected, otherwise
				// "0". The total goes out as `Double.toString`, e.g. 38.0 becomes "38.0".
				DataCtrlClass.createGoodsOrderData(
					requireActivity(),
					data.address?.id ?: "",
					if (data.scoreInfo?.isSelect == true) data.scoreInfo?.count ?: "0" else "0",
					if (data.scoreInfo?.isSelect == true) data.scoreInfo?.money ?: "0" else "0",
					totalPrice.toString(), Gson().toJson(data.shopList),
                    "0",
                    RangeId, "", ""
				) {
					if (it != null) {
						payPop.setOid(it)
						payPop.showPopupWindow(true)
					}
				}
			}
			v == requireView().findViewById<LinearLayout>(R.id.click_arriveTime) -> {
				// A picked range replaces both the shown text and `RangeId` sent with the order.
				DataCtrlClass.OneselfTimes(){
                    if (it != null) {
                        ArriveTimeNamePop(requireActivity(), it as ArrayList<ArriveTimeBean>) {
                            if (it != null) {
                                requireView().findViewById<TextView>(R.id.arriveTime).text = it.rangeValue
                                RangeId = it.rangeId
                            }
                        }.showPopupWindow()
                    }
                }
            }
		}
	}
	
	/**
	 * Acts only on RESULT_OK. Request 300 refreshes the address popup's list, and any other code,
	 * including 200, reloads the whole order.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (Activity.RESULT_OK == resultCode) {
			if (requestCode == 300) {
				addressManagerPop.onRefresh(null)
			} else
				initData()
		}
	}
	
}
