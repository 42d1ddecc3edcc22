/*
 * Receives WeChat SDK callbacks. The activity hands each intent to IWXAPI, which calls onReq or
 * onResp, and onResp always finishes the activity. The class is open, so a subclass can replace
 * onResp while keeping the intent handling.
 */
package cn.dordanor.cancan.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.dordanor.cancan.Constant
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** WeChat's login answer: the code waits in Constant for LoginActivity.onResume. */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID)
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent replaces the old one and is handled again, so a second answer reaching a
        // running instance is not lost.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // Only a successful SendAuth answer is stored; any other answer just closes the activity.
        // The test's clear() resets both fields.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Constant.WeChat_Code = resp.code
            Constant.WeChatLoginState = 1
        }
        finish()
    }
}
