/*
 * A bottom popup where the user picks a SKU and a quantity for one goods item, then buys it at
 * once or adds it to the cart. onCreatePopupView inflates the layout into `inflate`, and
 * setNewData reads its views from there, so setNewData has to run after it. Picking or clearing a
 * SKU updates poolId, image, maxCount and state, then calls initBtn and onNum so the buttons and
 * the count fit the new stock. onClick works from that shared state: buy and add-to-cart need a
 * chosen SKU when SKUs exist and a nonzero maxCount, and the count controls clamp countIndex
 * against maxCount.
 */
package cn.dordanor.cancan.pop

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.GoodsBean
import cn.dordanor.cancan.bean.GoodsCarBean
import cn.dordanor.cancan.bean.SkuBean
import cn.dordanor.cancan.bean.SpecBean
import cn.dordanor.cancan.module.CartFragment
import cn.dordanor.cancan.module.goods.GoodsConfirmMainActivity
import cn.dordanor.cancan.utils.DialogUtils
import cn.dordanor.cancan.utils.SZWUtils

import com.blankj.utilcode.util.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.hwangjr.rxbus.RxBus
import com.szw.framelibrary.view.preview.PreviewActivity
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import java.text.DecimalFormat

import razerdp.basepopup.BasePopupWindow

/**
 * The constructor `state` becomes this pop's normalState. `listener` gets the name of each SKU the
 * user selects.
 */
class GoodsDetailClassifyPop(private val context: Activity, state: String, private val listener: (String) -> Unit) : BasePopupWindow(context), View.OnClickListener {

    companion object {
        const val STATE_NO_INVENTORY: String = "state_no_inventory"
        const val GOODS_STATE_NORMAL: String = "goods_state_normal"
        var STATE_NORMAL = "state_normal"
    }

    /**
     * The "0" pattern formats the quantity with no decimals, so 3 shows as "3".
     */
    private val decimalFormat: DecimalFormat
    /**
     * Root view of the popup, set in onCreatePopupView. Every view lookup goes through it, so it
     * must be set before setNewData or the selection listener run.
     */
    private lateinit var inflate: View
    /**
     * Upper bound for countIndex. For limit goods it comes from limitCount, otherwise from stock,
     * and later from the selected SKU's stock. Zero blocks both buy and add-to-cart.
     */
    private var maxCount: Long = 0
    /**
     * Id of the selected SKU, empty when none is selected. It is sent as skuId on buy and
     * add-to-cart.
     */
    private var poolId: String = ""
    /**
     * Image currently shown in R.id.img, starting empty until setNewData or a SKU selection sets
     * it.
     */
    private var image: String = ""
    /**
     * Quantity the user wants, starting at 1.
     */
    private var countIndex: Long = 1
    private var data: SpecBean = SpecBean()
    /**
     * While false, the buy and addCar clicks return at once.
     */
    private var clickAble: Boolean = true

    private var goodsBean: GoodsBean? = null

    /**
     * Set to false for 500 ms after the limit toast is shown.
     */
    private var canToast = true

    private var state: String

    // The constructor state, which a SKU with stock restores.
    private val normalState = state

