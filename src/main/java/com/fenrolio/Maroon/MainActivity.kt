/*
 * Runs the main list screen. It makes sure the shared titles are loaded, starts a banner and an
 * interstitial ad, and waits behind a loading dialog before attaching the list adapter. A touch
 * listener sends a tapped row's position to ActivityLirik, which reads it back from its "id"
 * extra. Back asks for confirmation before finishing.
 */
package com.fenrolio.Maroon

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.AsyncTask
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.content.Intent

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.fenrolio.BTS.R

class MainActivity : AppCompatActivity(){
    private var recData: RecyclerView?= null
    private var recAdap: RecInf?= null
    private var loadingDialog: ProgressDialog?= null
    private var iklanGadang: InterstitialAd?= null
    private var iklanKetek: AdView?= null

    companion object {
        /**
         * Set in onCreate to the same list object as LoadDatas.arrayJudul, so it sees any later
         * refill of that list.
         */
        var semuaJudul: ArrayList<String>?= null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The lists are static and can be empty when the process restarts straight into this
        // screen.
        if (LoadDatas.arrayJudul.isEmpty()) LoadDatas(this)
        semuaJudul = LoadDatas.arrayJudul
        iklanGadang = InterstitialAd(this)
        iklanGadang?.adUnitId = this.getString(R.string.bannerInter)
        iklanKetek = this.findViewById(R.id.adView)

        // One request, carrying the test device id, serves both the banner and the interstitial.
        val adIklan = AdRequest.Builder().addTestDevice(this.getString(R.string.test_device_id)).build()
        iklanKetek?.loadAd(adIklan)
        iklanGadang?.loadAd(adIklan)
        iklanGadang?.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // The full-screen ad is shown as soon as it finishes loading.
                if (iklanGadang!!.isLoaded) {
                    iklanGadang?.show()
                }
            }
        }
        recData = findViewById(R.id.recycler_view)
        recAdap = RecInf(this)

        recData?.setHasFixedSize(true)
        recData?.layoutManager = LinearLayoutManager(this)
        recData!!.addOnItemTouchListener(RecListen(this.applicationContext, recData!!, object: RecListen.ClickListener{
            override fun onClick(view: View, position: Int) {
                Log.d("title",semuaJudul?.get(position))
                val tampilIsi = Intent(this@MainActivity, ActivityLirik::class.java)
                // The row position goes over as a string; ActivityLirik turns it back into a
                // number with toInt().
                tampilIsi.putExtra("id",position.toString())
                startActivity(tampilIsi)

            }

            override fun onLongClick(view: View, position: Int) {
            }

        }))

        ShowTitlesTask().execute()

    }

    /**
     * Inner task that holds a reference to the activity. It shows the dialog on the main thread,
     * waits five seconds off that thread, then attaches the adapter and closes the dialog.
     */
    @SuppressLint("StaticFieldLeak")
    private inner class ShowTitlesTask : AsyncTask<Void, Void, Void>() {
        override fun onPreExecute() {
            super.onPreExecute()
            loadingDialog = ProgressDialog(this@MainActivity)
            loadingDialog?.isIndeterminate=false
            loadingDialog?.setMessage("Loading...")
            loadingDialog?.show()
        }

        override fun doInBackground(vararg params: Void?): Void? {
            try {
                Thread.sleep(5000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            return null
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            initializeAdapter()
            loadingDialog?.dismiss()
        }

        private fun initializeAdapter() {
            recData?.adapter = recAdap
            recAdap?.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        // The dialog belongs to this screen's window, which goes with it.
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    override fun onBackPressed() {
        val kalua = AlertDialog.Builder(this)
        // Back never leaves directly: only Yes calls finish(), and No just closes the dialog.
        kalua.setMessage("Continue To Exit App ?")
                .setPositiveButton("Yes"){ _: DialogInterface, _: Int -> finish()}
                .setNegativeButton("No"){dialogInterface: DialogInterface, _: Int -> dialogInterface.cancel()}
                .show()
    }

}
