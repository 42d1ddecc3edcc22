/*
 * A score record: title, score and date as strings.
 */
package cn.dordanor.cancan.bean

class ScordBean {
    var id = ""
    var title = ""
    var score = ""
    var date = ""
}
