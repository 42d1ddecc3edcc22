/*
 * A MainType1Adapter whose grid images are 140dp high.
 */
package cn.dordanor.cancan.adapter

class MainType6Adapter<T> : MainType1Adapter<T>(140f)
