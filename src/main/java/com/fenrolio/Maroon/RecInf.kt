/*
 * Shows one row per entry of MainActivity's title list. Rows are inflated from list_holder into
 * RecHold objects, then bound by position: each row gets its title text, one shared click listener
 * on two views, and the holder as a tag on two text views.
 */
package com.fenrolio.Maroon

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenrolio.BTS.R

class RecInf(kon: Context) : RecyclerView.Adapter<RecHold>() {

    private var infLay: LayoutInflater?
    private var cListen: View.OnClickListener?
    private var semuaJudul = MainActivity.semuaJudul!!

    init {
        infLay = LayoutInflater.from(kon)
        cListen = View.OnClickListener{
        }
    }

    override fun onBindViewHolder(holder: RecHold?, position: Int) {
        holder?.titleText?.text = semuaJudul[position]
        /*Pengaturan cListen*/
        holder?.singerText?.setOnClickListener(cListen)
        holder?.gbr?.setOnClickListener(cListen)
        /*Isi setTag*/
        holder?.titleText?.tag = holder
        holder?.singerText?.tag = holder
    }

    override fun getItemCount(): Int {
        return semuaJudul.size
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecHold {
        val v = infLay!!.inflate(R.layout.list_holder,parent,false)
        return RecHold(v)
    }

}
