/*
 * A MainType1Adapter whose grid images are 100dp high.
 */
package cn.dordanor.cancan.adapter

class MainType4Adapter<T> : MainType1Adapter<T>(100f)
