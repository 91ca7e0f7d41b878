/*
 * Walks the launch path and records it rather than asserting: each show() call draws the current
 * window to a PNG and prints which texts are on screen.
 */
package com.lorrelin.bottomnavscanapp

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The app's start in its host, Robolectric (README: "Start the app"): the launcher activity with its permissions
 * granted, its 3 s wait, the tap on "Let's Start", and the main screen. Each screen is saved as a PNG under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private fun texts(view: View): List<String> = when {
        // A hidden view drops its whole subtree, and blank texts are left out.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun show(activity: Activity, name: String) {
        val root = activity.window.decorView
        // The decor view has its laid-out size only after setup, and createBitmap throws on a
        // width or height of 0; real pixels depend on the native graphics mode set on the class.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("$name: $file")
        println("  shows: " + texts(root).joinToString(" | "))
    }

    @Test
    fun start() {
        grantAllPermissions()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show(splash, "1-splash")
        // Advances the main looper's clock by 3 s so the splash's delayed work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        show(splash, "2-splash-ready")
        splash.findViewById<View>(R.id.linearlayout_lets_start).performClick()
        // Robolectric does not launch the next activity itself, so MainActivity is built from the
        // intent the splash started.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        show(main, "3-main-dashboard")
    }
}
