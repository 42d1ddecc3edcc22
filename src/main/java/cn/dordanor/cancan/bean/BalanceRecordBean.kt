/*
 * One balance record: id, title, money and date, all as strings.
 */
package cn.dordanor.cancan.bean

class BalanceRecordBean {
    var id = ""
    var title = ""
    var money = ""
    var date = ""
}
