/*
 * Pairs a rangeId with its rangeValue, both held as strings.
 */
package cn.dordanor.cancan.bean

class ArriveTimeBean {
    var rangeId = ""
    var rangeValue = ""
}
