/*
 * A shipping option; toString falls back to 运费 when name is empty, e.g. "运费 ￥5".
 */
package cn.dordanor.cancan.bean

class ExpressBean(var name: String = "", var transportMoney: String = "") {
    var isCheck = false
    var transportId = "0"

    override fun toString() = (if (name.isEmpty()) "运费" else name) + " ￥" + transportMoney
}
