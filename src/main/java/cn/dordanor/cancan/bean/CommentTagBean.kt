package cn.dordanor.cancan.bean

/** A comment filter tag (name, id, state "1" = chosen); as goodsJudgeCount's answer it carries the counts. */
class CommentTagBean(var name: String = "", var id: String = "", var state: String = "") {
    var total = ""
    var height = ""
    var hasImg = ""
    var middle = ""
    var low = ""
}
