package com.dalbedex.venusdrama

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import com.belmevel.miaoapp.drama.R
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The README's start command: the app under Robolectric against the backend stand-in, from the
 * launcher through the privacy dialog to the screens the app routes to, each printed with the texts
 * it shows. Not part of the test run (its name matches no test pattern).
 */
class StartExample : AppTest() {

    private fun print(screen: String, view: View) {
        println("\n=== $screen\n" + texts(view).joinToString("\n") { "  $it" })
    }

    @Test
    fun start() {
        println("backend stand-in: ${server.url()}")
        val splash = launch(SplashActivity::class.java).get()
        val dialog = ShadowDialog.getLatestDialog()
        print("SplashActivity, privacy dialog", dialog.window!!.decorView)
        dialog.findViewById<Button>(R.id.btn_agree).performClick()
        waitFor("the splash to route", 20) { splash.isFinishing }
        var next = nextStarted()
        while (next != null) {
            val screen = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
            repeat(40) { // let its network answers arrive
                Thread.sleep(25)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            }
            print(screen.javaClass.simpleName, screen.window.decorView)
            next = nextStarted()
        }
    }
}
