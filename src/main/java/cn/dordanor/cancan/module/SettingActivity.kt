/*
 * Changes the password on the shared simple form. The first two fields take the old and new
 * password, and the other two are hidden. When changeAccountPwd gives a non-null answer, the saved
 * account under its current key gets the new password and the screen closes.
 */
package cn.dordanor.cancan.module

import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R

import com.szw.framelibrary.base.BaseActivity
import com.szw.framelibrary.config.PreferencesService

import kotlinx.android.synthetic.main.activity_simple_form.*

/** Changes the login password. */
class SettingActivity : BaseActivity() {
    override fun setInflateId() = R.layout.activity_simple_form

    override fun initToolbar() = initBar(getString(R.string.setting))

    override fun init() {
        ed1.field(R.string.old_pwd, INPUT_PWD)
        ed2.field(R.string.new_pwd, INPUT_PWD)
        ed3.field(0)
        ed4.field(0)
        btSubmit.setOnClickListener {
            DataCtrlClass.changeAccountPwd(this, ed1.text.toString(), ed2.text.toString()) {
                if (it != null) {
                    PreferencesService.saveAccount(this, PreferencesService.getAccountKey(this), ed2.text.toString())
                    finish()
                }
            }
        }
    }
}
