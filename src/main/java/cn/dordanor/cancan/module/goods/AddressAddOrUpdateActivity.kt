/*
 * Collects name, phone, location and detail on the shared form and sends them to addAddressData.
 * The default box shows only for the "can_default" extra, but its state is always sent: "1" when
 * checked, "0" otherwise. Only an answer with code 200 returns RESULT_OK and closes the screen.
 * Any other answer leaves the form open.
 */
package cn.dordanor.cancan.module.goods

import android.text.InputType
import android.view.View

import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.module.field
import cn.dordanor.cancan.module.initBar

import com.szw.framelibrary.base.BaseActivity

import kotlinx.android.synthetic.main.activity_simple_form.*

/** A new address; the default box shows when intent_AddressType is "can_default". Returns RESULT_OK once saved. */
class AddressAddOrUpdateActivity : BaseActivity() {
    companion object {
        const val intent_AddressType = "intent_AddressType"
    }

    override fun setInflateId() = R.layout.activity_simple_form

    override fun initToolbar() = initBar(getString(R.string.address_edit))

    override fun init() {
        ed1.field(R.string.name)
        ed2.field(R.string.phone, InputType.TYPE_CLASS_PHONE)
        ed3.field(R.string.location)
        ed4.field(R.string.detail)
        if (intent.getStringExtra(intent_AddressType) == "can_default") cbDefault.visibility = View.VISIBLE
        btSubmit.setOnClickListener {
            // The two empty strings fill their positions unchanged on every save.
            DataCtrlClass.addAddressData(this, ed1.text.toString(), ed2.text.toString(), ed3.text.toString(), "", "",
                    ed4.text.toString(), if (cbDefault.isChecked) "1" else "0") {
                if (it?.code == 200) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }
}
