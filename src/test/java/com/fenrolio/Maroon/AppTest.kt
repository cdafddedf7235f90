/*
 * Drives the song-lyrics app under Robolectric from its launcher intent through the splash, the
 * list, a lyric screen, the web screen and the exit dialog. It checks what each screen shows and
 * which intent it sends next. Each test starts by emptying the shared title and lyric lists, then
 * moves between screens with the local helpers and the shared launch, idle, next, openList and
 * waitForRows. Expected texts are read from the bundled assets judul.txt and a1.txt onwards, so
 * the checks follow whatever those files hold.
 */
package com.fenrolio.Maroon

import android.app.Activity
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.SystemClock
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.fenrolio.BTS.R
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * The test application, used to read assets and to build intents for activities started
     * without the splash.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun freshData() {
        // The song lists live in the companion object, which outlives each test's activities.
        LoadDatas.arrayJudul.clear()
        LoadDatas.arrayIsi.clear()
    }

    /**
     * Returns the asset's lines without their line breaks; these are the expected values the
     * screens are compared against.
     */
    private fun lines(asset: String) = app.assets.open(asset).bufferedReader().readLines()

    /** Taps a row of the list as a finger would, down then up at its centre. */
    private fun tap(list: MainActivity, position: Int) {
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        // getChildAt counts only attached row views, so a position works only for a row that is
        // laid out on screen.
        val row = rows.getChildAt(position)
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val time = SystemClock.uptimeMillis()
        // Down and up at the same point, 50 ms apart, make a plain tap that ends well before a
        // long press could fire.
        rows.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        rows.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun openSong(position: Int): ActivityLirik {
        val list = openList()
        tap(list, position)
        // next starts whatever activity the tap asked for, and the cast fails the test if that is
        // not the lyric screen.
        return next(list) as ActivityLirik
    }

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    /**
     * The double bang makes the test fail if the screen has no support action bar.
     */
    private fun shownTitle(song: ActivityLirik) = song.supportActionBar!!.title.toString()

    private fun shownLyric(song: ActivityLirik) = song.findViewById<TextView>(R.id.show_lirik).text.toString()

    @Test
    fun splashAnimatesThenOpensTheList() {
        val intent = launchIntent()
        assertEquals(AwalScreen::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(AwalScreen::class.java, intent).create()
        val splash = controller.get()
        assertNotNull(splash.findViewById<ImageView>(R.id.image_screen).drawable)
        assertNotNull(splash.findViewById<View>(R.id.image_screen).animation)
        assertEquals("Song Lyrics", splash.findViewById<TextView>(R.id.title_screen).text)
        assertNotNull(splash.findViewById<View>(R.id.title_screen).animation)
        // Creating the splash alone loads no songs.
        assertTrue(LoadDatas.arrayJudul.isEmpty())

        controller.start().resume().visible()
        // Moves the main looper's clock 2000 ms so the splash's delayed step runs; the lines after
        // it check that the splash finished and asked for MainActivity.
        idle(2000)
        assertTrue(splash.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun songDataPairsEachTitleWithItsPaddedLyric() {
        // A second start in the same process, as after Back and Yes, loads the songs afresh.
        repeat(2) {
            launch()
            idle(2000)
        }
        val titles = lines("judul.txt")
        assertEquals(titles, LoadDatas.arrayJudul)
        // Equal sizes give every title index a lyric.
        assertEquals(titles.size, LoadDatas.arrayIsi.size)
        for (i in titles.indices) {
            // Each asset line gets its own newline, then three more follow; for lines "a" and "b"
            // this gives "a\nb\n\n\n\n".
            val expected = lines("a${i + 1}.txt").joinToString("") { "$it\n" } + "\n\n\n"
            assertEquals(expected, LoadDatas.arrayIsi[i])
        }
    }

    @Test
    fun listShowsLoadingThenOneRowPerTitle() {
        val splash = launch()
        idle(2000)
        // setup runs create through resume, which shows the progress dialog read on the next line.
        val controller = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        val first = ShadowDialog.getLatestDialog() as ProgressDialog
        assertTrue(first.isShowing)
        assertEquals("Loading...", shadowOf(first).message)
        // Turning the phone during the wait takes the old screen's dialog down with it.
        controller.recreate()
        assertFalse(first.isShowing)
        val list = controller.get()
        val loading = ShadowDialog.getLatestDialog() as ProgressDialog
        assertTrue(loading.isShowing)
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        // The adapter stays null until the loading task finishes, so the list has no rows yet.
        assertEquals(null, rows.adapter)
        assertTrue(list.findViewById<View>(R.id.adView) is AdView)

        // waitForRows sleeps in real time so the background task can run, and idles the looper so
        // its result can attach the adapter.
        waitForRows(list)
        assertFalse(loading.isShowing)
        assertEquals(LoadDatas.arrayJudul.size, rows.childCount)
        for (i in 0 until rows.childCount) {
            val row = rows.getChildAt(i)
            assertEquals(LoadDatas.arrayJudul[i], row.findViewById<TextView>(R.id.card_title).text)
            assertNotNull(row.findViewById<ImageView>(R.id.card_icon).drawable)
        }
    }

    @Test
    fun tapOnRowOpensThatSong() {
        val list = openList()
        tap(list, 1)
        val sent = shadowOf(list).nextStartedActivity
        assertEquals(ActivityLirik::class.java.name, sent.component!!.className)
        // The id extra is the tapped position as a string, so the second row sends "1".
        assertEquals("1", sent.getStringExtra("id"))

        // A long press below the last row finds no row and is ignored.
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        // A point 10 px below the last row; the next line confirms it is still inside the list, so
        // the press lands on empty list space.
        val y = rows.getChildAt(rows.childCount - 1).bottom + 10f
        assertTrue(y < rows.height)
        val time = SystemClock.uptimeMillis()
        rows.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, y, 0))
        // 1000 ms is longer than a long press takes, so the press would have acted on a row if it
        // had hit one.
        idle(1000)
        assertFalse(list.isFinishing)
    }

    @Test
    fun screensRecreatedWithoutTheSplashLoadTheSongs() {
        // After the system ends the process, a screen comes back without the splash having run.
        val list = waitForRows(start(Intent(app, MainActivity::class.java)) as MainActivity)
        assertEquals(lines("judul.txt").size, list.findViewById<RecyclerView>(R.id.recycler_view).childCount)
        // Empties the lists again so the lyric screen has to load the songs by itself.
        freshData()
        val song = start(Intent(app, ActivityLirik::class.java).putExtra("id", "1")) as ActivityLirik
        // Extra "1" selects title line index 1 of judul.txt.
        assertEquals(lines("judul.txt")[1], shownTitle(song))
    }

    @Test
    fun lyricShowsTitleAndTextAtTheTopAndUpGoesBack() {
        val song = openSong(1)
        assertEquals(LoadDatas.arrayJudul[1], shownTitle(song))
        assertEquals(LoadDatas.arrayIsi[1], shownLyric(song))
        assertEquals(0, song.findViewById<ScrollView>(R.id.scroll_view).scrollY)

        // android.R.id.home is the action bar's up arrow.
        shadowOf(song).clickMenuItem(android.R.id.home)
        assertTrue(song.isFinishing)
    }

    @Test
    fun previousStopsAtTheFirstSongAndNextAtTheLast() {
        val song = openSong(0)
        // At index 0 rewind has nowhere to go, so the first title stays.
        click(song, R.id.btn_rewind)
        assertEquals(LoadDatas.arrayJudul[0], shownTitle(song))

        click(song, R.id.btn_forward)
        assertEquals(LoadDatas.arrayJudul[1], shownTitle(song))
        assertEquals(LoadDatas.arrayIsi[1], shownLyric(song))
        // Starting from index 1, size presses would go past the last index; with 5 titles they
        // would reach 6, so ending on index 4 shows that forward stops at the last song.
        repeat(LoadDatas.arrayJudul.size) { click(song, R.id.btn_forward) }
        assertEquals(LoadDatas.arrayJudul.last(), shownTitle(song))
        assertEquals(LoadDatas.arrayIsi.last(), shownLyric(song))

        click(song, R.id.btn_rewind)
        // One rewind from the last song gives index size - 2.
        assertEquals(LoadDatas.arrayJudul[LoadDatas.arrayJudul.size - 2], shownTitle(song))
    }

    @Test
    fun videoButtonSearchesVideosForTheTitle() {
        val song = openSong(2)
        click(song, R.id.btn_video)
        val sent = shadowOf(song).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sent.action)
        // The title's spaces are percent-encoded as %20 in the search query.
        assertEquals("https://www.youtube.com/results?search_query=Quiet%20Harbor", sent.dataString)
    }

    @Test
    fun listenButtonLoadsTheSearchForAppNameAndTitle() {
        val song = openSong(2)
        click(song, R.id.btn_play)
        val web = next(song) as WebActivity
        val url = shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        // The query joins the app name and the title with " - ", and the whole string is
        // percent-encoded.
        assertEquals("https://soundcloud.com/search?q=Song%20Lyrics%20-%20Quiet%20Harbor", url)

        shadowOf(web).clickMenuItem(android.R.id.home)
        assertTrue(web.isFinishing)
    }

    @Test
    fun backOnTheListAsksAndOnlyYesLeaves() {
        val list = openList()
        list.onBackPressed()
        // var because the second Back press brings up a new dialog that is read into it.
        var ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Continue To Exit App ?", ask.findViewById<TextView>(android.R.id.message)!!.text)
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Idling runs the dismissal posted by the button click before the dialog's state is
        // checked.
        idle(100)
        assertFalse(ask.isShowing)
        assertFalse(list.isFinishing)

        list.onBackPressed()
        ask = ShadowDialog.getLatestDialog() as AlertDialog
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(100)
        assertTrue(list.isFinishing)
    }
}
