/*
 * Hosts the app's screens in fragment_container under a bottom navigation bar and a separate scan
 * button. On a fresh start onCreate shows the dashboard and only then registers the bar listener.
 * Bar items, the scan button and refreshScanFragment each swap in a new fragment instance by
 * replace. The back key does not leave directly: it requests an interstitial and, half a second
 * later, an exit dialog, with isQuit keeping repeated presses from stacking more dialogs.
 */
package com.lorrelin.bottomnavscanapp

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorrelin.bottomnavscanapp.IronSource.IronSourceAds
import com.lorrelin.bottomnavscanapp.fragments.HistoryFragmentx
import com.lorrelin.bottomnavscanapp.fragments.ScanFragmentX
import com.lorrelin.bottomnavscanapp.fragments.dashboardFragmentk
import com.lorrelin.bottomnavscanapp.fragments.favoriteFragment
import com.lorrelin.bottomnavscanapp.fragments.settingFragment

class MainActivity : AppCompatActivity(), refereshFragment {
    private var navView: BottomNavigationView? = null
    private var scanBTN: ImageView? = null
    var doubleBackToExitPressedOnce = false
    private var whichFragToLoad: String? = null
    private var whichFragWasLastLoaded: String? = null
    /**
     * True from the first back press until No is tapped in the exit dialog; while it is true,
     * onBackPressed does nothing.
     */
    var isQuit = false
    private var pressedTime: Long = 0
    private var ads_container: FrameLayout? = null
    /**
     * Each item replaces whatever is in fragment_container with a new instance, so no fragment
     * state is kept between tabs; an unmatched id commits an empty transaction, and returning true
     * marks the item as selected.
     */
    private val navigationItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            when (item.itemId) {
                R.id.navigation_dashboard -> {
                    transaction.replace(R.id.fragment_container, dashboardFragmentk())
                }
                R.id.navigation_favorite -> {
                    transaction.replace(R.id.fragment_container, favoriteFragment())
                }
                R.id.navigation_history -> {
                    transaction.replace(R.id.fragment_container, HistoryFragmentx())

                }
                R.id.navigation_settings -> {

                    transaction.replace(R.id.fragment_container, settingFragment())

                }
                R.id.placeholder -> {
                    transaction.replace(R.id.fragment_container, ScanFragmentX())
                }
            }
            transaction.commit()
            true
        }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // initiailizing the navigation view
        navView = findViewById(R.id.bottomNavigationView)
        scanBTN = findViewById(R.id.scan_btn)

        //banner id
        ads_container = findViewById(R.id.framelayoutbanner)
        // The !! throws if activity_main has no framelayoutbanner view.
        IronSourceAds.loadBanner(this, ads_container!!)
        scanBTN?.setOnClickListener { callScanFragment() }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
        }
        // A recreated activity keeps the fragment and bar item it had.
        if (savedInstanceState == null) callCreateFrag()
        // Set only after callCreateFrag, so its setSelectedItemId call marks the dashboard item
        // without this listener committing a second dashboard fragment.
        navView?.setOnNavigationItemSelectedListener(navigationItemSelectedListener)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onDestroy() {
        IronSourceAds.destroyBanner()
        super.onDestroy()
    }

    private fun callScanFragment() {
        // calling the scanFragment
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, ScanFragmentX())
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        transaction.commit()
        // Marks the placeholder item so the bar matches the scan screen now shown.
        navView?.setSelectedItemId(R.id.placeholder)
    }

    private fun callCreateFrag() {

        // this is the initial fragment that gets called on start of the app


        //Setting the fragment to Dashboard fragment
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, dashboardFragmentk())
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        transaction.commit()
        navView!!.setSelectedItemId(R.id.navigation_dashboard)
    }

    /**
     * Does the same swap as callScanFragment, reached through the refereshFragment interface by
     * whatever code holds this activity as that type.
     */
    override fun refreshScanFragment() {

        //calling the scanfragment
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, ScanFragmentX())
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        transaction.commit()
        navView?.setSelectedItemId(R.id.placeholder)
    }


    override fun onBackPressed() {
        // A press while the exit dialog is on its way or open asks for no second one.
        if (isQuit) return
        isQuit = true
        IronSourceAds.showInterstitialAd()
        // super.onBackPressed is never called, so leaving needs the dialog's Yes; the dialog is
        // posted to the main looper 500 ms after the interstitial call.
        Handler(Looper.getMainLooper()).postDelayed({ showExitDialog() }, 500)
    }

    private fun showExitDialog() {
        val decorView = findViewById<ViewGroup>(android.R.id.content)
        // The content view is passed as parent only so the root's layout params are read;
        // attachToRoot false leaves the view to be added by the dialog.
        val viewInflated = LayoutInflater.from(this).inflate(
            R.layout.custom_promp_exit_popup, decorView, false
        )
        val builder = AlertDialog.Builder(this)
        builder.setView(viewInflated)
        // Not cancelable, so back and outside taps cannot close it; only No or Yes do, which keeps
        // isQuit in step with whether the dialog is up.
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.setCancelable(false)
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        val tv_label_no = viewInflated.findViewById<TextView>(R.id.tv_label_no)
        tv_label_no.setOnClickListener {
            // Clearing the flag lets the next back press start the interstitial and dialog
            // sequence again.
            isQuit = false
            dialog.dismiss()
        }
        val tv_label_yes = viewInflated.findViewById<TextView>(R.id.tv_label_yes)
        tv_label_yes.setOnClickListener {
            // finish only schedules destruction, so the dismiss on the next line still runs.
            finish()
            dialog.dismiss()
        }
    }
}
