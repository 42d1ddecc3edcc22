/*
 * Lists the user's addresses page by page through addressChooseData, with an "add" button that
 * opens the editor for a result. Any RESULT_OK return reloads the list from page 1, whatever the
 * request code.
 */
package cn.dordanor.cancan.module.goods

import android.content.Intent

import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.AddressBean
import cn.dordanor.cancan.module.SimpleListActivity

class AddressManagerActivity : SimpleListActivity<AddressBean>() {
    override fun screenTitle() = getString(R.string.address_manager)

    override fun init() {
        super.init()
        showRight(R.string.add) {
            startActivityForResult(Intent(this, AddressAddOrUpdateActivity::class.java), 1)
        }
    }

    override fun load(page: Int, done: (List<AddressBean>?) -> Unit) = DataCtrlClass.addressChooseData(page, done)

    /**
     * The middle line is AddressBean's toString. The right text appears only when isDefault is
     * "1".
     */
    override fun row(item: AddressBean) =
            Triple(item.name + "  " + item.phone, item.toString(), if (item.isDefault == "1") getString(R.string.address_default) else "")

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) onRefresh(null)
    }
}
