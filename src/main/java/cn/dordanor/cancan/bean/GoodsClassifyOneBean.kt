package cn.dordanor.cancan.bean

/**商品分类一级类*/
class GoodsClassifyOneBean {
    /**
     * The id is kept as a string and stays empty until set.
     */
    var id = ""//一级分类ID
    var name = ""//一级分类名称
}