    init {
        // STATE_NORMAL lives in the companion object, so every new pop overwrites it for all
        // instances; each pop restores its own normalState.
        STATE_NORMAL = state
        this.state = STATE_NORMAL

        // If registering throws, the exception is printed and the popup is still built.
        try {
            RxBus.get().register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        decimalFormat = DecimalFormat("0")
    }

    /**
     * Fills the layout from one goods item and its spec, then installs the SKU tag adapter and the
     * selection listener that keeps price, stock, count and buttons in step.
     */
    fun setNewData(data: SpecBean, goodsBean: GoodsBean) {

        this.data = data
        this.goodsBean = goodsBean

        // If imgUrls is empty, image keeps whatever value it had before.
        if (goodsBean.imgUrls.size > 0) {
            image = goodsBean.imgUrls[0]
            inflate.findViewById<SimpleDraweeView>(R.id.img)!!.setImageURI(image)
        }

        if (goodsBean.isLimitGoods == "1") {
            inflate.findViewById<TextView>(R.id.addCar)!!.visibility = View.VISIBLE
            inflate.findViewById<TextView>(R.id.buy)!!.visibility = View.VISIBLE
        } else {
            inflate.findViewById<TextView>(R.id.addCar)!!.visibility = View.VISIBLE
            inflate.findViewById<TextView>(R.id.buy)!!.visibility = View.VISIBLE
        }

        // The price is set only when the VIP lookup returns non-null. VIP users see marketprice
        // and everyone else sees data.price.
        DataCtrlClass.VipInfo {
            if (it != null) {
                if (it.isVip == "1") {
                    inflate.findViewById<TextView>(R.id.price).text = String.format("${context.getString(R.string.CNY)} %s", goodsBean.marketprice)
                } else {
                    inflate.findViewById<TextView>(R.id.price).text = String.format("${context.getString(R.string.CNY)} %s", data.price)
                }
            }
        }
        inflate.findViewById<TextView>(R.id.inventory).text = String.format(context.getString(R.string.classify_pop_inventory), data.stock)
        // INVISIBLE keeps the label's space in the layout, unlike GONE.
        inflate.findViewById<TextView>(R.id.type).visibility = if (data.sku.size > 0) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        // Blank strings count as "0". For example, limitCount "5" gives 5, and an empty stock
        // gives 0. toLong throws NumberFormatException on non-numeric text.
        maxCount = if (goodsBean.isLimitGoods == "1") {
            (if (TextUtils.isEmpty(goodsBean.limitCount)) {
                "0"
            } else {
                goodsBean.limitCount
            }).toLong()
        } else {
            (if (TextUtils.isEmpty(data.stock)) {
                "0"
            } else {
                data.stock
            }).toLong()
        }

        val mFlowLayout = inflate.findViewById<TagFlowLayout>(R.id.mFlowLayout)
        val mTagList = data.sku
        // Builds one TextView tag per SKU, showing the SKU name with the tag_classify_can
        // background and 15 dp by 3 dp padding.
        mFlowLayout.adapter = object : TagAdapter<SkuBean>(mTagList) {
            override fun getView(parent: FlowLayout, position: Int, skuBean: SkuBean): View {
                val tvTag = View.inflate(context, R.layout.tag_classify, null) as TextView
                tvTag.text = skuBean.name
                tvTag.setBackgroundResource(R.drawable.tag_classify_can)
                tvTag.setPadding(SizeUtils.dp2px(15f),
                        SizeUtils.dp2px(3f),
                        SizeUtils.dp2px(15f),
                        SizeUtils.dp2px(3f))
                return tvTag
            }
        }

        // selectPosSet holds the selected tag positions, and only the first one from its iterator
        // is used.
        inflate.findViewById<TagFlowLayout>(R.id.mFlowLayout).setOnSelectListener { selectPosSet ->
            var price: String
            var stock: String
            if (selectPosSet.size > 0) {
                val skuBean = data.sku[selectPosSet.iterator().next()]
                listener(skuBean.name)
                price = skuBean.price
                stock = skuBean.stock
                poolId = skuBean.id

                if (skuBean.imgUrl.isNotEmpty()) {
                    image = skuBean.imgUrl
                    inflate.findViewById<SimpleDraweeView>(R.id.img)!!.setImageURI(skuBean.imgUrl)
                }

            } else {
                price = data.price
                stock = data.stock
                poolId = ""

                if (goodsBean.imgUrls.size > 0) {
                    image = goodsBean.imgUrls[0]
                    inflate.findViewById<SimpleDraweeView>(R.id.img)!!.setImageURI(image)
                }
            }

            inflate.findViewById<TextView>(R.id.price).text = String
                    .format("${context.getString(R.string.CNY)}%s", price)
            inflate.findViewById<TextView>(R.id.inventory).text = String
                    .format(context.getString(R.string.classify_pop_inventory), if (TextUtils.isEmpty(stock)) {
                        "0"
                    } else {
                        stock
                    })

            maxCount = (if (TextUtils.isEmpty(stock)) {
                "0"
            } else {
                stock
            }).toLong()

            // Stock that is empty, non-numeric or "0" gives 0 and so STATE_NO_INVENTORY. Stock "3"
            // restores normalState.
            state = if ((stock.toIntOrNull() ?: 0) > 0) {
                normalState
            } else {
                STATE_NO_INVENTORY
            }

            initBtn()

            // Clamps the current count to the new maxCount. For example, a count of 5 with new
            // stock 3 becomes 3, and with stock 0 the count ends up as 1.
            onNum(countIndex)
        }
    }

    /**
     * Treats the whole popup view as the area that dismisses on click.
     */
    override fun getClickToDismissView(): View {
        return popupWindowView
    }

    override fun onCreatePopupView(): View {
        inflate = View.inflate(getContext(), R.layout.pop_classify, null)
        inflate.findViewById<ImageView>(R.id.bt_close).setOnClickListener(this)
        inflate.findViewById<ImageView>(R.id.add).setOnClickListener(this)
        inflate.findViewById<TextView>(R.id.count).setOnClickListener(this)
        inflate.findViewById<ImageView>(R.id.minus).setOnClickListener(this)
        inflate.findViewById<TextView>(R.id.addCar).setOnClickListener(this)
        inflate.findViewById<TextView>(R.id.buy).setOnClickListener(this)
        inflate.findViewById<SimpleDraweeView>(R.id.img).setOnClickListener(this)
        return inflate
    }

    override fun initAnimaView(): View {
        return findViewById(R.id.animationView)
    }

    /**
     * Slides in from 600 px below over 300 ms. The exit animation slides down 900 px.
     */
    override fun initShowAnimation(): Animation {
        return TranslateAnimation(.0f, .0f, 600f, .0f).apply {
            duration = 300
        }
    }

    override fun initExitAnimation(): Animation {
        return TranslateAnimation(.0f, .0f, .0f, 900f).apply {
            duration = 300
        }
    }

    /**
     * Only GOODS_STATE_NORMAL shows the buy-now label. Every other state hides addCar, keeps buy
     * visible and labels it with the no-inventory text. Returns whether the normal branch was
     * taken.
     */
    private fun initBtn(): Boolean {
        if (state != GOODS_STATE_NORMAL) {
            inflate.findViewById<TextView>(R.id.addCar).visibility = View.GONE
            inflate.findViewById<TextView>(R.id.buy).visibility = View.VISIBLE
            inflate.findViewById<TextView>(R.id.buy).text = context.getString(R.string.classify_pop_noInventory)
            return false
        } else {
            inflate.findViewById<TextView>(R.id.buy).text = context.getString(R.string.classify_pop_buyNow)
            if (goodsBean!!.isLimitGoods == "1") {
                inflate.findViewById<TextView>(R.id.addCar).visibility = View.VISIBLE
                inflate.visibility = View.VISIBLE
            } else {
                inflate.findViewById<TextView>(R.id.addCar).visibility = View.VISIBLE
                inflate.findViewById<TextView>(R.id.buy).visibility = View.VISIBLE
            }
            return true
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bt_close -> {
                dismiss()
            }
            R.id.buy -> {
                if (!clickAble) return
                // The checks run in order: a SKU must be chosen when the goods has SKUs, and then
                // maxCount must not be zero.
                if (TextUtils.isEmpty(poolId) && data.sku.size > 0) {
                    val toast = Toast.makeText(context, context.getString(R.string.classify_pop_toast_chooseType), Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }

                if (maxCount == 0L) {
                    val toast = Toast.makeText(context, context.getString(R.string.classify_pop_toast_noInventory), Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }

                // Only GOODS_STATE_NORMAL opens the confirm screen. Every other state just
                // dismisses.
                if (state == GOODS_STATE_NORMAL) {
                    val intent = Intent(context, GoodsConfirmMainActivity::class.java)
                    // Builds a list with one shop entry holding one goods entry (gid, skuId,
                    // count) and passes it to the confirm screen as JSON.
                    val goodsShopList = ArrayList<GoodsCarBean>()
                    val bean = GoodsCarBean()
                    bean.sid = goodsBean?.shop?.id ?: ""
                    // This local variable shadows the field, so the field is reached through
                    // this@GoodsDetailClassifyPop.
                    val goodsBean = GoodsBean()
                    goodsBean.scid = ""
                    goodsBean.gid = this@GoodsDetailClassifyPop.goodsBean?.id ?: ""
                    goodsBean.skuId = poolId
                    goodsBean.count = countIndex.toString()
                    bean.goods.add(goodsBean)
                    goodsShopList.add(bean)
                    intent.putExtra(GoodsConfirmMainActivity.goodsConfirm_Intent_shopInfo, Gson().toJson(goodsShopList))

                    // The intent and the target class name both go to checkLogin.
                    SZWUtils.checkLogin(context, intent, GoodsConfirmMainActivity::class.java.name)
                }
                dismiss()
            }
            R.id.add -> {
                // For example, with maxCount 3 and countIndex 3, the count stays the same and the
                // limit toast shows.
                if (countIndex + 1 <= maxCount) {
                    ++countIndex
                } else {
                    // Show the limit toast at most once every 500 ms
                    if (canToast)
                        // The sleep runs on a background thread and the toast is posted to the UI
                        // thread.
                        Thread(Runnable {
                            context.runOnUiThread {
                                Toast.makeText(context, context.getString(R.string.classify_pop_toast_outOfDex), Toast.LENGTH_SHORT).show()
                            }
                            canToast = false
                            Thread.sleep(500)
                            canToast = true
                        }).start()
                    return
                }
                inflate.findViewById<TextView>(R.id.count).text = decimalFormat.format(countIndex)
            }
            R.id.minus -> {
                // The count never goes below 1.
                if (countIndex > 1) {
                    --countIndex
                } else {
                    countIndex = 1
                }
                inflate.findViewById<TextView>(R.id.count).text = decimalFormat.format(countIndex)
            }
            R.id.addCar -> {
                if (!clickAble) return
                if (TextUtils.isEmpty(poolId) && data.sku.size > 0) {
                    val toast = Toast.makeText(context, context.getString(R.string.classify_pop_toast_chooseType), Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }

                if (maxCount == 0L) {
                    val toast = Toast.makeText(context, context.getString(R.string.classify_pop_toast_noInventory), Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }

                // The cart call happens only when checkLogin returns true. The popup dismisses
                // either way.
                if (SZWUtils.checkLogin(context)) {
                    CartFragment.addCar(context, goodsBean?.shop?.id
                            ?: "", poolId, countIndex.toString(), arrayListOf(goodsBean ?: GoodsBean()))
                }
                dismiss()
            }
            R.id.count -> {
                // The number entered in the dialog goes through onNum for clamping.
                DialogUtils.changeNum(context, countIndex) {
                    onNum(it)
                }
            }
            R.id.img -> {
                val intent = Intent(context, PreviewActivity::class.java)
                val list = ArrayList<String>()
                // Previews `image`, which holds the image shown in R.id.img: the first goods
                // image, or the selected SKU's own image.
                list.add(image)
                intent.putExtra(PreviewActivity.PREVIEW_INTENT_IMAGES, list)
                intent.putExtra(PreviewActivity.PREVIEW_INTENT_SHOW_NUM, false)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Clamps a requested quantity. For example, 10 with maxCount 4 gives 4, and any value with
     * maxCount 0 first gives 0 and then 1.
     */
    private fun onNum(num: Long) {
        countIndex = if (num > maxCount) {
            maxCount
        } else {
            num
        }
        if (countIndex == 0L && maxCount >= 0L) {
            countIndex = 1L
        }
        inflate.findViewById<TextView>(R.id.count).text = decimalFormat.format(countIndex)
    }
}
