/*
 * Holds the application context in the companion property context, assigned once in onCreate, so
 * code without an activity can still reach a Context.
 */
package com.lorrelin.bottomnavscanapp

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

class App : Application() {
    private var sApplication: Application? = null
    override fun onCreate() {
        super.onCreate()
        sApplication = this
        // Reading App.context before this line runs throws, as it is lateinit.
        context = getContext()
    }

    private fun getApplication(): Application? {
        return sApplication
    }

    private fun getContext(): Context {
        return getApplication()!!.getApplicationContext()
    }


    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
        private var isInstalledfromPlaystore: Boolean? = null
    }
}
