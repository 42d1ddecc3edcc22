package cn.dordanor.cancan.bean

/** A home item's target (SZWUtils.getIntent): url -> web page, type -> category list, else id -> goods. */
abstract class AbsMark {
    var id = ""
    var type = ""
    var title = ""
    var url = ""
}
