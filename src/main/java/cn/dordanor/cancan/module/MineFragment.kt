/*
 * Shows the logged-in user's account page (profile, balance, coupons, score, order-status badges
 * and membership entries) and sends each tap to the matching screen. Pull-to-refresh and every
 * onResume go through onRefresh. It fires three independent requests (user info, order counts, VIP
 * status), and each one writes only its own views when it answers. A header image gets a parallax
 * shift built from both the refresh pull offset and the scroll position, which are shared through
 * mOffset and mScrollY. The contact entry opens a dialog and checks the CALL_PHONE permission
 * before dialing.
 */
package cn.dordanor.cancan.module

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.User
import cn.dordanor.cancan.bean.VipInfoBean
import cn.dordanor.cancan.config.Urls
import cn.dordanor.cancan.dialog.ContactTelDialog
import cn.dordanor.cancan.module.goods.AddressManagerActivity
import cn.dordanor.cancan.module.member.MemberCenterActivity
import cn.dordanor.cancan.module.member.OpenMemberActivity
import cn.dordanor.cancan.module.mine.CollectStoreActivity
import cn.dordanor.cancan.module.mine.EditUserInfoActivity
import cn.dordanor.cancan.module.mine.HistoryActivity
import cn.dordanor.cancan.module.mine.MyCollectionActivity
import cn.dordanor.cancan.module.mine.MyCommentListActivity
import cn.dordanor.cancan.module.mine.ScoreActivity
import cn.dordanor.cancan.module.mine.balance.BalanceActivity
import cn.dordanor.cancan.module.mine.coupon.CouponActivity
import cn.dordanor.cancan.module.mine.order.OrderActivity
import cn.dordanor.cancan.utils.CallPhonUtil
import cn.dordanor.cancan.utils.SZWUtils
import cn.dordanor.cancan.widget.MyWebActivity

import com.blankj.utilcode.util.EncryptUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.flyco.tablayout.CommonTabLayout
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.szw.framelibrary.app.MyApplication
import com.szw.framelibrary.base.MyBaseFragment

import cn.dordanor.cancan.bean.OrderCountBean
import cn.dordanor.cancan.utils.okgo.OkDialogCallBack
import com.szw.framelibrary.utils.net.NetEntity

import kotlinx.android.synthetic.main.fragment_mine1.*

import java.util.HashMap

