/*
 * Fills two shared lists from the app's assets: titles from judul.txt, one per line, and then one
 * text per title from numbered files.
 */
package com.fenrolio.Maroon

import android.content.Context

import java.io.IOException
import java.io.InputStreamReader

class LoadDatas(kontek: Context) {
    companion object {
        /**
         * Shared by every instance and every activity. Each construction refills these same lists.
         */
        var arrayJudul = ArrayList<String>()
        var arrayIsi = ArrayList<String>()
    }
    var selesai: Unit? = null
    init {
        // Clearing first keeps a repeated construction from appending a second copy of every
        // entry.
        arrayJudul.clear()
        arrayIsi.clear()
        loadPakaiJudul(kontek)
    }

    private fun loadPakaiJudul(context: Context) {
        try {
            val juduls = context.assets.open("judul.txt")
            // forEachLine reads to the end and drops the line breaks, so each line becomes its own
            // title.
            InputStreamReader(juduls, Charsets.UTF_8).forEachLine {
                arrayJudul.add(it)
            }
            juduls.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        loadLirikSaja(context)
    }

    private fun loadLirikSaja(kon: Context) {
        // lyric assets are named a1.txt, a2.txt, ..., one for each title
        val jum = arrayJudul.size
        // With no titles the range 1..0 is empty and no text file is read; with 3 titles it opens
        // a1.txt, a2.txt and a3.txt.
        for (i in 1..jum) {
            var isi = ""
            try {
                val note = kon.assets.open("a$i.txt")
                InputStreamReader(note, Charsets.UTF_8).forEachLine {
                    isi += "$it\n"
                }
                isi += "\n\n\n"
                arrayIsi.add(isi)
                note.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

}
