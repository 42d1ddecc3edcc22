package cn.dordanor.cancan.imageloader

import android.content.Context
import android.widget.ImageView

import cn.dordanor.cancan.bean.BannersBean
import cn.dordanor.cancan.bean.MainItemBean

import com.bumptech.glide.Glide
import com.youth.banner.loader.ImageLoader

/** Loads a banner page from a MainItemBean, a BannersBean or a plain url. */
class BannerImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
        val url = when (path) {
            is MainItemBean -> path.imgUrl
            is BannersBean -> path.url
            else -> path?.toString()
        }
        Glide.with(context).load(url).into(imageView)
    }
}