class MineFragment : MyBaseFragment(), OnRefreshListener, View.OnClickListener {
    companion object {
        /**
         * Always attaches an empty Bundle, so the fragment carries no arguments of its own.
         */
        fun newInstance(): MineFragment {
            val fragment = MineFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Half of the current refresh-header pull distance, written by the pull and release callbacks
     * and read when the scroll position changes.
     */
    private var mOffset: Int = 0
    /**
     * Scroll position clamped to the parallax range; it is subtracted from mOffset so that pulling
     * moves the image down and scrolling moves it up.
     */
    private var mScrollY: Int = 0
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private val MY_PERMISSIONS_REQUEST_CALL_PHONE = 1
    private var header = ""
    private var username = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is kept in rootView, a property this class assigns but does not
        // declare.
        rootView = inflater.inflate(R.layout.fragment_mine1, container, false)
        return rootView
    }


    override fun initView() {
        initBar()
        refreshLayout.setOnRefreshListener(this)
    }

    private fun initBar() {
        refreshLayout.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            override fun onHeaderPulling(header: RefreshHeader?, percent: Float, offset: Int, bottomHeight: Int, extendHeight: Int) {
                // Halving makes the image move at half the pull speed, for example an offset of
                // 100 px with no scroll gives translationY = 50 - 0 = 50.
                mOffset = offset / 2
                parallax.translationY = (mOffset - mScrollY).toFloat()
            }

            override fun onHeaderReleasing(header: RefreshHeader?, percent: Float, offset: Int, bottomHeight: Int, extendHeight: Int) {
                // Same formula as while pulling, so the image eases back up as the header springs
                // closed.
                mOffset = offset / 2
                parallax.translationY = (mOffset - mScrollY).toFloat()
            }
        })
        scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            private var lastScrollY = 0
            // The parallax range in pixels, 170dp converted for the screen density (510 px at
            // density 3).
            private val h = DensityUtil.dp2px(170f)

            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                var scrollY = scrollY
                // The parallax image only follows the scroll within the first h pixels
                if (lastScrollY < h) {
                    // Clamping keeps a fast fling from overshooting. For example, with h = 510 a
                    // jump from 400 to 600 is stored as 510, giving translationY = mOffset - 510.
                    scrollY = Math.min(h, scrollY)
                    mScrollY = if (scrollY > h) h else scrollY
                    parallax.translationY = (mOffset - mScrollY).toFloat()
                }
                // Inside the range this stores the clamped value; outside it stores the raw value.
                // Once a clamped value equal to h is stored, later events skip the update until
                // one has set lastScrollY below h again.
                lastScrollY = scrollY
            }
        })
    }

    private fun getUserInfo() {
        // The refresh spinner is finished for every answer, including a null user, so a failed
        // load still ends the pull.
        DataCtrlClass.getUserInfo(context) { user: User? ->
            refreshLayout?.finishRefresh()
            if (user != null) {
                Glide.with(this@MineFragment)
                        .load(user.header)
                        .apply(RequestOptions().error(R.drawable.touxiang))
                        .into(img_head) //加载图片
                // The phone number is shown through SZWUtils.hideMidPhone instead of as stored.
                tvUserPhone.text = SZWUtils.hideMidPhone(user.phone)
                tvBalance.text = user.balance + "元"
                // An empty coupon string shows as zero, so the label never reads as a bare unit.
                tvCoupon.text = if (user.coupon == "") {
                    "0张"
                } else {
                    user.coupon + "张"
                }
                tvScore.text = user.score
            }
        }
    }

    private fun VipInfo() {
        // This only hides the open-membership entry when isVip is "1"; nothing here makes it
        // visible again for a later non-VIP answer.
        DataCtrlClass.VipInfo { bean: VipInfoBean? ->
            if (bean != null) {
                if (bean.isVip == "1") {
                    click_openmember.visibility = View.GONE
                }
            }
        }
    }
    private fun OrderCount() {
        val map: MutableMap<String, String> = HashMap()
        // The order counts are requested for the id in MyApplication.loginUserId, sent as the
        // "uid" form field.
        map["uid"]= MyApplication.loginUserId
        // Returns without sending anything when the fragment is detached, because the callback
        // needs a context for its dialog.
        val ctx = context ?: return
        OkGo.post<NetEntity<OrderCountBean.Data>>(Urls.orderCount).tag(this).params(map)
                .execute(object : OkDialogCallBack<NetEntity<OrderCountBean.Data>>(ctx) {
            override fun onSuccess(response: Response<NetEntity<OrderCountBean.Data>>) {
                // Only code 200 updates the badges; any other code leaves them as they were. Each
                // of the four counts below is then handled the same way: an empty or null string
                // hides its badge, and otherwise the badge is shown with the text.
                if (response.body().code == 200) {
                    // data is force-unwrapped, so a 200 answer without data throws here.
                    if (TextUtils.isEmpty(response.body().data!!.nopay)) {
                        tv_nopay.visibility = View.GONE
                    } else {
                        tv_nopay.visibility = View.VISIBLE
                        tv_nopay.text = response.body().data!!.nopay
                    }
                    if (TextUtils.isEmpty(response.body().data!!.nodispatch)) {
                        tv_nodispatch.visibility = View.GONE
                    } else {
                        tv_nodispatch.visibility = View.VISIBLE
                        tv_nodispatch.text = response.body().data!!.nodispatch
                    }
                    if (TextUtils.isEmpty(response.body().data!!.noput)) {
                        tv_noput.visibility = View.GONE
                    } else {
                        tv_noput.visibility = View.VISIBLE
                        tv_noput.text = response.body().data!!.noput
                    }
                    if (TextUtils.isEmpty(response.body().data!!.nocomment)) {
                        tv_nocomment.visibility = View.GONE
                    } else {
                        tv_nocomment.visibility = View.VISIBLE
                        tv_nocomment.text = response.body().data!!.nocomment
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // A logged-out user is switched to tab 0 of the host's tab bar. The cast requires the host
        // to be MainActivity.
        if (!MyApplication.checkUserLogin()) {
            val tabBar = (context as MainActivity).findViewById<CommonTabLayout>(R.id.mainTabBar);
            tabBar.currentTab = 0
        }
        // Runs on every resume, so changes made on other screens show up when the user comes back.
        onRefresh(refreshLayout)
    }

    override fun initEvent() {
        bt_userinfo.setOnClickListener(this)
        btSignIn.setOnClickListener(this)
        tvSetting.setOnClickListener(this)
        llBalance.setOnClickListener(this)
        llCoupon.setOnClickListener(this)
        llScore.setOnClickListener(this)
        tvDaiFuKuan.setOnClickListener(this)
        tvFaHuo.setOnClickListener(this)
        tvShouHuo.setOnClickListener(this)
        tvpinJia.setOnClickListener(this)
        tvQuanBuDingDan.setOnClickListener(this)
        tvMycollect.setOnClickListener(this)
        tvBrowsingHistory.setOnClickListener(this)
        tvCollectStore.setOnClickListener(this)
        tvMyEvaluate.setOnClickListener(this)
        tvMyAddress.setOnClickListener(this)
        click_invite.setOnClickListener(this)
        tvdianhua.setOnClickListener(this)
        click_membercenter.setOnClickListener(this)
        click_openmember.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v == bt_userinfo) {
            // The request code -1 is the same value onActivityResult compares against.
            startActivityForResult(Intent(context, EditUserInfoActivity::class.java), -1)
        } else if (v == btSignIn) {
            val intent = Intent(context, MyWebActivity::class.java)
            intent.putExtra(MyWebActivity.Intent_Title, "签到")
            // The sign-in URL carries the user id and requestCheck, the lowercase MD5 hex of the
            // user id followed by MyApplication.salt.
            intent.putExtra(
                    MyWebActivity.Intent_Url,
                    Urls.sign +
                            "userId=" +
                            MyApplication.loginUserId +
                            "&requestCheck=" +
                            EncryptUtils.encryptMD5ToString(MyApplication.loginUserId + MyApplication.salt).toLowerCase()
            )
            startActivity(intent)
        } else if (v == tvSetting) {
            startActivity(Intent(context, SettingActivity::class.java))
        } else if (v == llBalance) {
            startActivity(Intent(context, BalanceActivity::class.java))
        } else if (v == llCoupon) {
            startActivity(Intent(context, CouponActivity::class.java))
        } else if (v == llScore) {
            startActivity(Intent(context, ScoreActivity::class.java))
        } else if (v == tvDaiFuKuan) {
            // The order screens share one activity; the four status entries pass "position" 1 to 4
            // here and tvQuanBuDingDan passes 0.
            startActivity(Intent(context, OrderActivity::class.java).putExtra("position", 1))
        } else if (v == tvFaHuo) {
            startActivity(Intent(context, OrderActivity::class.java).putExtra("position", 2))
        } else if (v == tvShouHuo) {
            startActivity(Intent(context, OrderActivity::class.java).putExtra("position", 3))
        } else if (v == tvpinJia) {
            startActivity(Intent(context, OrderActivity::class.java).putExtra("position", 4))
        } else if (v == tvQuanBuDingDan) {
            startActivity(Intent(context, OrderActivity::class.java).putExtra("position", 0))
        } else if (v == tvMycollect) {
            startActivity(Intent(context, MyCollectionActivity::class.java))
        } else if (v == tvBrowsingHistory) {
            startActivity(Intent(context, HistoryActivity::class.java))
        } else if (v == tvCollectStore) {
            startActivity(Intent(context, CollectStoreActivity::class.java))
        } else if (v == tvMyEvaluate) {
            startActivity(Intent(context, MyCommentListActivity::class.java))
        } else if (v == tvMyAddress) {
            startActivity(Intent(context, AddressManagerActivity::class.java))
        } else if (v == click_membercenter) {
            startActivity(Intent(context, MemberCenterActivity::class.java))
        } else if (v == click_openmember) {
            startActivity(Intent(context, OpenMemberActivity::class.java))
        } else if (v == tvdianhua) {
            val dialog = ContactTelDialog(context!!, R.style.CustomDialog)
            dialog.setContent("000 00000000")
            dialog.setmOnConfirmListener(object : ContactTelDialog.OnConfirmListener {
                override fun onConfirm(v: View) {
                    // Without the permission, a case where the system advises a rationale sends
                    // the user to this app's settings page; otherwise the permission is requested.
                    // When it is already granted, the number is dialed at once.
                    if (ContextCompat.checkSelfPermission(context as Activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, Manifest.permission.CALL_PHONE)) {
                            Toast.makeText(context, "请授权！", Toast.LENGTH_LONG).show()
                            val intent = Intent()
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            val uri = Uri.fromParts("package", (context as Activity).packageName, null)
                            intent.data = uri
                            startActivity(intent)
                        } else {
                            // The request is made through the hosting activity with
                            // MY_PERMISSIONS_REQUEST_CALL_PHONE.
                            ActivityCompat.requestPermissions(context as Activity,
                                    arrayOf(Manifest.permission.CALL_PHONE),
                                    MY_PERMISSIONS_REQUEST_CALL_PHONE)
                        }
                    } else {
                        CallPhonUtil.CallPhone(activity, "000 00000000")
                    }
                }
            })
            dialog.show()

        } else if (v == click_invite) {
            val intent = Intent()
            intent.setClass(context, MyWebActivity::class.java)
            intent.putExtra(MyWebActivity.Intent_Title, "邀请有礼")
            // The invite page URL is built by appending "uid=" and the login id to Urls.invite,
            // with no signature, unlike the sign-in URL.
            intent.putExtra(MyWebActivity.Intent_Url, Urls.invite + "uid=" + MyApplication.loginUserId)
            startActivity(intent)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // Logged out, the spinner is finished at once because no request will finish it. Logged
        // in, only getUserInfo finishes it; the order-count and VIP requests run alongside it and
        // do not affect the spinner.
        if (MyApplication.checkUserLogin()) {
            getUserInfo()
            OrderCount()
            VipInfo()
        } else {
            refreshLayout?.finishRefresh()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads the page for the request code used when opening EditUserInfoActivity.
        if (requestCode == -1) {
            onRefresh(refreshLayout)
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // An empty grantResults array is treated like a denial, so an interrupted request
            // shows the failure toast instead of dialing.
            if (grantResults.size > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CallPhonUtil.CallPhone(activity, "000 00000000")

            } else {
                // 回调取消返回给用户信息。
                Toast.makeText(context, "授权失败！", Toast.LENGTH_LONG).show()
            }
        }
    }
}
