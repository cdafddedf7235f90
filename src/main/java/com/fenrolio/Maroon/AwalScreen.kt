/*
 * Plays a splash animation on an image and a title. When the image animation ends, it loads the
 * shared data, opens the main list and closes itself, so Back does not return here.
 */
package com.fenrolio.Maroon

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import com.fenrolio.BTS.R

class AwalScreen : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val gbr = findViewById<ImageView>(R.id.image_screen)
        val arts = findViewById<TextView>(R.id.title_screen)

        val picAni = AnimationUtils.loadAnimation(baseContext, R.anim.down_pic)
        val artsAni = AnimationUtils.loadAnimation(baseContext, R.anim.up_title)

        gbr.startAnimation(picAni)
        arts.startAnimation(artsAni)

        // Only the picture's animation is watched; its end drives the switch.
        picAni.setAnimationListener(object :Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // The receiver is evaluated first, so the constructor fills the shared lists
                // before masuk() starts MainActivity; the Unit result is simply stored.
                LoadDatas(this@AwalScreen).selesai = masuk() }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
    }

    private fun masuk() {
        val i = Intent(baseContext, MainActivity::class.java)
        startActivity(i)
        finish()
    }
}
