/*
 * A comment whose score defaults to "0", with a list of image urls.
 */
package cn.dordanor.cancan.bean

class CommentBean {
    var id = ""
    var header = ""
    var name = ""
    var score = "0"
    var content = ""
    var date = ""
    var images = arrayListOf<String>()
}
