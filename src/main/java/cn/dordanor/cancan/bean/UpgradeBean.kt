/*
 * An upgrade's version, url and info text, as strings.
 */
package cn.dordanor.cancan.bean

class UpgradeBean {
    var version = ""
    var url = ""
    var info = ""
}
