/*
 * Shows the result of a scan passed in as the loadResult intent extra. After a three-second
 * animation it sorts the string with the companion's pattern checks, formats its comma-separated
 * fields into the result view and records it. Both steps end in splitingString, which also writes
 * to the local database; two boolean flags decide whether that write is a history insert, a
 * favorite insert or a favorite delete. The favorite button flips those flags and runs the same
 * classification again, so one parse path serves both display and storage. Inserts run on
 * background threads through myLocalHelper, and the settings table decides whether a beep and
 * vibration mark the result.
 */
package com.lorrelin.bottomnavscanapp

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.snackbar.Snackbar
import com.lorrelin.bottomnavscanapp.databaseclasses.myLocalHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.regex.Pattern

class ScanResultActivity : AppCompatActivity() {
    private var result: TextView? = null
    private var done: LottieAnimationView? = null
    private var saveBtn: Button? = null
    private var shareBtn: Button? = null
    /**
     * Row holding the save and share buttons; only the delayed reveal in onCreate makes it
     * visible.
     */
    private var SaveShareBtn: LinearLayout? = null
    /**
     * Shared handle that the database methods reassign; the insert threads read this field when
     * they run, not the value it had when they were started.
     */
    private var database: SQLiteDatabase? = null
    private var scanFavorite: ImageView? = null
    /**
     * True means the next favorite tap adds the scan; each tap flips it.
     */
    private var changeFavColor = true
    /**
     * With isItHistoryData this picks splitingString's database step: favorite true inserts a
     * favorite, both false deletes one, anything else inserts a history row. Once an unfavorite
     * sets isItHistoryData false it stays false, but the favorite check runs first, so adding
     * again still works.
     */
    private var isItFavoriteData = false
    private var isItHistoryData = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_result)

        // Raw scanned string; copy and share both use it unchanged, prefix marker and commas
        // included.
        val loadResult = intent.getStringExtra("loadResult")
        result = findViewById(R.id.result_text_view)
        done = findViewById(R.id.animation_view)
        saveBtn = findViewById(R.id.scan_save_btn)
        shareBtn = findViewById(R.id.scan_share_btn)
        SaveShareBtn = findViewById(R.id.scan_save_share_btn)
        scanFavorite = findViewById(R.id.favorit_scan_Btn)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        }

        // Waits three seconds on a worker thread while the animation plays, then moves to the UI
        // thread for every view change. An interrupt only ends the wait early.
        val thread = Thread {
            try {
                Thread.sleep(3000)
            } catch (e: InterruptedException) {
            }
            runOnUiThread {
                done!!.visibility = View.GONE
                soundAndVibrate()
                result!!.visibility = View.VISIBLE
                SaveShareBtn!!.visibility = View.VISIBLE
                if (validateEmail(loadResult)) {
                    splitingString(loadResult, "EmailC")
                } else if (validateAnyEmail(loadResult)) {
                    splitingString(loadResult, "Email")
                } else if (validateContact(loadResult)) {
                    splitingString(loadResult, "Contact")
                } else if (validateMessage(loadResult)) {
                    splitingString(loadResult, "Message")
                } else if (validatePhone(loadResult)) {
                    splitingString(loadResult, "PhoneC")
                    // Lets links in the result text respond to taps.
                    result!!.movementMethod = LinkMovementMethod.getInstance()
                } else if (validateAnyPhone(loadResult)) {
                    splitingString(loadResult, "Phone")
                    result!!.movementMethod = LinkMovementMethod.getInstance()
                } else if (validateClipboard(loadResult)) {
                    splitingString(loadResult, "Clipboard")
                } else if (validateWifi(loadResult)) {
                    splitingString(loadResult, "Wifi")
                } else if (validateURL(loadResult)) {
                    splitingString(loadResult, "UrlC")
                } else if (validateAnyUrl(loadResult)) {
                    splitingString(loadResult, "Url")
                } else if (validateLocation(loadResult)) {
                    splitingString(loadResult, "Location")
                } else if (validateCalendar(loadResult)) {
                    splitingString(loadResult, "Calendar")
                } else if (validateMyQr(loadResult)) {
                    splitingString(loadResult, "MyQr")
                } else if (loadResult.equals("null")) {
                    scanFavorite!!.visibility = View.GONE
                    result!!.setText("Image may be corrupted otherwise try again!")
                    shareBtn!!.visibility = View.GONE
                    saveBtn!!.visibility = View.GONE
                } else splitingString(loadResult, "Other")
            }
        }
        thread.start()
        saveBtn!!.setOnClickListener { copyScannedResult(loadResult) }
        shareBtn!!.setOnClickListener { shareScannedResult(loadResult) }
        // Each tap flips between favorite and not: the first tints the icon purple and inserts a
        // favorite row, the next tints it grey and deletes it, and so on. Both branches parse
        // loadResult again through takingFavoritDataToDatabase, which also redraws the result
        // text.
        scanFavorite!!.setOnClickListener {
            if (changeFavColor == true) {
                scanFavorite!!.setColorFilter(ContextCompat.getColor(this, R.color.purple_700))
                changeFavColor = false
                isItFavoriteData = true
                takingFavoritDataToDatabase(loadResult)
            } else {
                isItFavoriteData = false
                isItHistoryData = false
                scanFavorite!!.setColorFilter(ContextCompat.getColor(this, R.color.grey))
                changeFavColor = true
                takingFavoritDataToDatabase(loadResult)
            }
        }


    }

    /**
     * Returns the text after the last colon, or the whole string if there is none: "tel:555" gives
     * "555" and "a:b:c" gives "c". Pattern.split drops trailing empty pieces, so "abc:" gives
     * "abc".
     */
    private fun splitbyColon(clickable: String): String {
        val arr = Pattern.compile(":", Pattern.CASE_INSENSITIVE).split(clickable)
        return arr[arr.size - 1]
    }

    /**
     * Same classification chain as onCreate, minus its "null" branch and link setup; here the
     * literal "null" falls to Other, where splitingString shows the same error text. It is called
     * right after the favorite flags change, so the parse ends in a favorite insert or delete.
     */
    private fun takingFavoritDataToDatabase(loadResult: String?) {
        if (validateEmail(loadResult)) {
            splitingString(loadResult, "EmailC")
        } else if (validateAnyEmail(loadResult)) {
            splitingString(loadResult, "Email")
        } else if (validateContact(loadResult)) {
            splitingString(loadResult, "Contact")
        } else if (validateMessage(loadResult)) {
            splitingString(loadResult, "Message")
        } else if (validatePhone(loadResult)) {
            splitingString(loadResult, "PhoneC")
        } else if (validateAnyPhone(loadResult)) {
            splitingString(loadResult, "Phone")
        } else if (validateClipboard(loadResult)) {
            splitingString(loadResult, "Clipboard")
        } else if (validateWifi(loadResult)) {
            splitingString(loadResult, "Wifi")
        } else if (validateURL(loadResult)) {
            splitingString(loadResult, "UrlC")
        } else if (validateAnyUrl(loadResult)) {
            splitingString(loadResult, "Url")
        } else if (validateLocation(loadResult)) {
            splitingString(loadResult, "Location")
        } else if (validateCalendar(loadResult)) {
            splitingString(loadResult, "Calendar")
        } else if (validateMyQr(loadResult)) {
            splitingString(loadResult, "MyQr")
        } else {
            splitingString(loadResult, "Other")
        }
    }

    /**
     * Reads only the first settings row. A value of "1" in the sound or vibrate column turns that
     * cue on, any other value leaves it off, and an empty table gives neither.
     */
    fun soundAndVibrate() {
        val myHelper = myLocalHelper(this@ScanResultActivity)
        val sqLiteDatabase = myHelper.readableDatabase
        try {
            val cursor = sqLiteDatabase.rawQuery("SELECT sound,vibrate FROM settings ", null)
            if (cursor.moveToFirst()) {
                val sound = cursor.getString(0)
                val vibrate = cursor.getString(1)
                if (sound == "1") {
                    // Volume 100 is the top of ToneGenerator's 0 to 100 range. The tone plays for
                    // 150 ms, and the generator is released once it has played.
                    val toneGen1 = ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME)
                    toneGen1.startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT, 150)
                    Handler(Looper.getMainLooper()).postDelayed({ toneGen1.release() }, 200)
                }
                if (vibrate == "1") {
                    val v = this.getSystemService(VIBRATOR_SERVICE) as Vibrator
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Vibrates for 500 ms; API 26 and up use VibrationEffect at the device's
                        // default amplitude.
                        v!!.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
                    } else {
                        //deprecated in API 26
                        v!!.vibrate(500)
                    }
                }
            }
            cursor.close()
        } catch (ex: SQLiteException) {
            ex.printStackTrace()
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
        } finally {
            // Runs in finally, so the helper is closed whether the query succeeded or threw.
            myHelper.close()
        }
    }

    /**
     * Splits the input on commas into up to six fields, shows them as labelled lines for
     * data_type, then writes them to the database as the favorite flags direct. Prefixed types
     * skip token 0; other types start at token 0. Missing tokens leave fields empty: reading an
     * index past the array throws ArrayIndexOutOfBoundsException, which is caught for that index
     * alone.
     */
    fun splitingString(inputString: String?, data_type: String) {
        val tokens = Pattern.compile(",", Pattern.CASE_INSENSITIVE).split(inputString)
        var field1 = ""
        var field2 = ""
        var field3 = ""
        var field4 = ""
        var field5 = ""
        var field6 = ""
        // The range includes tokens.size, so the last index is one past the array; it throws only
        // when the inner when has a case for that index, and the catch lets the loop carry on.
        for (i in 0..tokens.size) {
            try {
                when (data_type) {
                    // prefixed data: the first token is the type marker and is skipped
                    "PhoneC", "Contact", "Message", "Calendar", "MyQr", "UrlC", "Wifi", "Clipboard", "Location", "EmailC" -> when (i) {
                        1 -> field1 = tokens[i].trim { it <= ' ' }
                        2 -> field2 = tokens[i].trim { it <= ' ' }
                        // Token 3 fills both field3 and field4, and token 4 overwrites field4 if
                        // it exists. Worked example for Wifi "S_,MyNet,pass123,WPA": four tokens
                        // give SSID MyNet, Password pass123, Type WPA, and Hidden also WPA, since
                        // there is no token 4.
                        3 -> {
                            field3 = tokens[i].trim { it <= ' ' }
                            field4 = tokens[i].trim { it <= ' ' }
                        }
                        4 -> field4 = tokens[i].trim { it <= ' ' }
                        // Token 5 goes to field6 and token 6 to field5; the database calls pass
                        // field6 before field5, so stored f5 and f6 keep token order.
                        5 -> field6 = tokens[i].trim { it <= ' ' }
                        6 -> field5 = tokens[i].trim { it <= ' ' }
                    }
                    else -> when (i) {
                        // Same layout shifted down by one. A bare phone number or email with no
                        // commas fills only field1, so field3 and field4 stay empty.
                        0 -> field1 = tokens[i].trim { it <= ' ' }
                        1 -> field2 = tokens[i].trim { it <= ' ' }
                        2 -> {
                            field3 = tokens[i].trim { it <= ' ' }
                            field4 = tokens[i].trim { it <= ' ' }
                        }
                        3 -> field4 = tokens[i].trim { it <= ' ' }
                        4 -> field6 = tokens[i].trim { it <= ' ' }
                        5 -> field5 = tokens[i].trim { it <= ' ' }
                    }
                }
            } catch (ex: ArrayIndexOutOfBoundsException) {
                ex.printStackTrace()
            }
        }
        // Calendar prints field4 as Date and field6 as Time, and MyQr prints field6 as Email and
        // field5 as Text, matching the swapped assignments above.
        when (data_type) {
            "PhoneC" -> result!!.text = """Phone: $field1"""
            "Phone" -> result!!.text = """Phone: $field1"""
            "Contact" -> result!!.text = """Name: $field1
 Number: $field2"""
            "Message" -> result!!.text = """Cell: $field1
Message: $field2"""
            "UrlC", "Url" -> {
                result!!.movementMethod = LinkMovementMethod.getInstance()
                // field1 becomes both the href and the visible text of a single link, and the href
                // value goes in without quotes.
                result!!.text = Html.fromHtml("<a href=$field1>$field1</a>")
            }
            "Calendar" -> result!!.text =
                """Event: $field1
 Location: $field2
Text: $field3
Date: $field4
 Time: $field6"""
            "MyQr" -> result!!.text =
                """Name: $field1
Organization: $field2
Address: $field3
Contact: $field4
Email: $field6
Text: $field5"""
            "Wifi" -> result!!.text =
                """SSID: $field1
 Password: $field2
Type: $field3
 Hidden: $field4"""
            "EmailC", "Email" -> result!!.text =
                """Email: $field1
 Subject: $field2
Body: $field3"""
            "Clipboard" -> result!!.text = """Text: $field1"""
            "Location" -> result!!.text =
                """Latitude: $field1
 Longitude: $field2
Text: $field3"""
            else -> if (inputString == "null") {
                // onCreate handles the literal "null" itself, so this branch serves the second
                // parse from takingFavoritDataToDatabase.
                scanFavorite!!.visibility = View.GONE
                result!!.text = "Image may be corrupted otherwise try again!"
                shareBtn!!.visibility = View.GONE
                saveBtn!!.visibility = View.GONE
            } else {
                // Other shows the whole input unchanged, though the comma-split fields are still
                // what gets stored.
                result!!.text = inputString
            }
        }

        //Handling history and favorite data//
        if (isItFavoriteData) {
            // Favorite insert with code type def_scan; the snackbar below shows at once, before
            // the background insert has run.
            puttingFavScannedDataIntoSQlite(
                database,
                field1,
                field2,
                field3,
                field4,
                field6,
                field5,
                "def_scan",
                data_type
            )
            showSnackbar("Added To Favorites")
        } else if (isItFavoriteData == false && isItHistoryData == false) {
            // Both flags are false only after an unfavorite tap; removes the favorite rows that
            // match these fields.
            deleteCurrentFavoriteRecord(
                database,
                field1,
                field2,
                field3,
                field4,
                field6,
                field5,
                data_type
            )
        } else {
            // Path taken by the first display from onCreate, where isItFavoriteData starts false
            // and isItHistoryData true: adds a history row.
            puttingScannedDataIntoSQlite(
                database,
                field1,
                field2,
                field3,
                field4,
                field6,
                field5,
                "def_scan",
                data_type
            )
        }
    }

    /**
     * Deletes favorite rows whose columns equal the fields that type fills: two for Contact and
     * Message, three for the email types and Location, four for Wifi, five for Calendar, six for
     * MyQr, and f1 alone for the rest. Every matching row goes, so repeated adds of one scan are
     * all removed. Errors show a toast, and the removal snackbar appears either way.
     */
    fun deleteCurrentFavoriteRecord(
        sqLiteDatabase: SQLiteDatabase?,
        f1: String?,
        f2: String?,
        f3: String?,
        f4: String?,
        f5: String?,
        f6: String?,
        myDataType: String?
    ) {
        val context: Context = this@ScanResultActivity
        val myHelper = myLocalHelper(context)
        database = sqLiteDatabase
        val deleteQuery: String
        val deleteArgs: Array<String?>
        try {
            when (myDataType) {
                "Contact", "Message" -> {
                    deleteQuery = "delete from favScanneddData where f1=? and f2=?"
                    deleteArgs = arrayOf(f1, f2)
                }
                "EmailC", "Email", "Location" -> {
                    deleteQuery = "delete from favScanneddData where f1=? and f2=? and f3=?"
                    deleteArgs = arrayOf(f1, f2, f3)
                }
                "Wifi" -> {
                    deleteQuery = "delete from favScanneddData where f1=? and f2=? and f3=? and f4=?"
                    deleteArgs = arrayOf(f1, f2, f3, f4)
                }
                "Calendar" -> {
                    deleteQuery = "delete from favScanneddData where f1=? and f2=? and f3=? and f4=? and f5=?"
                    deleteArgs = arrayOf(f1, f2, f3, f4, f5)
                }
                "MyQr" -> {
                    deleteQuery = "delete from favScanneddData where f1=? and f2=? and f3=? and f4=? and f5=? and f6=?"
                    deleteArgs = arrayOf(f1, f2, f3, f4, f5, f6)
                }
                "PhoneC", "Phone", "UrlC", "Url", "Clipboard" -> {
                    deleteQuery = "delete from favScanneddData where f1=?"
                    deleteArgs = arrayOf(f1)
                }
                else -> {
                    deleteQuery = "delete from favScanneddData where f1=?"
                    deleteArgs = arrayOf(f1)
                }
            }
            // The delete runs on the helper's readable handle, and database is left pointing at
            // it.
            val sqLiteDatabase1 = myHelper.readableDatabase
            database = sqLiteDatabase1
            sqLiteDatabase1.execSQL(deleteQuery, deleteArgs)
        } catch (ex: SQLiteException) {
            ex.printStackTrace()
            Toast.makeText(context, "Sqlite Exception" + ex.message, Toast.LENGTH_LONG)
                .show()
        } catch (enx: NullPointerException) {
            enx.printStackTrace()
            Toast.makeText(context, "Null Pointer Exception" + enx.message, Toast.LENGTH_LONG)
                .show()
        }
        myHelper.close()
        showSnackbar("Removed From Favorites ")
    }

    /**
     * Timestamps the scan and inserts it as a history row with the given codeType on a new thread,
     * so the UI thread does not wait for the write. The insert uses a writable handle from a new
     * helper, stored in database.
     */
    fun puttingScannedDataIntoSQlite(
        sqLiteDatabase: SQLiteDatabase?,
        f1: String?,
        f2: String?,
        f3: String?,
        f4: String?,
        f5: String?,
        f6: String?,
        codeType: String?,
        dataType: String?
    ) {

        //getting current time
        val cal = Calendar.getInstance()
        // Pattern gives year/month/day and 24-hour time in the device's default locale and time
        // zone.
        @SuppressLint("SimpleDateFormat") val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        val currentTime = simpleDateFormat.format(cal.time)
        val myHelper = myLocalHelper(this@ScanResultActivity)
        database = myHelper.writableDatabase
        // The lambda reads the database field when the thread runs.
        val backThread = Thread {
                myHelper.insertScannedData(database, f1, f2, f3, f4, f5, f6, currentTime, codeType, "history",dataType)
        }
        backThread.start()
    }
    /**
     * Shares the raw scanned string, not the formatted text, through the system chooser.
     */
    private fun shareScannedResult(scannedResult: String?) {
        val i = Intent(Intent.ACTION_SEND)
        i.type = "text/plain"
        i.putExtra(Intent.EXTRA_TEXT, scannedResult)
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        try {
            startActivity(Intent.createChooser(i, "Select an App to share With:"))
        } catch (ex: ActivityNotFoundException) {
            // no app can handle the share intent
            Toast.makeText(this, "No supported app exists!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Puts the raw scanned string, markers and commas included, on the clipboard under the label
     * shown.
     */
    private fun copyScannedResult(scannedResult: String?) {
        val clipboardManager = this.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Scanned Result:", scannedResult)
        clipboardManager.setPrimaryClip(clip)
        showSnackbar("Copied")
    }

    /**
     * Anchors to the activity's content root, so the snackbar shows over whatever layout is set.
     */
    private fun showSnackbar(message: String) {
        Snackbar.make(findViewById(android.R.id.content), "" + message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Favorite counterpart of puttingScannedDataIntoSQlite: same timestamp and background-thread
     * insert, but routed to insertFavoriteScannedData with no history tag.
     */
    fun puttingFavScannedDataIntoSQlite(
        sqLiteDatabase: SQLiteDatabase?,
        f1: String?,
        f2: String?,
        f3: String?,
        f4: String?,
        f5: String?,
        f6: String?,
        codeType: String?,
        dataType: String?
    ) {
        database = sqLiteDatabase
        val cal = Calendar.getInstance()
        @SuppressLint("SimpleDateFormat") val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        val currentTime = simpleDateFormat.format(cal.time)
        val myHelper = myLocalHelper(this@ScanResultActivity)
        database = myHelper.writableDatabase
        val backThread = Thread {
            myHelper.insertFavoriteScannedData(
                database,
                f1,
                f2,
                f3,
                f4,
                f5,
                f6,
                currentTime,
                codeType,
                dataType
            )
        }
        backThread.start()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The patterns are compiled once and reused on every call, and the validators need no activity
     * instance.
     */
    companion object {
        // Pattern to validate Email;
        val VALID_EMAIL_ADDRESS_REGEX = Pattern.compile(
            "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$",
            Pattern.CASE_INSENSITIVE)
        @JvmField
        val Valid_URL = Pattern.compile("^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]")
        /**
         * Matches a whole string of ten digits grouped 3-3-4, with optional parentheses on the
         * first group, optional space, dot or dash separators and an optional plus sign with a 1-
         * or 2-digit code and whitespace: "(555) 123-4567" and "+1 555.123.4567" match, "5551234"
         * does not.
         */
        val Validate_Any_Phone = Pattern.compile("^(\\+\\d{1,2}\\s)?\\(?\\d{3}\\)?[\\s.-]?\\d{3}[\\s.-]?\\d{4}$")
        // Patterns to validate the scanned string data. Mainly concentrating on starting of the each string.
        val forEmailScanned = Pattern.compile("^E_", Pattern.CASE_INSENSITIVE)
        /**
         * E_ and P_ match in either case; the other markers are case-sensitive, so "n_" is not a
         * contact.
         */
        val forContactScanned = Pattern.compile("^N_")
        val forPhoneScanned = Pattern.compile("^P_", Pattern.CASE_INSENSITIVE)
        val forWebsiteScanned = Pattern.compile("^U_")
        val forMessageScanned = Pattern.compile("^C_")
        val forWifiScanned = Pattern.compile("^S_")
        val forClipboardScanned = Pattern.compile("^T_")
        val forLocationScanned = Pattern.compile("^L_")
        val forCalendarScanned = Pattern.compile("^Z_")
        val forMyQrScanned = Pattern.compile("^Q_")

        /**
         * validate whenever our QR code is an Email;
         */
        fun validateEmail(emailStr: String?): Boolean {
            // Pattern.matcher throws NullPointerException for null, which is caught here so null
            // counts as no match. With the ^ anchor, find() succeeds only at the start of the
            // string.
            try {
                val matcher = forEmailScanned.matcher(emailStr)
                return matcher.find()
            } catch (ex: NullPointerException) {
                ex.printStackTrace()
            }
            return false
        }

        /**
         * validate whenever our QR code is Contact
         */
        fun validateContact(contact: String?): Boolean {
            try {
                val matcher = forContactScanned.matcher(contact)
                return matcher.find()
            } catch (ex: NullPointerException) {
                ex.printStackTrace()
            }
            return false
        }

        /**
         * validate whenever our QR code is Phone
         */
        fun validatePhone(phone: String?): Boolean {
            try {
                // Case-insensitive marker, so "p_" counts as well.
                val matcher = forPhoneScanned.matcher(phone)
                return matcher.find()
            } catch (ex: NullPointerException) {
                ex.printStackTrace()
            }
            return false
        }

        /**
         * validate whenever our QR code is URL
         */
        fun validateURL(s: String?): Boolean {
            try {
                // U_ marker only; plain URLs are left to validateAnyUrl, later in the chain.
                val matcher = forWebsiteScanned.matcher(s)
                return matcher.find()
            } catch (ex: NullPointerException) {
                ex.printStackTrace()
            }
            return false
        }

        /**
         * validate whenever our QR code is Message/SMS
         */
        fun validateMessage(message: String?): Boolean {
            try {
                val matcher = forMessageScanned.matcher(message)
                return matcher.find()
            } catch (ex: NullPointerException) {
                ex.printStackTrace()
            }
            return false
        }

        /**
         * validate whenever our QR code is Wifi Network
         */
        fun validateWifi(wifi: String?): Boolean {
            try {
                val matcher = forWifiScanned.matcher(wifi)
                return matcher.find()
            } catch (ex: NullPointerException) {
                ex.printStackTrace()
            }
            return false
        }

        /**
         * validate whenever our QR code is Clipboard/Text;
         */
        fun validateClipboard(clipboard: String?): Boolean {
            try {
                val matcher = forClipboardScanned.matcher(clipboard)
                return matcher.find()
            } catch (ex: NullPointerException) {
                ex.printStackTrace()
            }
            return false
        }

        /**
         * validate whenever our QR code is Location;
         */
        fun validateLocation(location: String?): Boolean {
            try {
                val matcher = forLocationScanned.matcher(location)
                return matcher.find()
            } catch (ex: NullPointerException) {
                ex.printStackTrace()
            }
            return false
        }

        /**
         * validate whenever our QR code is Calendar date or event;
         */
        fun validateCalendar(calendar: String?): Boolean {
            try {
                val matcher = forCalendarScanned.matcher(calendar)
                return matcher.find()
            } catch (ex: NullPointerException) {
                ex.printStackTrace()
            }
            return false
        }

        fun validateAnyEmail(anyEmail: String?): Boolean {
            try {
                val matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(anyEmail)
                return matcher.find()
            } catch (ex: NullPointerException) {
                ex.printStackTrace()
            }
            return false
        }

        fun validateAnyUrl(anyUrl: String?): Boolean {
            try {
                val matches = Valid_URL.matcher(anyUrl)
                return matches.find()
            } catch (ex: NullPointerException) {
                ex.printStackTrace()
            }
            return false
        }

        fun validateAnyPhone(anyPhone: String?): Boolean {
            try {
                // Both ends are anchored, so extra text around the number stops a match.
                val matches = Validate_Any_Phone.matcher(anyPhone)
                return matches.find()
            } catch (ex: NullPointerException) {
                ex.printStackTrace()
            }
            return false
        }

        fun validateMyQr(myqr: String?): Boolean {
            try {
                val matches = forMyQrScanned.matcher(myqr)
                return matches.find()
            } catch (ex: NullPointerException) {
                ex.printStackTrace()
            }
            return false
        }
    }
}
