/*
 * Shows a banner ad and a WebView that runs a SoundCloud search for the app name, followed by the
 * title passed in the "judul" extra when extras exist. The action bar's home arrow acts as the
 * back button.
 */
package com.fenrolio.Maroon

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.fenrolio.BTS.R

class WebActivity : AppCompatActivity() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)

        val iklKetek = findViewById<AdView>(R.id.adView)
        // The builder registers the device whose id is in the test_device_id string resource, so
        // ad requests from that device receive test ads.
        val adMintak = AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device_id))
                .build()
        iklKetek.loadAd(adMintak)

        var judul = getString(R.string.app_name)
        val bundle = intent.extras
        if (bundle != null){
            // For example, a title of Fire under an app named App gives the search text "App -
            // Fire".
            judul += " - "+bundle.getString("judul")
        }

        val viewWeb = findViewById<WebView>(R.id.webView)
        viewWeb.settings.javaScriptEnabled = true
        viewWeb.settings.pluginState = WebSettings.PluginState.ON
        viewWeb.settings.setSupportZoom(false)
        viewWeb.settings.builtInZoomControls = false
        viewWeb.settings.setSupportMultipleWindows(true)
        viewWeb.webViewClient = WebViewClient()
        // The query is URL-encoded, so spaces and symbols in the title stay part of it.
        viewWeb.loadUrl("https://soundcloud.com/search?q="+Uri.encode(judul))

        if (supportActionBar!=null){
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item?.itemId
        if (id == android.R.id.home){
            onBackPressed()
        }
        // The super call still runs after going back, so other menu items keep their default
        // handling.
        return super.onOptionsItemSelected(item)
    }
}
