/*
 * Robolectric tests of the settings tab: its two switches must reach the app's settings table and
 * be shown again when the tab is rebuilt, and its feedback, rate and share rows must open the
 * store listing.
 */
package com.lorrelin.bottomnavscanapp

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private fun settingsTab(main: MainActivity): View {
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_settings
        // The tab is swapped in on the main looper, so the wait lasts until its sound switch
        // exists; the container is returned so lookups stay inside the current fragment.
        waitUntil { main.findViewById<View>(R.id.sound_on_off) != null }
        return main.findViewById(R.id.fragment_container)
    }

    private fun settingsRow(): String {
        val db = com.lorrelin.bottomnavscanapp.databaseclasses.myLocalHelper(org.robolectric.RuntimeEnvironment.getApplication()).readableDatabase
        val cursor = db.rawQuery("SELECT sound, vibrate FROM settings", null)
        // A NULL column reads as null and is concatenated as "null"; no row at all gives the empty
        // string.
        val row = if (cursor.moveToFirst()) cursor.getString(0) + "," + cursor.getString(1) else ""
        cursor.close()
        return row
    }

    @Test
    fun switchesAreStoredAndShownAgain() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var tab = settingsTab(main)
        tab.findViewById<SwitchCompat>(R.id.sound_on_off).performClick()
        // Only sound has been set so far, so vibrate is still NULL and the row reads "1,null".
        waitUntil { settingsRow() == "1,null" }
        tab.findViewById<SwitchCompat>(R.id.vibrate_on_off).performClick()
        waitUntil { settingsRow() == "1,1" }
        tab.findViewById<SwitchCompat>(R.id.sound_on_off).performClick()
        waitUntil { settingsRow() == "0,1" }

        // Going to the dashboard and back rebuilds the tab, which must read the stored 0 and 1
        // back into the switches.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_dashboard
        tab = settingsTab(main)
        waitUntil { tab.findViewById<SwitchCompat>(R.id.vibrate_on_off).isChecked }
        assertFalse(tab.findViewById<SwitchCompat>(R.id.sound_on_off).isChecked)
        assertEquals("0,1", settingsRow())
    }

    @Test
    fun feedbackRateAndShareOpenTheStore() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = settingsTab(main)
        for (row in listOf(R.id.feedback_layout, R.id.rate_layout)) {
            tab.findViewById<View>(row).performClick()
            val store = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, store.action)
            assertEquals("market://details?id=com.example.placeholder.app", store.dataString)
        }
        tab.findViewById<View>(R.id.share_layout).performClick()
        val chooser = shadowOf(main).nextStartedActivity
        // Share goes through a chooser; the send intent it wraps carries a link to the same
        // listing.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=com.example.placeholder.app"))
    }
}
