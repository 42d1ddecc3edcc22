/*
 * One of the user's comments, with its goods name and image.
 */
package cn.dordanor.cancan.bean

class MyCommentListBean {
    var id = ""
    var goodsName = ""
    var imgUrl = ""
    var content = ""
    var score = ""
    var date = ""
}
