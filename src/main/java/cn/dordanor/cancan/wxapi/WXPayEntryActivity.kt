package cn.dordanor.cancan.wxapi

import android.widget.Toast
import cn.dordanor.cancan.R
import com.hwangjr.rxbus.RxBus
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp

/** WeChat's payment answer, taken as WXEntryActivity takes a login: a paid one posts Pay_Finish, as OpenMemberActivity's Alipay path does. */
class WXPayEntryActivity : WXEntryActivity() {
    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) RxBus.get().post("Pay_Finish", "Pay_Finish")
            else Toast.makeText(this, R.string.pay_fail, Toast.LENGTH_SHORT).show()
        }
        finish()
    }
}
