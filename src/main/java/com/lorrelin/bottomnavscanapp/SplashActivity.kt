/*
 * Shows the start screen while it asks, one at a time, for camera, write storage, read storage and
 * vibrate permissions; each grant triggers the next request and any denial finishes the activity.
 * It also initialises the ad SDK and starts an interstitial load. After 3 seconds the progress bar
 * gives way to the start button, whose click opens MainActivity.
 */
package com.lorrelin.bottomnavscanapp

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.ironsource.mediationsdk.IronSource
import com.lorrelin.bottomnavscanapp.IronSource.IronSourceAds
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions

import java.util.ArrayList

class SplashActivity : AppCompatActivity(), View.OnClickListener {
    private var linearlayout_lets_start: LinearLayout? = null
    private var progress: ProgressBar? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Starts the permission chain; the lines below run at once, not after the user answers.
        requestCamera()
        IronSourceAds.initIronSource(this)
        // Called after IronSourceAds.initIronSource, so the load request follows initialisation.
        IronSource.loadInterstitial()

        progressBar()
        linearlayout_lets_start = findViewById(R.id.linearlayout_lets_start)
        linearlayout_lets_start!!.setOnClickListener(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusbarcolor)
        }
    }

    private fun progressBar() {
        progress = findViewById(R.id.progress_bar_layout)
        // progressBar runs before linearlayout_lets_start is looked up, which is fine because this
        // lambda reads the field only when it runs 3000 ms later.
        Handler(Looper.getMainLooper()).postDelayed({
            linearlayout_lets_start?.setVisibility(View.VISIBLE)
            progress!!.visibility = View.GONE
        }, 3000)
    }

    fun requestCamera() {
        val permission = Manifest.permission.CAMERA
        Permissions.check(
            this,
            permission,
            null,
            object : PermissionHandler() {
                override fun onGranted() {
                    // The next request is made only after a grant, so the permissions are asked
                    // strictly in order.
                    requestWriteStorage()
                }

                override fun onDenied(context: Context, deniedPermissions: ArrayList<String>) {
                    super.onDenied(context, deniedPermissions)
                    // Any denial in the chain ends the splash before the user can tap the start
                    // button.
                    finish()
                }
            })
    }

    fun requestWriteStorage() {
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        Permissions.check(
            this,
            permission,
            null,
            object : PermissionHandler() {
                override fun onGranted() {
                    requestReadStorage()
                }

                override fun onDenied(context: Context, deniedPermissions: ArrayList<String>) {
                    super.onDenied(context, deniedPermissions)
                    finish()
                }
            })
    }

    fun requestReadStorage() {
        val permission = Manifest.permission.READ_EXTERNAL_STORAGE
        Permissions.check(
            this,
            permission,
            null,
            object : PermissionHandler() {
                override fun onGranted() {
                    requestVibrate()
                }

                override fun onDenied(context: Context, deniedPermissions: ArrayList<String>) {
                    super.onDenied(context, deniedPermissions)
                    finish()
                }
            })
    }

    fun requestVibrate() {
        val permission = Manifest.permission.VIBRATE
        Permissions.check(this, permission, null, object : PermissionHandler() {
            override fun onDenied(context: Context, deniedPermissions: ArrayList<String>) {
                super.onDenied(context, deniedPermissions)
                finish()
            }
            // Last link of the chain; a grant here needs no further step.
            override fun onGranted() {
            }
        })
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Each tap starts a new MainActivity; the splash is not finished, so it stays beneath
            // it in the back stack.
            R.id.linearlayout_lets_start -> startActivity(
                    Intent(
                        this,
                        MainActivity::class.java
                    )
                )
        }
    }

    private fun showMessage(message: String) {
        val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
        toast.show()
    }
}
