/*
 * Robolectric tests of the app's start and navigation: SplashActivity's permission chain and its
 * delayed start button, MainActivity's bottom bar swapping fragments in fragment_container, and
 * the exit dialog shown on back. Permission answers go through the activity's own result dispatch
 * with the extras the framework sends. The main looper is idled after each step, so posted work
 * and fragment transactions finish before anything is asserted.
 */
package com.lorrelin.bottomnavscanapp

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.lorrelin.bottomnavscanapp.fragments.HistoryFragmentx
import com.lorrelin.bottomnavscanapp.fragments.ScanFragmentX
import com.lorrelin.bottomnavscanapp.fragments.dashboardFragmentk
import com.lorrelin.bottomnavscanapp.fragments.favoriteFragment
import com.lorrelin.bottomnavscanapp.fragments.settingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppFlowTest {

    /** Answers the system's permission dialog the way the framework does, which also ends the pending request. */
    private fun answerLastRequest(activity: Activity, result: Int): String {
        // lastRequestedPermission holds only the newest request, so each call answers whatever the
        // activity asked for most recently.
        val request = shadowOf(activity).lastRequestedPermission
        // The results array has one entry, so only the first requested permission gets an answer;
        // this suits requests that ask for one permission at a time.
        val answer = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result))
        // The method is not public and is reached by reflection; going through it runs the
        // Activity's own result handling instead of calling onRequestPermissionsResult directly.
        Activity::class.java.getDeclaredMethod("dispatchRequestPermissionsResult", Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(activity, request.requestCode, answer)
        // Idling lets any request that the answer handler posts be made before the next call reads
        // lastRequestedPermission.
        shadowOf(Looper.getMainLooper()).idle()
        return request.requestedPermissions[0]
    }

    @Test
    fun splashGrantedChainOpensMain() {
        grantAllPermissions()
        // With every permission granted before the build, this test answers no request and only
        // waits for the start button.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val start = splash.findViewById<LinearLayout>(R.id.linearlayout_lets_start)
        assertEquals(View.GONE, start.visibility)
        // Three seconds of looper time pass at once; the start button must be GONE before and
        // VISIBLE after, with the progress layout hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.VISIBLE, start.visibility)
        assertEquals(View.GONE, splash.findViewById<View>(R.id.progress_bar_layout).visibility)
        start.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun splashAsksEachPermissionAfterThePreviousIsGranted() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Each permission is granted in the shadow before its request is answered, so a check of
        // it made afterwards sees it as held. The collected names prove the asking order CAMERA,
        // WRITE, READ, VIBRATE.
        val asked = listOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.VIBRATE).map { permission ->
            shadowOf(splash.application).grantPermissions(permission)
            answerLastRequest(splash, PackageManager.PERMISSION_GRANTED)
        }
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.VIBRATE), asked)
        // Once all four are granted the splash must still be open.
        assertFalse(splash.isFinishing)
    }

    @Test
    fun splashClosesWhenAPermissionIsDenied() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(splash.application).grantPermissions(Manifest.permission.CAMERA)
        answerLastRequest(splash, PackageManager.PERMISSION_GRANTED)
        assertFalse(splash.isFinishing)
        // The second request must be WRITE_EXTERNAL_STORAGE, and denying it must finish the
        // activity.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, answerLastRequest(splash, PackageManager.PERMISSION_DENIED))
        assertTrue(splash.isFinishing)
    }

    /**
     * Idles first so that pending fragment transactions are committed; returns null if the
     * container holds no fragment.
     */
    private fun shown(main: MainActivity): Fragment? {
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.findFragmentById(R.id.fragment_container)
    }

    @Test
    fun bottomBarSwitchesFragmentsAndScanButtonOpensScanner() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(shown(main) is dashboardFragmentk)
        val banner = main.findViewById<android.widget.FrameLayout>(R.id.framelayoutbanner)
        // The first child of framelayoutbanner must be the IronSource banner layout.
        assertTrue(banner.getChildAt(0) is IronSourceBannerLayout)
        val bar = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // mapOf keeps insertion order, so placeholder is selected last before the bar is reset to
        // dashboard.
        val expected = mapOf(
            R.id.navigation_favorite to favoriteFragment::class.java,
            R.id.navigation_history to HistoryFragmentx::class.java,
            R.id.navigation_settings to settingFragment::class.java,
            R.id.navigation_dashboard to dashboardFragmentk::class.java,
            R.id.placeholder to ScanFragmentX::class.java
        )
        for ((item, fragment) in expected) {
            bar.selectedItemId = item
            assertEquals(fragment, shown(main)!!.javaClass)
        }
        bar.selectedItemId = R.id.navigation_dashboard
        assertTrue(shown(main) is dashboardFragmentk)
        // The scan button must show ScanFragmentX and also move the bar's selection to
        // placeholder.
        main.findViewById<View>(R.id.scan_btn).performClick()
        assertTrue(shown(main) is ScanFragmentX)
        assertEquals(R.id.placeholder, bar.selectedItemId)
    }

    /**
     * Each call presses back and takes the latest AlertDialog after 500 ms of looper time, so the
     * second call gets the dialog of the second press.
     */
    private fun exitDialog(main: MainActivity): android.app.AlertDialog {
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    @Test
    fun backAsksBeforeExit() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val keep = exitDialog(main)
        assertTrue(keep.isShowing)
        // "No" must dismiss the dialog and keep the activity; "Yes" on a fresh dialog must finish
        // it.
        keep.findViewById<TextView>(R.id.tv_label_no).performClick()
        assertFalse(keep.isShowing)
        assertFalse(main.isFinishing)
        val leave = exitDialog(main)
        leave.findViewById<TextView>(R.id.tv_label_yes).performClick()
        assertTrue(main.isFinishing)
    }
}
