/*
 * Pages through the balance records from getBalanceRecord; each row shows title, date and amount.
 * accountBalance runs alongside and, when its answer is non-null, fills and reveals the head line
 * with the current balance. A null answer leaves the head line hidden.
 */
package cn.dordanor.cancan.module.mine.balance

import android.view.View

import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.BalanceRecordBean
import cn.dordanor.cancan.module.SimpleListActivity

import kotlinx.android.synthetic.main.activity_simple_list.*

/** The account balance and its records. */
class BalanceActivity : SimpleListActivity<BalanceRecordBean>() {
    override fun screenTitle() = getString(R.string.balance)

    override fun init() {
        super.init()
        DataCtrlClass.accountBalance(this) {
            if (it != null) {
                tvHead.visibility = View.VISIBLE
                tvHead.text = getString(R.string.balance_now, it)
            }
        }
    }

    override fun load(page: Int, done: (List<BalanceRecordBean>?) -> Unit) = DataCtrlClass.getBalanceRecord(this, page, done)

    override fun row(item: BalanceRecordBean) = Triple(item.title, item.date, item.money)
}
