/*
 * Holds one url, the item type of UploadImgCallback's list.
 */
package cn.dordanor.cancan.bean

class UploadImgBean {
    var url = ""
}
