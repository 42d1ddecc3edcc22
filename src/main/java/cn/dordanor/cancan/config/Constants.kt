/*
 * String keys shared across the app; each value equals its own constant name.
 */
package cn.dordanor.cancan.config

object Constants {
    const val Collection_Edit = "Collection_Edit"
    const val Receiver_Location = "Receiver_Location"
    const val GoodsOrderComment_Camera = "GoodsOrderComment_Camera"
}
