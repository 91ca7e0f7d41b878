package com.lorrelin.bottomnavscanapp

import android.Manifest
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper until the condition holds, while the app's own background threads finish their work. */
fun waitUntil(seconds: Long = 10, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $seconds s")
        Thread.sleep(50)
    }
}

fun grantAllPermissions() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.VIBRATE
    )
}

/** Rows of one table, as "f1|f2|...|data_type", through the app's own helper. */
fun rows(table: String): List<String> {
    val db = com.lorrelin.bottomnavscanapp.databaseclasses.myLocalHelper(RuntimeEnvironment.getApplication()).readableDatabase
    val cursor = db.rawQuery("SELECT f1, f2, f3, f4, f5, f6, data_type FROM $table ORDER BY id", null)
    val out = ArrayList<String>()
    while (cursor.moveToNext()) out.add((0..6).joinToString("|") { cursor.getString(it) ?: "null" })
    cursor.close()
    return out
}
