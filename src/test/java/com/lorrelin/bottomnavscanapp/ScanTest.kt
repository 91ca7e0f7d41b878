/*
 * Robolectric tests that drive the app's scanner and result screen end to end. Before each test
 * all permissions are granted and a back camera (id 0) and a front camera (id 1) are registered.
 * scanner() builds MainActivity, taps the scan button, waits for ScanFragmentX and fires the fake
 * surface callbacks so the fragment opens a camera. scanned() pushes a synthetic NV21 frame from
 * frameOf through the shadow camera's preview callback and returns the "loadResult" extra of the
 * ScanResultActivity that gets started. Result-screen tests start ScanResultActivity with that
 * extra directly and read what it stored through rows().
 */
package com.lorrelin.bottomnavscanapp

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.hardware.Camera
import android.net.Uri
import android.os.Vibrator
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidmads.library.qrgenearator.QRGEncoder
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.karumi.dexter.DexterActivity
import com.lorrelin.bottomnavscanapp.databaseclasses.myLocalHelper
import com.lorrelin.bottomnavscanapp.fragments.ScanFragmentX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowToneGenerator
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ScanTest {

    @Before
    fun cameras() {
        grantAllPermissions()
        // The ids matter: the camera opened is the first id whose facing matches, so the back
        // camera opens as id 0 and, after rotating, the front one as id 1.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
    }

    private fun scanFragment(main: MainActivity): ScanFragmentX {
        // The fragment is added by a transaction that runs on the main looper, so the lookup is
        // retried while idling it; after a rotation this returns the new instance.
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.fragment_container) is ScanFragmentX }
        return main.supportFragmentManager.findFragmentById(R.id.fragment_container) as ScanFragmentX
    }

    /** The scanner as the scan button opens it, with its preview surface created and sized. */
    private fun scanner(width: Int = 1080, height: Int = 1920): Pair<MainActivity, ScanFragmentX> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.scan_btn).performClick()
        val fragment = scanFragment(main)
        showSurface(fragment, width, height)
        return main to fragment
    }

    private fun showSurface(fragment: ScanFragmentX, width: Int, height: Int) {
        val holder = shadowOf(fragment.requireView().findViewById<SurfaceView>(R.id.surface_view)).fakeSurfaceHolder
        // surfaceCreated reaches every callback before any surfaceChanged, as a real surface
        // reports them; the width and height passed are the surface size the fragment sees.
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        holder.callbacks.toList().forEach { it.surfaceChanged(holder, PixelFormat.RGBA_8888, width, height) }
    }

    /** An NV21 preview frame of the camera's preview size showing the text as a QR code. */
    private fun frameOf(camera: Camera, text: String): ByteArray {
        val size = camera.parameters.previewSize
        // The code is height - 40 pixels square so that, placed at (20, 20), it keeps a 20-pixel
        // white margin top and bottom; a 640 x 480 preview gives a 440 x 440 code.
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height - 40, size.height - 40)
        // NV21 holds width x height luminance bytes and then half as many chroma bytes, so 640 x
        // 480 needs 460,800; -1 is luminance 255 (white) and -128 is chroma 128, which adds no
        // colour.
        val frame = ByteArray(size.width * size.height * 3 / 2) { i -> if (i < size.width * size.height) -1 else -128 }
        for (y in 0 until code.height) for (x in 0 until code.width) {
            if (code[x, y]) frame[(y + 20) * size.width + x + 20] = 0
        }
        return frame
    }

    private fun scanned(main: MainActivity, frame: (Camera) -> ByteArray): String? {
        val (_, fragment) = main to scanFragment(main)
        // The shadow camera calls the preview callback that start registered, so the frame goes
        // through the detector to the app's processor as a real camera frame would; the !! fails
        // if no camera opened.
        shadowOf(fragment.camera).invokePreviewCallback(frame(fragment.camera!!))
        // A condition that is already true makes waitUntil idle the main looper once, so work
        // posted to it runs before the started activity is read.
        waitUntil { true }
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ScanResultActivity::class.java.name, started.component!!.className)
        return started.getStringExtra("loadResult")
    }

    @Test
    fun cameraFrameWithACodeOpensTheResult() {
        val (main, _) = scanner()
        assertEquals("U_ ,https://www.example.com/a.html", scanned(main) { frameOf(it, "U_ ,https://www.example.com/a.html") })
    }

    @Test
    fun emailAndContactCodesSendTheirParsedValue() {
        // Unlike the URL case the extra is a parsed value: a mailto code gives only the address, a
        // MECARD gives "name: number"; each line scans in a fresh MainActivity.
        assertEquals("ann@mail.com", scanned(scanner().first) { frameOf(it, "mailto:ann@mail.com") })
        assertEquals("Ann Lee: 5551234567", scanned(scanner().first) { frameOf(it, "MECARD:N:Ann Lee;TEL:5551234567;;") })
    }

    @Test
    fun flashAndZoomDriveTheCamera() {
        val (_, fragment) = scanner()
        val camera = fragment.camera!!
        val view = fragment.requireView()
        view.findViewById<View>(R.id.flash_btn).performClick()
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.parameters.flashMode)
        view.findViewById<View>(R.id.flash_btn).performClick()
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.parameters.flashMode)

        assertEquals(View.GONE, view.findViewById<View>(R.id.progressBar).visibility)
        // The fragment reads zoom support and max-zoom when the surface changes, so the parameters
        // are set first and the callbacks fired again.
        camera.parameters = camera.parameters.apply { set("zoom-supported", "true"); set("max-zoom", "99") }
        showSurface(fragment, 1080, 1920)
        val seekBar = view.findViewById<SeekBar>(R.id.progressBar)
        // Increment and Decrement step zoom by 20 and move the seek bar with it; two decrements
        // from 20 give 0, not -20.
        view.findViewById<View>(R.id.Increment).performClick()
        assertEquals(20, camera.parameters.zoom)
        assertEquals(20, seekBar.progress)
        view.findViewById<View>(R.id.Decrement).performClick()
        view.findViewById<View>(R.id.Decrement).performClick()
        assertEquals(0, camera.parameters.zoom)
        // Progress is not copied to zoom as is: 97 gives 99, the maximum.
        seekBar.progress = 97
        assertEquals(99, camera.parameters.zoom)

        camera.parameters = camera.parameters.apply { set("max-zoom", "30") }
        showSurface(fragment, 1080, 1920)
        // With max-zoom lowered to 30, progress 96 gives 30 and four increments stay at 30: zoom
        // is capped at the camera's maximum.
        seekBar.progress = 96
        assertEquals(30, camera.parameters.zoom)
        repeat(4) { view.findViewById<View>(R.id.Increment).performClick() }
        assertEquals(30, camera.parameters.zoom)
    }

    @Test
    fun surfaceBeforeTheCameraPermissionOpensNoCamera() {
        // Denying after the grant in cameras() leaves the camera refused while the surface still
        // appears, so the fragment must ask for the permission instead of opening a camera.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.CAMERA)
        val (main, fragment) = scanner()
        assertEquals(android.Manifest.permission.CAMERA, shadowOf(main).lastRequestedPermission.requestedPermissions[0])
        assertEquals(null, fragment.camera)
        // No assertion follows: the test fails only if tapping flash without an open camera
        // throws.
        fragment.requireView().findViewById<View>(R.id.flash_btn).performClick()
    }

    @Test
    fun rotateKeepsTheFacingAndOpensTheOtherCamera() {
        val (main, fragment) = scanner()
        assertEquals(0, ShadowCamera.getLastOpenedCameraId())
        fragment.requireView().findViewById<View>(R.id.rotate_camera).performClick()
        // Rotation is remembered in MySharedPref and the fragment is replaced by a new one, whose
        // surface then opens the front camera.
        assertTrue(main.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).getBoolean("isCameraRotated", false))
        val refreshed = scanFragment(main)
        assertNotSame(fragment, refreshed)
        showSurface(refreshed, 1080, 1920)
        assertEquals(1, ShadowCamera.getLastOpenedCameraId())
    }

    @Test
    fun surfaceSmallerThanEveryPreviewSizeIsReported() {
        scanner(100, 100)
        assertEquals("Camera Params have no value", ShadowToast.getTextOfLatestToast())
    }

    private fun pickImage(main: MainActivity, fragment: ScanFragmentX, image: android.graphics.Bitmap): Intent {
        // The image button first starts Dexter's permission activity; building it runs the
        // permission check, and with the permissions granted the app then starts the gallery
        // picker for a result.
        fragment.requireView().findViewById<View>(R.id.image_scan_btn).performClick()
        waitUntil { true }
        val dexter = shadowOf(main).nextStartedActivity
        Robolectric.buildActivity(DexterActivity::class.java, dexter).setup()
        waitUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        val gallery = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        val file = File(main.cacheDir, "picked.png")
        // The picture is written to the cache as a PNG and its file Uri handed back through the
        // result registry, as a picker returning RESULT_OK would.
        file.outputStream().use { image.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        main.activityResultRegistry.dispatchResult(gallery.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitUntil { true }
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun pickedImageIsDecoded() {
        val (main, fragment) = scanner()
        val result = pickImage(main, fragment, QRGEncoder("T_ ,from the gallery", null, "TEXT_TYPE", 300).encodeAsBitmap())
        assertEquals(ScanResultActivity::class.java.name, result.component!!.className)
        assertEquals("T_ ,from the gallery", result.getStringExtra("loadResult"))
    }

    @Test
    fun pickedImageWithoutACodeIsReported() {
        val (main, fragment) = scanner()
        val blank = android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888)
        blank.eraseColor(android.graphics.Color.WHITE)
        val result = pickImage(main, fragment, blank)
        // An image with no code gives the extra as the string "null", which the result screen
        // shows as an error, without the star and without storing a row.
        assertEquals("null", result.getStringExtra("loadResult"))
        val screen = Robolectric.buildActivity(ScanResultActivity::class.java, result).setup().get()
        val text = screen.findViewById<TextView>(R.id.result_text_view)
        waitUntil { text.visibility == View.VISIBLE }
        assertEquals("Image may be corrupted otherwise try again!", text.text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.favorit_scan_Btn).visibility)
        assertTrue(rows("scannedData").isEmpty())
    }

    @Test
    fun resultIsShownStoredAndStarred() {
        // A settings row with sound and vibrate both "1", the columns SettingsTest reads, is what
        // makes the result screen vibrate for 500 ms and play one tone below.
        myLocalHelper(RuntimeEnvironment.getApplication()).insertSettingsData(null, "1", "1")
        val screen = Robolectric.buildActivity(ScanResultActivity::class.java,
            Intent().putExtra("loadResult", "N_ ,Ann Lee,\n5551234567")).setup().get()
        val text = screen.findViewById<TextView>(R.id.result_text_view)
        waitUntil { text.visibility == View.VISIBLE }
        assertEquals("Name: Ann Lee\n Number: 5551234567", text.text.toString())
        // The N_ text is split at ",\n": the name goes to f1, the number to f2, and the row is
        // typed Contact.
        waitUntil { rows("scannedData") == listOf("Ann Lee|5551234567|||||Contact") }
        assertEquals(500L, shadowOf(screen.getSystemService(Vibrator::class.java)).milliseconds)
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size)

        val star = screen.findViewById<ImageView>(R.id.favorit_scan_Btn)
        star.performClick()
        waitUntil { rows("favScanneddData") == listOf("Ann Lee|5551234567|||||Contact") }
        // A second tap removes the favourite again, while the scan history keeps its one row.
        star.performClick()
        waitUntil { rows("favScanneddData").isEmpty() }
        assertEquals(1, rows("scannedData").size)

        // Save copies the raw text, prefix included; share wraps a send intent in a chooser as
        // EXTRA_INTENT.
        screen.findViewById<View>(R.id.scan_save_btn).performClick()
        val clip = screen.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("N_ ,Ann Lee,\n5551234567", clip.getItemAt(0).text.toString())
        screen.findViewById<View>(R.id.scan_share_btn).performClick()
        val share = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("N_ ,Ann Lee,\n5551234567", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun classificationOrderAndFieldSplitting() {
        val expected = linkedMapOf(
            "E_ ,a@b.co,\n s,\n b" to "a@b.co|s|b|b|||EmailC",
            "ann@mail.com" to "ann@mail.com||||||Email",
            "P_ ,5551234567" to "5551234567||||||PhoneC",
            "+1 (555) 123-4567" to "+1 (555) 123-4567||||||Phone",
            "U_ ,https://x.com" to "https://x.com||||||UrlC",
            "https://x.com/a" to "https://x.com/a||||||Url",
            "Z_ ,Party,\nHall,\nFun,\nd1,\nd2,\nt1,\nt2" to "Party|Hall|Fun|d1|d2|t1|Calendar",
            "a,b,c" to "a|b|c|c|||Other"
        )
        for (text in expected.keys + "null") {
            Robolectric.buildActivity(ScanResultActivity::class.java, Intent().putExtra("loadResult", text)).setup()
        }
        waitUntil { rows("scannedData").size == expected.size }
        // The extra "null" has no expected row; rows are compared as sets, so the order they were
        // stored in does not matter.
        assertEquals(expected.values.toSet(), rows("scannedData").toSet())
    }
}
