/*
 * Shows the phone read-only and the nickname editable. Both are filled when getUserInfo answers,
 * and a null answer leaves them empty. Submit sends only the nickname, as field "name", through
 * editPersonInfo. A non-null answer returns RESULT_OK and closes the screen.
 */
package cn.dordanor.cancan.module.mine

import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.module.field
import cn.dordanor.cancan.module.initBar

import com.szw.framelibrary.base.BaseActivity

import kotlinx.android.synthetic.main.activity_simple_form.*

/** The user's phone and name; a name change -> editPersonInfo. */
class EditUserInfoActivity : BaseActivity() {
    override fun setInflateId() = R.layout.activity_simple_form

    override fun initToolbar() = initBar(getString(R.string.user_info))

    override fun init() {
        ed1.field(R.string.phone)
        // The phone is shown but can be neither edited nor sent.
        ed1.isEnabled = false
        ed2.field(R.string.nickname)
        ed3.field(0)
        ed4.field(0)
        DataCtrlClass.getUserInfo(this) {
            if (it != null) {
                ed1.setText(it.phone)
                ed2.setText(it.name)
            }
        }
        btSubmit.setOnClickListener {
            DataCtrlClass.editPersonInfo(this, "name", ed2.text.toString()) {
                if (it != null) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }
}
