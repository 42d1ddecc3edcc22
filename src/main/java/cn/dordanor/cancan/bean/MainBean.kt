package cn.dordanor.cancan.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A home block: type "0".."6" picks its layout in MainAdapter. */
class MainBean : MultiItemEntity {
    var type = "0"
    var marginTop = "0"
    var scale = "0"
    var items = arrayListOf<MainItemBean>()
    var item = MainItemBean()

    override fun getItemType() = type.toIntOrNull() ?: 0
}
