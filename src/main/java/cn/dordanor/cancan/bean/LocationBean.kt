package cn.dordanor.cancan.bean

class LocationBean {
    var city = ""
    var latitude = ""
    var longitude = ""
}
