/*
 * Resets the password on the shared form from a phone number, an SMS code and a new password; the
 * fourth field is hidden. The code button asks getSecurityCode for the typed phone and fills the
 * code field with any non-null answer. Submit sends the three fields to forgetPwd. Only code 200
 * returns RESULT_OK and closes the screen.
 */
package cn.dordanor.cancan.module.login

import android.text.InputType
import android.view.View

import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.module.INPUT_PWD
import cn.dordanor.cancan.module.field
import cn.dordanor.cancan.module.initBar

import com.szw.framelibrary.base.BaseActivity

import kotlinx.android.synthetic.main.activity_simple_form.*

/** Phone, SMS code and a new password -> forgetPwd. */
class ForgetPwdActivity : BaseActivity() {
    override fun setInflateId() = R.layout.activity_simple_form

    override fun initToolbar() = initBar(getString(R.string.forget))

    override fun init() {
        ed1.field(R.string.phone, InputType.TYPE_CLASS_PHONE)
        ed2.field(R.string.code, InputType.TYPE_CLASS_NUMBER)
        ed3.field(R.string.new_pwd, INPUT_PWD)
        ed4.field(0)
        btCode.visibility = View.VISIBLE
        btCode.setOnClickListener {
            // This screen sends code kind "2", while registration sends "1".
            DataCtrlClass.getSecurityCode(this, ed1.text.toString(), "2") { if (it != null) ed2.setText(it) }
        }
        btSubmit.setOnClickListener {
            DataCtrlClass.forgetPwd(this, ed1.text.toString(), ed2.text.toString(), ed3.text.toString()) {
                if (it?.code == 200) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }
}
