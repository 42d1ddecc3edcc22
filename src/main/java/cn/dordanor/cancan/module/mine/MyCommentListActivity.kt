/*
 * Lists the user's reviews page by page from getMyJudgeList. Each row shows the goods name, the
 * review with its date on the next line, and the score.
 */
package cn.dordanor.cancan.module.mine

import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.MyCommentListBean
import cn.dordanor.cancan.module.SimpleListActivity

class MyCommentListActivity : SimpleListActivity<MyCommentListBean>() {
    override fun screenTitle() = getString(R.string.my_comment)

    override fun load(page: Int, done: (List<MyCommentListBean>?) -> Unit) = DataCtrlClass.getMyJudgeList(this, page, done)

    override fun row(item: MyCommentListBean) = Triple(item.goodsName, item.content + "\n" + item.date, item.score)
}
