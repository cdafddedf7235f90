/*
 * Holds the three views of one list row, found once by id, so an adapter can fill them without
 * searching the row again.
 */
package com.fenrolio.Maroon

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.fenrolio.BTS.R

class RecHold(item: View) : RecyclerView.ViewHolder(item){
    var titleText: TextView?= item.findViewById(R.id.card_title)
    var singerText: TextView?= item.findViewById(R.id.card_singer)
    var gbr: ImageView?= item.findViewById(R.id.card_icon)
}
