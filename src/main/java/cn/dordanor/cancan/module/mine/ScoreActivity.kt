/*
 * Pages through the points records from getScoreRecord; each row shows title, date and points.
 * getMyScore runs alongside and, when its answer is non-null, fills and reveals the head line with
 * the current total. Otherwise the head line stays hidden.
 */
package cn.dordanor.cancan.module.mine

import android.view.View

import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.ScordBean
import cn.dordanor.cancan.module.SimpleListActivity

import kotlinx.android.synthetic.main.activity_simple_list.*

/** The current points and their records. */
class ScoreActivity : SimpleListActivity<ScordBean>() {
    override fun screenTitle() = getString(R.string.score)

    override fun init() {
        super.init()
        DataCtrlClass.getMyScore(this) {
            if (it != null) {
                tvHead.visibility = View.VISIBLE
                tvHead.text = getString(R.string.score_now, it)
            }
        }
    }

    override fun load(page: Int, done: (List<ScordBean>?) -> Unit) = DataCtrlClass.getScoreRecord(this, page, done)

    override fun row(item: ScordBean) = Triple(item.title, item.date, item.score)
}
