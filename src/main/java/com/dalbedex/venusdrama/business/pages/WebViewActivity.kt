/*
 * Opens a URL in a WebView with a back button. start puts the URL under "url", and onCreate loads
 * it.
 */
package com.dalbedex.venusdrama.business.pages

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.belmevel.miaoapp.drama.R

/**
 * Shows the page at the "url" extra.
 */
class WebViewActivity : AppCompatActivity() {

    companion object WebViewNavigator {
        fun start(url: String, context: Context) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        findViewById<ImageView>(R.id.btn_back).setOnClickListener { finish() }
        // orEmpty turns a missing extra into "" instead of passing null to loadUrl. JavaScript is
        // left at the WebView default.
        findViewById<WebView>(R.id.web_view).loadUrl(intent.getStringExtra("url").orEmpty())
    }
}
