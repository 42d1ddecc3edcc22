/*
 * Opens the URL passed in Intent_Url inside a WebView with JavaScript on, titled by Intent_Title.
 * SZWUtils.getIntent sets both extras. Missing extras give an empty title and an empty URL.
 */
package cn.dordanor.cancan.widget

import android.content.Context
import android.webkit.WebViewClient

import cn.dordanor.cancan.R
import cn.dordanor.cancan.module.initBar

import com.szw.framelibrary.base.BaseActivity

import kotlinx.android.synthetic.main.activity_web.*

/** A web page (extra Intent_Url) under the title Intent_Title. */
class MyWebActivity : BaseActivity() {
    companion object {
        const val Intent_Title = "name"
        const val Intent_Url = "info"

        /**
         * Scans every installed package for WeChat's package name.
         */
        fun isWeixinAvilible(context: Context): Boolean =
                context.packageManager.getInstalledPackages(0).any { it.packageName == "com.tencent.mm" }
    }

    override fun setInflateId() = R.layout.activity_web

    override fun initToolbar() = initBar(intent.getStringExtra(Intent_Title) ?: "")

    override fun init() {
        webView.settings.javaScriptEnabled = true
        // Setting a WebViewClient keeps links loading in this WebView instead of handing them to a
        // browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra(Intent_Url) ?: "")
    }
}
