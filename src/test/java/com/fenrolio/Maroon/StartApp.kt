package com.fenrolio.Maroon

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.fenrolio.BTS.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Starts the app as a phone would, from the launcher activity that the manifest declares, lets
 * the splash run out and prints the titles that the list then shows. The README runs it; the
 * tests reuse its steps.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val list = openList()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        println("${list.javaClass.simpleName} shows ${rows.childCount} songs:")
        for (i in 0 until rows.childCount) {
            println("  " + rows.getChildAt(i).findViewById<TextView>(R.id.card_title).text)
        }
    }
}

fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** The intent that starts the activity of the manifest's MAIN/LAUNCHER filter. */
fun launchIntent(): Intent {
    val app = RuntimeEnvironment.getApplication()
    return app.packageManager.getLaunchIntentForPackage(app.packageName)!!
}

fun launch() = start(launchIntent())

fun start(intent: Intent): Activity {
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** Starts the activity that [from] has asked for. */
fun next(from: Activity): Activity = start(shadowOf(from).nextStartedActivity)

/** Runs the splash out and waits for the list's loading task to attach the adapter. */
fun openList(): MainActivity {
    val splash = launch()
    idle(2000)
    return waitForRows(next(splash) as MainActivity)
}

/** Waits, ten seconds at most, for the list's loading task to attach the adapter. */
fun waitForRows(list: MainActivity): MainActivity {
    val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
    for (i in 0 until 100) {
        if (rows.adapter != null) break
        Thread.sleep(100)
        idle(100)
    }
    idle(100)
    return list
}
