/*
 * Turns raw touches on a RecyclerView into tap and long-press callbacks that carry the touched
 * child view and its adapter position. Each intercepted event goes to a GestureDetector. A single
 * tap makes the detector return true, which triggers onClick here, while a long press is reported
 * from the detector's own callback.
 */
package com.fenrolio.Maroon

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class RecListen(context: Context, recView: RecyclerView, cListen: ClickListener) : RecyclerView.OnItemTouchListener {

    interface ClickListener{
        fun onClick(view:View,position:Int){}
        fun onLongClick(view: View,position: Int){}
    }

    private var cListen:ClickListener? = cListen
    private var gesture: GestureDetector? = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener (){
        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            return true
        }

        override fun onLongPress(e: MotionEvent?) {
            val v = recView.findChildViewUnder(e!!.x,e.y)
            if (v != null) cListen.onLongClick(v,recView.getChildPosition(v))
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView?, e: MotionEvent?): Boolean {
        try {
            val v = rv!!.findChildViewUnder(e!!.x,e.y)
            if (cListen!=null && gesture!!.onTouchEvent(e)){
                cListen!!.onClick(v,rv.getChildPosition(v))
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        // Returning false never claims the gesture, so the RecyclerView still scrolls and its
        // children still get the touch.
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    override fun onTouchEvent(rv: RecyclerView?, e: MotionEvent?) {}

}
