package cn.dordanor.cancan.bean

/**商品分类二级类*/
class GoodsClassifyTwoBean {
    var id = ""//二级分类ID
    var name = ""//二级分类名称
    /**
     * Starts as an empty list, so a category without children iterates nothing.
     */
    var subCate=arrayListOf<ThirdTypeEntity>()//三级分类列表
}
