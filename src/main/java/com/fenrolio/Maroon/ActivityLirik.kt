/*
 * Shows one entry's title and text from the shared LoadDatas lists and lets the user step through
 * neighbouring entries. onCreate reads the starting index from the "id" extra. Each move changes
 * curPos, then lirik() redraws the bar title, the text and the scroll position. The other buttons
 * pass the current title to a web search or to WebActivity.
 */
package com.fenrolio.Maroon

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.fenrolio.BTS.R

class ActivityLirik : AppCompatActivity() {
    private var banner: AdView?= null
    /**
     * Index sent by the opening screen as a string; onCreate parses it once into curPos.
     */
    internal var id: String?= null
    private var tvLirik: TextView?= null
    /**
     * Last valid index, read from arrayJudul once onCreate has made sure it is filled. The forward
     * button stops here.
     */
    private val totLirik get() = LoadDatas.arrayJudul.size - 1
    /**
     * Index into both shared lists, kept between 0 and totLirik by the rewind and forward buttons.
     */
    private var curPos = 0
    private var scrollView: ScrollView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lirik)
        // Recreated after the process was ended, the screen finds the lists empty.
        if (LoadDatas.arrayJudul.isEmpty()) LoadDatas(this)

        id = intent.extras.getString("id")
        banner = this.findViewById(R.id.adView)
        val adReq = AdRequest.Builder().addTestDevice(this.getString(R.string.test_device_id)).build()
        banner?.loadAd(adReq)

        tvLirik = this.findViewById(R.id.show_lirik)
        scrollView = this.findViewById(R.id.scroll_view)
        // With smooth scrolling off, the jump to the top in lirik() happens at once instead of
        // being animated.
        scrollView?.isSmoothScrollingEnabled=false
        curPos = id!!.toInt()
        lirik()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if(item?.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun lirik() {
        supportActionBar?.title = LoadDatas.arrayJudul[curPos]
        tvLirik?.text = LoadDatas.arrayIsi[curPos]
        // Each new entry starts at the top instead of where the previous one was left.
        scrollView?.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * Handles a click from one of four image buttons; the view is cast to ImageButton and its id
     * picks the action.
     */
    fun onClicked(view: View) {
        val btn = view as ImageButton
        when(btn.id) {
            R.id.btn_rewind -> {
                if(curPos > 0) {
                    curPos --
                    lirik()
                }
            }
            R.id.btn_forward -> {
                if(curPos < totLirik) {
                    curPos ++
                    lirik()
                }
            }
            R.id.btn_video -> {
                // The title is percent-encoded so that spaces and symbols survive in the query.
                val url = "https://www.youtube.com/results?search_query=" + Uri.encode(LoadDatas.arrayJudul[curPos])
                val iStream = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(iStream)
            }
            R.id.btn_play -> {
                val toWeb = Intent(this, WebActivity::class.java)
                toWeb.putExtra("judul",LoadDatas.arrayJudul[curPos])
                startActivity(toWeb)
            }
        }
    }
}
