/*
 * Robolectric tests of CreateQrActivity2, driven by a "key" extra made of Qr_Code_ or Bar_Code_
 * plus a category. They fill the form, press create and check the validation toasts, the drawn QR
 * or BarcodeFragment, the rows written to generatedData and favGeneratedData, and saving to
 * Pictures and sharing. Drawn images are decoded back with QRBarcodeImage.myEncodedData, so the
 * assertions compare the encoded text rather than pixels.
 */
package com.lorrelin.bottomnavscanapp

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.lorrelin.bottomnavscanapp.barcodefragment.BarcodeFragment
import com.lorrelin.bottomnavscanapp.imagescanning.QRBarcodeImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CreateQrTest {

    /**
     * The key decides which fields are shown; for example, Qr_Code_Phone hides orgnization.
     */
    private fun create(key: String): CreateQrActivity2 =
        Robolectric.buildActivity(CreateQrActivity2::class.java, Intent().putExtra("key", key)).setup().get()

    /**
     * Sets the text of each EditText id directly, with no key events; fields that are not named
     * stay empty.
     */
    private fun CreateQrActivity2.type(vararg fields: Pair<Int, String>) {
        for ((id, text) in fields) findViewById<EditText>(id).setText(text)
    }

    /**
     * The same button is pressed again after a code is made, and those later presses add or remove
     * the favourite row.
     */
    private fun CreateQrActivity2.done() {
        findViewById<View>(R.id.create_Code_Btn).performClick()
        waitUntil { true }
    }

    /** Valid fields for each category, by the suffix of its "key" extra. */
    private val validFields = mapOf(
        "Email" to listOf(R.id.full_name to "ann@mail.com", R.id.orgnization to "Hi", R.id.notes to "Body"),
        "Contact" to listOf(R.id.full_name to "Ann Lee", R.id.orgnization to "5551234567"),
        "Phone" to listOf(R.id.full_name to "5551234567"),
        "Website" to listOf(R.id.full_name to "https://www.example.com/index.html"),
        "Message" to listOf(R.id.full_name to "5551234567", R.id.notes to "hello"),
        "Wifi" to listOf(R.id.full_name to "Home", R.id.orgnization to "secret12"),
        "Clipboard" to listOf(R.id.notes to "some text"),
        "Location" to listOf(R.id.full_name to "12.5", R.id.orgnization to "77.25", R.id.address to "Park"),
        "Calendar" to listOf(R.id.full_name to "Party", R.id.phone to "Hall", R.id.notes to "Fun"),
        "MYQR" to listOf(R.id.full_name to "Ann Lee", R.id.orgnization to "Org", R.id.address to "Rd 1",
            R.id.phone to "5551234567", R.id.email to "ann@mail.com", R.id.notes to "Hi")
    )

    /**
     * A fresh activity for each call, so cases cannot see each other's form state.
     */
    private fun make(key: String, fields: List<Pair<Int, String>>): CreateQrActivity2 =
        create(key).apply { type(*fields.toTypedArray()); done() }

    /**
     * Reads the bitmap that qr_tv shows and decodes it; the cast requires qr_tv to hold a
     * BitmapDrawable.
     */
    private fun CreateQrActivity2.qrText(): String =
        QRBarcodeImage((findViewById<ImageView>(R.id.qr_tv).drawable as BitmapDrawable).bitmap, this).myEncodedData()

    @Test
    fun phoneQrIsDrawnSavedAndToggledAsFavorite() {
        val screen = create("Qr_Code_Phone")
        assertEquals(View.GONE, screen.findViewById<View>(R.id.orgnization).visibility)
        screen.type(R.id.full_name to "5551234567")
        screen.done()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.qr_tv).visibility)
        assertEquals("P_ ,5551234567", screen.qrText())
        waitUntil { rows("generatedData") == listOf("5551234567|def|def|def|def|def|PhoneC") }
        screen.done()
        waitUntil { rows("favGeneratedData").size == 1 }
        screen.done()
        waitUntil { rows("favGeneratedData").isEmpty() }
        assertEquals(1, rows("generatedData").size)
    }

    @Test
    fun dashboardDialogOpensTheCreateScreenWithTheChosenKey() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits for the dashboard fragment's view to exist before tapping its tiles.
        waitUntil { main.findViewById<View>(R.id.dash_wifi) != null }
        main.findViewById<View>(R.id.dash_wifi).performClick()
        var dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.dialog_option_two).performClick()
        assertEquals("Bar_Code_Wifi", shadowOf(main).nextStartedActivity.getStringExtra("key"))
        main.findViewById<View>(R.id.dash_email).performClick()
        dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.dialog_option_two).visibility)
        dialog.findViewById<TextView>(R.id.dialog_option_one).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(CreateQrActivity2::class.java.name, started.component!!.className)
        assertEquals("Qr_Code_Email", started.getStringExtra("key"))
    }

    @Test
    fun contactBarcodeShowsTheBarcodeFragment() {
        // A Bar_Code_ key shows a BarcodeFragment in my_container instead of qr_tv. Its "mText"
        // argument and the decoded barcode image must both be "N_ ,Ann Lee,\n5551234567", and the
        // saved row has the type Contact.
        val screen = create("Bar_Code_Contact")
        screen.type(R.id.full_name to "Ann Lee", R.id.orgnization to "5551234567")
        screen.done()
        val fragment = screen.supportFragmentManager.findFragmentById(R.id.my_container) as BarcodeFragment
        assertEquals("N_ ,Ann Lee,\n5551234567", fragment.requireArguments().getString("mText"))
        val image = fragment.requireView().findViewById<ImageView>(R.id.barcode_image)
        assertEquals("N_ ,Ann Lee,\n5551234567", QRBarcodeImage((image.drawable as BitmapDrawable).bitmap, screen).myEncodedData())
        waitUntil { rows("generatedData") == listOf("Ann Lee|5551234567|def|def|def|def|Contact") }
    }

    @Test
    fun validationMessages() {
        val cases = listOf(
            Triple("Qr_Code_Email", listOf(R.id.full_name to "a@b.co"), "Please Enter Email Info"),
            Triple("Qr_Code_Email", listOf(R.id.full_name to "ab.co", R.id.orgnization to "s", R.id.notes to "b"), "Please Enter Valid Email"),
            Triple("Bar_Code_Email", listOf(R.id.full_name to "a@b.co", R.id.orgnization to "s".repeat(24), R.id.notes to "b"), "Email or Subject is too long"),
            Triple("Qr_Code_Contact", listOf(R.id.full_name to "Ann", R.id.orgnization to "555 123"), "Please Enter Valid Number"),
            Triple("Qr_Code_Contact", listOf(R.id.full_name to "Ann2", R.id.orgnization to "5551234567"), "Name Can't Contains Number And Special Characters"),
            Triple("Qr_Code_Contact", listOf(R.id.full_name to "Ann", R.id.orgnization to "5551234"), "Contact is too short"),
            Triple("Bar_Code_Phone", listOf(R.id.full_name to "5".repeat(20)), "Number is too long"),
            Triple("Qr_Code_Website", listOf(R.id.full_name to "http://a"), "Type atleast 10 Url characters"),
            Triple("Bar_Code_Website", listOf(R.id.full_name to "http://example"), "Please Enter Valid Url"),
            Triple("Qr_Code_Location", listOf(R.id.full_name to "12.5", R.id.orgnization to "east"), "Only Numbers are allowed in First two Fields"),
            Triple("Bar_Code_Location", listOf(R.id.full_name to "1234567890.123", R.id.orgnization to "1"), "Location data is too long"),
            Triple("Qr_Code_Wifi", listOf(R.id.full_name to "Home"), "Network name or password is not provided"),
            Triple("Qr_Code_Calendar", listOf(R.id.full_name to "Party"), "Please Enter Calendar Info"),
            Triple("Qr_Code_Clipboard", listOf(), "Please Enter Clipbaord Info"),
            Triple("Qr_Code_MYQR", listOf(R.id.full_name to "Ann", R.id.orgnization to "Org", R.id.address to "Rd", R.id.phone to "5551234567", R.id.email to "ann"), "Please Enter Valid Email"),
            Triple("Qr_Code_Message", listOf(R.id.full_name to "5551234567"), "Please Enter Message Info")
        )
        for ((key, fields, message) in cases) {
            // The key is the message argument, so a failure names the case. Every refused case
            // must leave qr_tv GONE.
            val screen = make(key, fields)
            assertEquals(key, message, ShadowToast.getTextOfLatestToast())
            assertEquals(key, View.GONE, screen.findViewById<View>(R.id.qr_tv).visibility)
        }
        // No refused case may save a row.
        assertTrue(rows("generatedData").isEmpty())
    }

    @Test
    fun eachMadeCodeScansBackAsItsCategory() {
        // Every category is made in its QR form, and its text is fed to ScanResultActivity as
        // "loadResult". The scanned types are compared as a set, so order does not matter. Some
        // names change on the way, for example Website gives UrlC and MYQR gives MyQr.
        val made = validFields.mapKeys { "Qr_Code_" + it.key }
        val texts = made.map { (key, fields) -> make(key, fields).qrText() }
        for (text in texts) {
            Robolectric.buildActivity(ScanResultActivity::class.java, Intent().putExtra("loadResult", text)).setup()
        }
        waitUntil { rows("scannedData").size == texts.size }
        assertEquals(
            setOf("EmailC", "Contact", "PhoneC", "UrlC", "Message", "Wifi", "Clipboard", "Location", "Calendar", "MyQr"),
            rows("scannedData").map { it.substringAfterLast('|') }.toSet()
        )
    }

    @Test
    fun calendarPickersAndWifiSpinnerFillTheForm() {
        // DatePickerDialog months are zero-based, so January 15, 2031 appears as "15/1/2031".
        // Times are shown without zero padding, so 9:05 appears as "9:5".
        val calendar = create("Qr_Code_Calendar")
        calendar.findViewById<View>(R.id.start_date_picker).performClick()
        val date = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        date.updateDate(2031, 0, 15)
        date.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { true }
        assertEquals("15/1/2031", calendar.findViewById<TextView>(R.id.start_date_picker).text.toString())
        calendar.findViewById<View>(R.id.end_time_picker).performClick()
        val time = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.TimePickerDialog
        time.updateTime(9, 5)
        time.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { true }
        assertEquals("9:5", calendar.findViewById<TextView>(R.id.end_time_picker).text.toString())

        val wifi = create("Qr_Code_Wifi")
        // the two-argument form: Robolectric's one-argument setSelection reports no selected view
        wifi.findViewById<android.widget.Spinner>(R.id.wifi_drop_down_menu).setSelection(2, false)
        waitUntil { wifi.findViewById<View>(R.id.orgnization).visibility == View.GONE }
        wifi.type(R.id.full_name to "Cafe")
        wifi.done()
        assertEquals("S_ , Cafe,\n Null,\n No password,\n No", wifi.qrText())
        // a selection restored after a configuration change reports no view
        val spinner = wifi.findViewById<android.widget.Spinner>(R.id.wifi_drop_down_menu)
        // A callback with a null view and position 0 must be handled without a crash and must show
        // orgnization again.
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, 0, 0L)
        assertEquals(View.VISIBLE, wifi.findViewById<View>(R.id.orgnization).visibility)
    }

    @Test
    fun madeQrIsSavedToPicturesAndShared() {
        grantAllPermissions()
        val screen = create("Qr_Code_Clipboard")
        screen.type(R.id.notes to "to share")
        screen.done()
        val resolver = shadowOf(screen.applicationContext.contentResolver)
        val jpeg = java.io.ByteArrayOutputStream()
        resolver.registerOutputStream(android.net.Uri.parse(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/1"), jpeg)
        screen.findViewById<View>(R.id.save_btn).performClick()
        val values = resolver.insertStatements.single().contentValues
        assertEquals(android.os.Environment.DIRECTORY_PICTURES, values.getAsString(android.provider.MediaStore.MediaColumns.RELATIVE_PATH))
        assertTrue(values.getAsString(android.provider.MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".jpg"))
        assertEquals(0xFF.toByte(), jpeg.toByteArray()[0])
        assertEquals(0xD8.toByte(), jpeg.toByteArray()[1])

        // Share starts a chooser whose EXTRA_INTENT holds the real intent: image/png, streamed
        // through the com.anni.shareimage.fileprovider authority. The file written to
        // cache/images/shared_image.png must decode to the made text.
        screen.findViewById<View>(R.id.share_btn).performClick()
        val share = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", share.type)
        val uri = share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.anni.shareimage.fileprovider", uri.authority)
        val png = java.io.File(screen.cacheDir, "images/shared_image.png")
        assertEquals("T_ ,to share", QRBarcodeImage(android.graphics.BitmapFactory.decodeFile(png.path), screen).myEncodedData())
    }

    @Test
    fun barcodeKeysOfQrOnlyCategoriesDrawTheirPayload() {
        // Categories that have a QR-only payload still produce a barcode under Bar_Code_ keys. The
        // first two characters of each decoded text are checked in the order Email, Message,
        // Clipboard, Calendar, MYQR. The saved rows keep that order, with Email stored as EmailC
        // and MYQR as MyQr.
        val made = listOf("Email", "Message", "Clipboard", "Calendar", "MYQR")
            .associate { "Bar_Code_$it" to validFields.getValue(it) }
        val prefixes = made.map { (key, fields) ->
            val screen = make(key, fields)
            val fragment = screen.supportFragmentManager.findFragmentById(R.id.my_container) as BarcodeFragment
            val image = fragment.requireView().findViewById<ImageView>(R.id.barcode_image)
            QRBarcodeImage((image.drawable as BitmapDrawable).bitmap, screen).myEncodedData().take(2)
        }
        assertEquals(listOf("E_", "C_", "T_", "Z_", "Q_"), prefixes)
        waitUntil { rows("generatedData").size == made.size }
        assertEquals(listOf("EmailC", "Message", "Clipboard", "Calendar", "MyQr"), rows("generatedData").map { it.substringAfterLast('|') })
    }
}
