/*
 * Builds a QR code or a barcode from form input, picked by the "key" string in the launching
 * intent, and records each generated item in a local SQLite history, with an optional favorites
 * row. onCreate reads the key and calls createQRCode(choice), which relabels the shared input
 * fields for that data type and installs a done-button listener. Each listener validates the
 * fields, formats a prefixed text payload such as "N_ ,name,\nnumber", and passes it to
 * generateQRCode (an image in the ImageView) or generateBarCode (a BarcodeFragment added to a
 * container). Repeated taps on the same button cycle through generate, add-to-favorites and
 * remove-from-favorites, driven by the shared isItFavoriteData and isItHistoryData flags. QR
 * images can then be saved to the gallery or shared through a FileProvider URI.
 */
package com.lorrelin.bottomnavscanapp

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidmads.library.qrgenearator.QRGEncoder

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.material.snackbar.Snackbar
import com.google.zxing.WriterException
import com.lorrelin.bottomnavscanapp.barcodefragment.BarcodeFragment
import com.lorrelin.bottomnavscanapp.databaseclasses.myLocalHelper
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.regex.Pattern

class CreateQrActivity2 : AppCompatActivity() {
    /**
     * Bound in initilizingView; its click listener in onCreate closes the activity.
     */
    private var backBtn: ImageView? = null
    /**
     * Holds the "key" extra from the launching intent, for example "Qr_Code_Wifi"; onCreate
     * dispatches on it and onResume dereferences it with !!, so the extra must be present.
     */
    var userChoice: String? = null
    /**
     * Together with isItHistoryData this drives the three-step cycle in every done-button handler.
     * While it is false and isItHistoryData is true, a tap generates the code and the handler sets
     * it true; the next tap adds a favorite and sets it false; the tap after that removes the
     * favorite and sets it true again, and so on.
     */
    private var isItFavoriteData = false
    /**
     * Starts true so that the first valid tap takes the generate branch; a successful generation
     * sets it false for the rest of the activity's life, which sends every later tap into the two
     * favorites branches.
     */
    private var isItHistoryData = true
    private val changeFavColor = true
    /**
     * Assigned at the end of onCreate and again in writingForAlertDialog; onResume reads it with
     * !!, relying on the lifecycle running onCreate first.
     */
    private var sharedPreferences: SharedPreferences? = null
    private var context: Context? = null
    /**
     * Passed as the sqLiteDatabase argument to every insert and delete helper;
     * deleteCurrentFavoriteGRecord overwrites it with a writable database taken from
     * myLocalHelper.
     */
    private var database: SQLiteDatabase? = null
    /**
     * One dialog reference shared by the start-date and end-date listeners; each tap replaces it
     * with a fresh DatePickerDialog.
     */
    private var picker: DatePickerDialog? = null
    var mFusedLocationClient: FusedLocationProviderClient? = null
    /**
     * The single action button for every data type. createQRCode installs its click listener per
     * choice, and the handlers reuse it as the favorites indicator by swapping its image after
     * generation and tinting it purple on add and grey on remove.
     */
    private lateinit var doneBtn: ImageView


    // variable to decide we are dealing with qr code or bar code
    private var isCodeQR: Boolean = true

    // "Location" or "Calendar", and "generate_qr" or "generate_bar": read by createQRCode()
    private var ourType: String? = null
    private var ourTypeOfCode: String? = null
    private lateinit var qrCodeIV: ImageView
    /**
     * The six text fields are shared by all data types and change role per choice: inputField1 is
     * the email, name, phone, SSID, URL, latitude or event name; inputField2 the subject, number,
     * password, longitude or organization; inputField6 the body, message, clipboard text or
     * description. The showOnly* helpers set the hints and hide the fields a type does not use.
     */
    private lateinit var inputField1: EditText
    private lateinit var inputField2: EditText
    private lateinit var inputField3: EditText
    private lateinit var inputField4: EditText
    private lateinit var inputField5: EditText
    private lateinit var inputField6: EditText
    /**
     * The selected item's text, not its position, decides the Wi-Fi payload: both Wi-Fi handlers
     * compare it with "No password", "WPA/WPA2" and "WEP".
     */
    private lateinit var wifiOptions: Spinner
    private lateinit var isWifiHidden: CheckBox
    /**
     * The four picker TextViews hold the Calendar dates and times as plain text; the picker
     * dialogs write into them and the Calendar listeners read that text back into the payload and
     * the database rows.
     */
    private lateinit var startTimePicker: TextView
    private lateinit var endTimePicker: TextView
    private lateinit var startDatePicker: TextView
    private lateinit var endDatePicker: TextView
    private lateinit var startDateTimePicker: LinearLayout
    private lateinit var endDateTimePicker: LinearLayout
    private lateinit var endDateTimeMessage: TextView
    private lateinit var startDateTimeMessage: TextView
    private lateinit var saveSharebtnLayout: LinearLayout
    private lateinit var saveBtn: Button
    private lateinit var shareBtn: Button
    /**
     * Both are lateinit and first assigned inside generateQRCode; the share button takes its
     * bitmap from the ImageView's drawable, not from this field.
     */
    private lateinit var qrgEncoder: QRGEncoder
    private lateinit var bitmap: Bitmap
    private lateinit var messageText: TextView
    private lateinit var choiceIcon: ImageView
    private lateinit var choiceText: TextView


    /**
     * Wires the screen in a fixed order: the views must be bound by initilizingView before
     * createQRCode and the listeners below touch the lateinit fields, and the SharedPreferences
     * handle is assigned last, before onResume reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_qractivity)

        initilizingView()

        // this is used for changing color of status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Drawing the system bar background is required for the statusBarColor assignment on
            // the next line to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        }





        // extras!! throws if the activity was started with no extras at all; a bundle without
        // "key" yields null here, which the check below skips, leaving the form without a
        // done-button listener.
        userChoice =
            intent.extras!!.getString("key");


        // this is used to hide the soft input keyboard every time create barcode/qr code is
        // open, it will not open by itself and open by user on tap
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        // Every key listed in the branch below has a matching branch in createQRCode(choice); a
        // key not listed leaves the done button without any click listener.
        if (userChoice != null) {
            when (userChoice) {


                "Bar_Code_MYQR", "Bar_Code_Wifi", "Qr_Code_MYQR", "Qr_Code_Wifi", "Bar_Code_Email", "Bar_Code_Phone", "Bar_Code_Location", "Bar_Code_Contact", "Bar_Code_Message", "Qr_Code_Location", "Bar_Code_Website", "Bar_Code_Clipboard", "Qr_Code_Contact", "Qr_Code_Message", "Qr_Code_Website", "Qr_Code_Clipboard", "Bar_Code_Calendar", "Qr_Code_Email", "Qr_Code_Phone", "Qr_Code_Calendar" -> {
                    createQRCode(userChoice!!)
                }
            };
        }


//        wifi  drop menu
        wifiOptions!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Positions 0 and 1 keep the password field visible and position 2 hides it. The
            // entries themselves come from the layout, and the Wi-Fi handlers branch on the item
            // text separately from this listener.
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                when (position) {
                    0 -> inputField2!!.visibility = View.VISIBLE

                    1 -> inputField2!!.visibility = View.VISIBLE

                    2 -> inputField2!!.visibility = View.GONE
                }
            }

            // Required by the interface; clearing the selection changes nothing.
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }








//        for picking date
        startDatePicker!!.setOnClickListener {
            // The dialog opens on today's date, read fresh from the device calendar on each tap.
            // The chosen date is written as day/month/year with the zero-based month shifted by
            // one, so the fifth day of month index 2 appears as "5/3/" followed by the year.
            val cldr = Calendar.getInstance()
            val day = cldr[Calendar.DAY_OF_MONTH]
            val month = cldr[Calendar.MONTH]
            val year = cldr[Calendar.YEAR]
            // date picker dialog
            picker = DatePickerDialog(this@CreateQrActivity2,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->

                    startDatePicker!!.text = "$dayOfMonth/${monthOfYear + 1}/$year"

                }, year, month, day
            )

            // dialog background color
            picker!!.window!!.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this@CreateQrActivity2, R.color.scan_button_color)))
            // Any day earlier than today is blocked in the picker.
            picker!!.datePicker.minDate = System.currentTimeMillis() - 1000 // Subtract 1 second from the current time
            picker!!.show()
        }
        // Mirrors the start-date listener but writes into endDatePicker; the two dates are chosen
        // independently of each other.
        endDatePicker!!.setOnClickListener {
            val cldr = Calendar.getInstance()
            val day = cldr[Calendar.DAY_OF_MONTH]
            val month = cldr[Calendar.MONTH]
            val year = cldr[Calendar.YEAR]
            // date picker dialog
            picker = DatePickerDialog(this@CreateQrActivity2,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->

                    endDatePicker!!.text = "$dayOfMonth/${monthOfYear + 1}/$year"

                }, year, month, day
            )

            // dialog background color
            picker!!.window!!.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this@CreateQrActivity2, R.color.scan_button_color)))
            picker!!.datePicker.minDate = System.currentTimeMillis() - 1000 // Subtract 1 second from the current time
            picker!!.show()
        }
//        for picking time
        startTimePicker!!.setOnClickListener {
            // The 24-hour dialog opens at the current time and writes hour:minute without zero
            // padding, so five past nine is stored as "9:5" and half past five in the afternoon as
            // "17:30".
            val cldr = Calendar.getInstance()
            val hour = cldr[Calendar.HOUR_OF_DAY]
            val minutes = cldr[Calendar.MINUTE]
            // time picker dialog
            val picker = TimePickerDialog(this@CreateQrActivity2,
                TimePickerDialog.OnTimeSetListener { tp, sHour, sMinute -> startTimePicker!!.text = "$sHour:$sMinute" }, hour, minutes, true
            )
            // dialog background color
            picker.window!!.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this@CreateQrActivity2, R.color.scan_button_color)))

            // setting title
            picker.setTitle("Select Time")

            // show time picker
            picker.show()
        }
        // Same as the start-time listener, writing into endTimePicker instead.
        endTimePicker!!.setOnClickListener {
            val cldr = Calendar.getInstance()
            val hour = cldr[Calendar.HOUR_OF_DAY]
            val minutes = cldr[Calendar.MINUTE]
            // time picker dialog
            val picker = TimePickerDialog(this@CreateQrActivity2,
                TimePickerDialog.OnTimeSetListener { tp, sHour, sMinute -> endTimePicker!!.text = "$sHour:$sMinute" }, hour, minutes, true
            )

            // dialog background color
            picker.window!!.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this@CreateQrActivity2, R.color.scan_button_color)))

            // setting title
            picker.setTitle("Select Time")

            // show time picker
            picker.show()
        }




        //saving qr code into gallery

        saveBtn!!.setOnClickListener {
            // Both storage permissions are requested together under request code 1.
            // onRequestPermissionsResult only acts on code 44, so after the user grants them the
            // save does not resume by itself and the button has to be tapped again.
            val requiredPermission = arrayOf(
                READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE
            )
            // This is true when either permission is denied; the capture goes ahead only once both
            // are granted.
            val checkVal = ContextCompat.checkSelfPermission(
                this@CreateQrActivity2,
                READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                this@CreateQrActivity2,
                WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
            if (checkVal) {
                requestPermissions(
                    requiredPermission,
                    READ_WRITE_EXTERNAL_STORAGE_FOR_GALLERY
                )
                return@setOnClickListener
            }
            // Captures what the ImageView currently shows through its drawing cache. For barcode
            // screens generateBarCode hides the save button, so this path serves the QR image.
            qrCodeIV!!.isDrawingCacheEnabled = true
            qrCodeIV!!.buildDrawingCache(true)
            val b: Bitmap = Bitmap.createBitmap(qrCodeIV!!.drawingCache)
            qrCodeIV!!.setDrawingCacheEnabled(false)
            // saveMediaToStorage chooses the storage route by API level and reports success with a
            // snackbar.
            saveMediaToStorage(b)


        }


        //share qr and barcode image

        shareBtn!!.setOnClickListener {
            // Get the bitmap from the ImageView
            val drawable = qrCodeIV!!.drawable
            // The cast relies on the ImageView holding a bitmap drawable, as generateQRCode leaves
            // it after setImageBitmap.
            val bitmap = (drawable as BitmapDrawable).bitmap
            // Do something with the bitmap
            shareImageandText(bitmap)

        }


        // Closes this screen and returns to whatever activity launched it.
        backBtn!!.setOnClickListener { finish() }

        // for alert dialog
        sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE)

    }

    // this function will write the value of shared preferences in local storage to know that
    // whether user has checked  the checkbox or not
    private fun writingForAlertDialog(showAlertDialog: Boolean) {
        // Writes shouldAlertShow under MySharedPref, the key onResume reads into
        // shouldIshowAlertDialog; commit writes synchronously, so the value is stored before
        // finish() runs in the denial path.
        sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE)
        val sharedPreferencesEditor: SharedPreferences.Editor = sharedPreferences!!.edit()
        sharedPreferencesEditor.putBoolean("shouldAlertShow", showAlertDialog)
        sharedPreferencesEditor.commit()
    }


    /**
     * Request code checked in onRequestPermissionsResult; the storage request from the save button
     * uses READ_WRITE_EXTERNAL_STORAGE_FOR_GALLERY (1) instead.
     */
    var PERMISSION_ID = 44


    /**
     * Only results for request code 44 are handled: an empty or denied result stores
     * shouldAlertShow as true and closes the activity, while a grant does nothing further here.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_ID) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission granted
            } else {
                // permission denied
                writingForAlertDialog(true)
                finish()
            }
        }
    }



    /**
     * Refreshed from SharedPreferences on every onResume, defaulting to true when the key has
     * never been written.
     */
    private var shouldIshowAlertDialog = true
    /**
     * Runs after onCreate, so sharedPreferences is already set; both it and userChoice are
     * dereferenced with !!.
     */
    override fun onResume() {
        super.onResume()
        //getting boolean value from shared preferences
        shouldIshowAlertDialog = sharedPreferences!!.getBoolean("shouldAlertShow", true)

        if (userChoice!!.equals("Qr_Code_Location") || userChoice!!.equals("Bar_Code_Location")) {
        }


    }


    /**
     * Binds every lateinit view field. It must run right after setContentView and before anything
     * reads these fields, or Kotlin throws UninitializedPropertyAccessException on first access.
     */
    private fun initilizingView() {

        inputField1 = findViewById(R.id.full_name)
        inputField2 = findViewById(R.id.orgnization)
        inputField3 = findViewById(R.id.address)
        inputField4 = findViewById(R.id.phone)
        inputField5 = findViewById(R.id.email)
        inputField6 = findViewById(R.id.notes)
        saveBtn = findViewById(R.id.save_btn)
        shareBtn = findViewById(R.id.share_btn)
        saveSharebtnLayout = findViewById(R.id.save_share_btn)
        choiceIcon = findViewById(R.id.choice_icon)
        choiceText = findViewById(R.id.choice_text)
        messageText = findViewById(R.id.message_text)
        doneBtn = findViewById(R.id.create_Code_Btn)
        wifiOptions = findViewById(R.id.wifi_drop_down_menu)
        isWifiHidden = findViewById(R.id.is_wifi_hidden)
        startTimePicker = findViewById(R.id.start_time_picker)
        endTimePicker = findViewById(R.id.end_time_picker)
        qrCodeIV = findViewById(R.id.qr_tv)
        backBtn = findViewById(R.id.create_back_btn)
        startDateTimeMessage = findViewById(R.id.start_date_message)
        endDateTimeMessage = findViewById(R.id.end_date_message)
        startDateTimePicker = findViewById(R.id.start_date_time_picker)
        endDateTimePicker = findViewById(R.id.end_time_date_picker)
        startDatePicker = findViewById(R.id.start_date_picker)
        endDatePicker = findViewById(R.id.end_date_picker)

    }

    /**
     * Configures the form for one key and installs the done-button listener. Most branches hide
     * unused fields through a showOnly* helper and delegate each tap to an on*Click handler; the
     * two Email keys validate inline; Bar_Code_Location and both Calendar keys store ourType and
     * ourTypeOfCode and call the no-argument createQRCode; the two MYQR keys only switch
     * inputField4 to phone input.
     */
    private fun createQRCode(choice: String) {

        when (choice) {

            "Bar_Code_Contact" -> {
                showOnlyContactViews()
                doneBtn!!.setOnClickListener {
                    isCodeQR = false
                    onContactBarClick(it)

                }
            }
            "Qr_Code_Contact" -> {
                showOnlyContactViews()
                doneBtn!!.setOnClickListener {
                    isCodeQR = true
                    onContactQrClick(it)

                }
            }
            "Bar_Code_Email" -> {
                showOnlyEmailViews()
                doneBtn!!.setOnClickListener {
                    // Email, subject and body are all required. The email must match
                    // VALID_MY_EMAIL_ADDRESS_ and be under 35 characters and the subject under 24,
                    // so a 23-character subject passes and a 24-character one is refused.
                    if (inputField1!!.text.toString().isEmpty() || inputField2!!.text.toString().isEmpty() || inputField6!!.text.toString().isEmpty()) {
                        Toast.makeText(this, "Please Enter Email Info", Toast.LENGTH_SHORT).show()
                    } else {
                        if (validateAnyEmail(inputField1!!.getText().toString())) {
                            if (inputField1!!.text.toString().length < 35 && inputField2!!.text.toString().length < 24) {
                                val inputDataToGenerateEmail = (" \n" +
                                        "                        E_ , ${inputField1!!.text.toString()},\n" +
                                        "                        ${inputField2!!.text.toString()},\n" +
                                        "                        ${inputField6!!.text}\n" +
                                        "                        ").trimIndent()



                                // On later taps, isItFavoriteData true means the current fields
                                // are added to the favorites table and the button turns purple;
                                // the early return keeps this tap from also generating.
                                if (isItFavoriteData){
                                    puttingFavGenerateDataIntoSQlite(
                                        sqLiteDatabase = database,
                                        f1 = inputField1!!.text.toString(),
                                        f2 = inputField2!!.text.toString(),
                                        f3 = inputField6!!.text.toString(),
                                        f4 = "def",
                                        f5 = "def",
                                        f6 = "def",
                                        codeType = "generate_bar",
                                        dataType = "EmailC",
                                    )
                                    // Context.getColor(int) exists from API 23, so on older
                                    // devices the add step leaves the tint unchanged, while the
                                    // remove step uses ContextCompat and tints grey on every
                                    // version.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        doneBtn!!.setColorFilter(getColor(R.color.purple_700));
                                    }
                                    showSnackbar("Added To Favorites")
                                    isItFavoriteData = false
                                    return@setOnClickListener
                                }
                                // Reached only after a generation set isItHistoryData false and a
                                // favorite add set isItFavoriteData false; the delete matches
                                // EmailC rows on f1 to f3.
                                if (!isItFavoriteData && !isItHistoryData){
                                    doneBtn!!.setColorFilter(ContextCompat.getColor(this@CreateQrActivity2, R.color.grey));
                                    deleteCurrentFavoriteGRecord(
                                        sqLiteDatabase = database,
                                        f1 = inputField1!!.text.toString(),
                                        f2 = inputField2!!.text.toString(),
                                        f3 = inputField6!!.text.toString(),
                                        f4 = "def",
                                        f5 = "def",
                                        f6 = "def",
                                        ourDataType = "EmailC",
                                    )
                                    showSnackbar("Removed From Favorites")
                                    isItFavoriteData = true
                                    return@setOnClickListener
                                }

                                // History is written only when generateBarCode reports success; an
                                // exception there leaves both flags unchanged, so the next tap
                                // retries the generation.
                                if (generateBarCode(inputDataToGenerateEmail)){
                                    puttingGeneratedDataIntoSQlite(
                                        sqLiteDatabase = database,
                                        f1 = inputField1!!.text.toString(),
                                        f2 = inputField2!!.text.toString(),
                                        f3 = inputField6!!.text.toString(),
                                        f4 = "def",
                                        f5 = "def",
                                        f6 = "def",
                                        codeType = "generate_bar",
                                        dataType = "EmailC",
                                    )
                                    // The favorites icon marks that the next tap adds a favorite.
                                    doneBtn!!.setImageResource(R.drawable.ic_favorites)
                                    isItHistoryData = false
                                    isItFavoriteData = true
                                }

                            } else {
                                Toast.makeText(
                                    this,
                                    "Email or Subject is too long",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            Toast.makeText(
                                this,
                                "Please Enter Valid Email",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            "Qr_Code_Email" -> {
                showOnlyEmailViews()
                doneBtn!!.setOnClickListener {
                    if (inputField1!!.text.toString().isEmpty() || inputField2!!.text.toString().isEmpty() || inputField6!!.text.toString().isEmpty()) {
                        Toast.makeText(this, "Please Enter Email Info", Toast.LENGTH_SHORT).show()
                    } else {
                        if (validateAnyEmail(inputField1!!.text.toString())) {
                            if (inputField1!!.text.toString().length < 35 && inputField2!!.text.toString().length < 24) {
                                val inputDataToGenerateEmail = ("\n" +
                                        "                        E_ ,${inputField1!!.text.toString()},\n" +
                                        "                         ${inputField2!!.text.toString()},\n" +
                                        "                         ${inputField6!!.text}\n" +
                                        "                        ").trimIndent()


                                // Unlike the barcode branch, these three branches never change
                                // isItFavoriteData themselves; the single toggle after them does,
                                // so the cycle is the same: generate, then add, then remove, then
                                // add again.
                                if (isItFavoriteData){
                                    puttingFavGenerateDataIntoSQlite(
                                        sqLiteDatabase = database,
                                        f1 = inputField1!!.text.toString(),
                                        f2 = inputField2!!.text.toString(),
                                        f3 = inputField6!!.text.toString(),
                                        f4 = "def",
                                        f5 = "def",
                                        f6 = "def",
                                        codeType = "generate_qr",
                                        dataType = "EmailC",
                                    )
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        doneBtn!!.setColorFilter(getColor(R.color.purple_700));
                                    }
                                    showSnackbar("Added To Favorites")
                                }
                                else if (!isItFavoriteData && !isItHistoryData){
                                    doneBtn!!.setColorFilter(ContextCompat.getColor(this@CreateQrActivity2, R.color.grey));
                                    deleteCurrentFavoriteGRecord(
                                        sqLiteDatabase = database,
                                        f1 = inputField1!!.text.toString(),
                                        f2 = inputField2!!.text.toString(),
                                        f3 = inputField6!!.text.toString(),
                                        f4 = "def",
                                        f5 = "def",
                                        f6 = "def",
                                        ourDataType = "EmailC",
                                    )
                                    showSnackbar("Removed From Favorites")
                                }
                                else {

                                    // generateQRCode returns nothing and only logs a
                                    // WriterException, so the history row and the icon change
                                    // follow whatever the encoder did.
                                    generateQRCode(inputDataToGenerateEmail)

                                    puttingGeneratedDataIntoSQlite(
                                        sqLiteDatabase = database,
                                        f1 = inputField1!!.text.toString(),
                                        f2 = inputField2!!.text.toString(),
                                        f3 = inputField6!!.text.toString(),
                                        f4 = "def",
                                        f5 = "def",
                                        f6 = "def",
                                        codeType = "generate_qr",
                                        dataType = "EmailC",
                                    )
                                    doneBtn!!.setImageResource(R.drawable.ic_favorites)
                                    isItHistoryData = false
                                }


                                isItFavoriteData = !isItFavoriteData

                            } else {
                                Toast.makeText(
                                    this,
                                    "Email or Subject is too long",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            Toast.makeText(
                                this,
                                "Please Enter Valid Email",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            "Bar_Code_Phone" -> {
                ShowOnlyPhoneViews()
                doneBtn!!.setOnClickListener {
                    isCodeQR = false
                    onPhoneBarClick(it)

                }
            }
            "Qr_Code_Phone" -> {
                ShowOnlyPhoneViews()
                doneBtn!!.setOnClickListener {
                    isCodeQR = true
                    onPhoneQrClick(it)
                }
            }
            "Bar_Code_Website" -> {
                ShowOnlyWebsiteViews()
                doneBtn!!.setOnClickListener {
                    isCodeQR = false
                    onUrlBarClick(it)

                }
            }
            "Qr_Code_Website" -> {
                ShowOnlyWebsiteViews()
                doneBtn!!.setOnClickListener {
                    isCodeQR = true
                    onUrlQrClick(it)

                }
            }
            "Bar_Code_Message" -> {
                ShowOnlyMessageViews()
                doneBtn!!.setOnClickListener {
                    isCodeQR = false
                    onMessageBarClick(it)

                }
            }
            "Qr_Code_Message" -> {
                ShowOnlyMessageViews()
                doneBtn!!.setOnClickListener {
                    isCodeQR = true
                    onMessageQrClick(it)

                }
            }
            "Bar_Code_Wifi" -> {

                ShowOnlyWifiViews()
                doneBtn!!.setOnClickListener {
                    isCodeQR = false
                    onWifiBarClick(this, it)
                }
            }
            "Qr_Code_Wifi" -> {

                ShowOnlyWifiViews()
                doneBtn!!.setOnClickListener {
                    isCodeQR = true
                    onWifiQrClick(it)
                }
            }
            "Bar_Code_Clipboard" -> {
                ShowOnlyClipboardViews()
                doneBtn!!.setOnClickListener {
                    isCodeQR = false
                    onClipboardBarClick(this, it)
                }
            }
            "Qr_Code_Clipboard" -> {
                ShowOnlyClipboardViews()
                doneBtn!!.setOnClickListener {
                    isCodeQR = true
                    onClipboardQrClick(this, it)
                }
            }
            "Bar_Code_Location" -> {
                // The barcode location screen reuses the no-argument createQRCode, which reads
                // ourType and ourTypeOfCode, so both must be assigned before the call.
                showOnlyLocationViews()
                isCodeQR = false
                ourType = "Location"
                ourTypeOfCode = "generate_bar"
                createQRCode()
            }
            "Qr_Code_Location" -> {
                showOnlyLocationViews()
                // The QR location variant uses its own handler, which applies the same field
                // checks but has no cap on the payload length.
                doneBtn!!.setOnClickListener {
                    isCodeQR = true
                    onLocationQrClick(this, it)
                }
            }
            "Bar_Code_Calendar" -> {
                showOnlyCalendarViews()


                isCodeQR = false
                ourType = "Calendar"
                ourTypeOfCode = "generate_bar"
                // Installs the Calendar listener straight away; showOnlyCalendarViews has just
                // made the pickers visible.
                createQRCode()
            }
            "Qr_Code_Calendar" -> {
                showOnlyCalendarViews()


                isCodeQR = true
                ourType = "Calendar"
                ourTypeOfCode = "generate_qr"
                createQRCode()
            }
            "Bar_Code_MYQR" -> {

                // MYQR calls no showOnly* helper, so every field keeps the visibility and hint the
                // layout gives it; only inputField4, the phone, switches to phone input.
                inputField4!!.inputType = InputType.TYPE_CLASS_PHONE
                doneBtn!!.setOnClickListener {
                    isCodeQR = false
                    onGenerateBarClick(this, it)

                }
            }
            "Qr_Code_MYQR" -> {
                inputField4!!.inputType = InputType.TYPE_CLASS_PHONE
                doneBtn!!.setOnClickListener {
                    isCodeQR = true
                    onGenerateQrClick(this, it)

                }
            }

        }
    }

    
    /**
     * Validates name and number in order and stops at the first failure: both required, number
     * matching Validate_My_Phone, name of letters, spaces or parentheses only, name under 20 and
     * number under 15 characters, and number longer than 7. "555-0100" has 8 characters and passes
     * the last two checks.
     */
    private fun onContactQrClick(view : View?){
        if (inputField1.text.toString().isEmpty() || inputField2.text.toString().isEmpty())
            Toast.makeText(this, "Please Enter Contact Info", Toast.LENGTH_SHORT).show()
        else if (!validateAnyPhone(inputField2.text.toString()))
            Toast.makeText(this, "Please Enter Valid Number", Toast.LENGTH_SHORT).show()
        else if (rejectAllSpecialCharacters(inputField1.text.toString()))
            Toast.makeText(
                this,
                "Name Can't Contains Number And Special Characters",
                Toast.LENGTH_SHORT
            ).show()
        else if (inputField1.text.toString().length >= 20 || inputField2.text.toString().length >= 15)
            Toast.makeText(this, "Name or Contact is too long", Toast.LENGTH_SHORT).show()
        else if (inputField2.text.toString().length <= 7) {
            Toast.makeText(this, "Contact is too short", Toast.LENGTH_SHORT).show()
        } else {
            //N_ = Name
            val myString = """
                        N_ ,${inputField1.text},
                        ${inputField2.text}
                        """.trimIndent()
            // For "Ann" and "555-0100" the payload is "N_ ,Ann,\n555-0100"; favorites and history
            // rows store the name in f1, the number in f2 and "def" in the slots this type does
            // not use.
            if (isItFavoriteData) {
                //save it into database
                puttingFavGenerateDataIntoSQlite(database, inputField1.text.toString(), inputField2.text.toString(), "def", "def", "def", "def", "generate_qr", "Contact")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    doneBtn.setColorFilter(getColor(R.color.purple_700))
                isItFavoriteData = false
                showSnackbar("Added To Favorites")
            }
            else if (!isItFavoriteData && !isItHistoryData) {
                //delete it from database
                doneBtn.setColorFilter(ContextCompat.getColor(this@CreateQrActivity2, R.color.grey))
                // Deletion matches Contact rows on f1 and f2 only and does not look at the code
                // type, so the same contact saved from the barcode screen is removed as well.
                deleteCurrentFavoriteGRecord(database, inputField1.text.toString(), inputField2.text.toString(), "def", "def", "def", "def", "Contact")
                isItFavoriteData = true
                showSnackbar("Removed From Favorites")
            }
            else {
                //generate qr code
                generateQRCode(myString)
                puttingGeneratedDataIntoSQlite(database, inputField1.text.toString(), inputField2.text.toString(), "def", "def", "def", "def", "generate_qr", "Contact")
                doneBtn.setImageResource(R.drawable.ic_favorites)
                isItFavoriteData = true
                isItHistoryData = false
            }
        }
    }

    /**
     * Same checks as the QR contact handler, with the name test before the phone test and higher
     * upper limits: name under 25 and number under 20 characters.
     */
    private fun onContactBarClick(view : View?){
        if (inputField1.text.toString().isEmpty() || inputField2.text.toString().isEmpty())
            Toast.makeText(
                this,
                "Please Enter Contact Info",
                Toast.LENGTH_SHORT
            ).show()
        else if (rejectAllSpecialCharacters(inputField1.text.toString()))
            Toast.makeText(
                this,
                "Name Can't Contains Number And Special Characters",
                Toast.LENGTH_SHORT
            ).show()
        else if (!validateAnyPhone(inputField2.text.toString()))
            Toast.makeText(
                this,
                "Please Enter Valid Number",
                Toast.LENGTH_SHORT
            ).show()
        else if (inputField1.text.toString().length >= 25 || inputField2.text.toString().length >= 20)
            Toast.makeText(this, "Name or Contact is too long", Toast.LENGTH_SHORT).show()
        else if (inputField2.text.toString().length <= 7) {
            Toast.makeText(this, "Number is too short", Toast.LENGTH_SHORT).show()
        } else {
            //N_ = Name
            val myString = """
                        N_ ,${inputField1.text},
                        ${inputField2.text}
                        """.trimIndent()
            if (isItFavoriteData) {
                puttingFavGenerateDataIntoSQlite(database, inputField1.text.toString(), inputField2.text.toString(), "def", "def", "def", "def", "generate_bar", "Contact")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    doneBtn.setColorFilter(getColor(R.color.purple_700))
                showSnackbar("Added To Favorites")
                isItFavoriteData = false
            }
            else if (!isItFavoriteData && !isItHistoryData) {
                //delete it from database
                doneBtn.setColorFilter(ContextCompat.getColor(this@CreateQrActivity2, R.color.grey))
                deleteCurrentFavoriteGRecord(database, inputField1.text.toString(), inputField2.text.toString(), "def", "def", "def", "def", "Contact")
                isItFavoriteData = true
                showSnackbar("Removed From Favorites")
            }
            else {
                //generate bar code
                if (generateBarCode(myString)) {
                    // Runs only when the fragment transaction was committed without throwing.
                    puttingGeneratedDataIntoSQlite(database, inputField1.text.toString(), inputField2.text.toString(), "def", "def", "def", "def", "generate_bar", "Contact")
                    doneBtn.setImageResource(R.drawable.ic_favorites)
                    isItFavoriteData = true
                    isItHistoryData = false
                }
            }
        }
    }

    /**
     * Accepts a number of 8 to 19 characters made of digits and hyphens. "P_ ," is prefixed, so
     * "5551234567" becomes "P_ ,5551234567".
     */
    private fun onPhoneQrClick(view: View?){
        if (inputField1.text.toString().isEmpty())
            Toast.makeText(this, "Please Enter Phone Info", Toast.LENGTH_SHORT).show()
        else if (!validateAnyPhone(inputField1.text.toString()))
            Toast.makeText(this, "Please Enter Valid Number", Toast.LENGTH_SHORT).show()
        else if (inputField1.text.toString().length >= 20)
            Toast.makeText(this, "Number is too long", Toast.LENGTH_SHORT).show()
        else if (inputField1.text.toString().length <= 7)
            Toast.makeText(this, "Number is too short", Toast.LENGTH_SHORT).show()
        else {
            //P_ = Phone
            val myString = "P_ ," + inputField1.text.toString().trimIndent()
            if (isItFavoriteData) {
                // Phone favorites use the data type "PhoneC", which the delete helper matches on
                // f1 alone.
                puttingFavGenerateDataIntoSQlite(database, inputField1.text.toString(), "def", "def", "def", "def", "def", "generate_qr", "PhoneC")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    doneBtn.setColorFilter(getColor(R.color.purple_700))
                showSnackbar("Added To Favorites")
                isItFavoriteData = false
            }
            else if (!isItFavoriteData && !isItHistoryData) {
                //delete it from database
                doneBtn.setColorFilter(ContextCompat.getColor(this@CreateQrActivity2, R.color.grey))
                deleteCurrentFavoriteGRecord(database, inputField1.text.toString(), "def", "def", "def", "def", "def", "PhoneC")
                isItFavoriteData = true
                showSnackbar("Removed From Favorites")
            }
            else {
                //generate qr code
                generateQRCode(myString)
                //database stuff
                puttingGeneratedDataIntoSQlite(database, inputField1.text.toString(), "def", "def", "def", "def", "def", "generate_qr", "PhoneC")
                doneBtn.setImageResource(R.drawable.ic_favorites)
                isItFavoriteData = true
                isItHistoryData = false
            }
        }
    }

    /**
     * Barcode twin of onPhoneQrClick with the same limits and payload; only the code type
     * "generate_bar" and the success check on generateBarCode differ.
     */
    private fun onPhoneBarClick(view: View?){
        if (inputField1.text.toString().isEmpty())
            Toast.makeText(this, "Please Enter Phone Info", Toast.LENGTH_SHORT).show()
        else if (!validateAnyPhone(inputField1.text.toString()))
            Toast.makeText(this, "Please Enter Valid Number", Toast.LENGTH_SHORT).show()
        else if (inputField1.text.toString().length >= 20)
            Toast.makeText(this, "Number is too long", Toast.LENGTH_SHORT).show()
        else if (inputField1.text.toString().length <= 7)
            Toast.makeText(this, "Number is too short", Toast.LENGTH_SHORT).show()
        else {
            //---Phone
            val myString = "P_ ," + inputField1.text.toString().trimIndent()
            if (isItFavoriteData){
                puttingFavGenerateDataIntoSQlite(database, inputField1.text.toString(), "def", "def", "def", "def", "def", "generate_bar", "PhoneC")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    doneBtn.setColorFilter(getColor(R.color.purple_700))
                showSnackbar("Added To Favorites")
                isItFavoriteData = false
            }
            else if (!isItFavoriteData && !isItHistoryData){
                //delete it from database
                doneBtn.setColorFilter(ContextCompat.getColor(this@CreateQrActivity2, R.color.grey))
                deleteCurrentFavoriteGRecord(database, inputField1.text.toString(), "def", "def", "def", "def", "def", "PhoneC")
                isItFavoriteData = true
                showSnackbar("Removed From Favorites")
            }
            else{
                //generate bar code
                if (generateBarCode(myString)) {
                    puttingGeneratedDataIntoSQlite(database, inputField1.text.toString(), "def", "def", "def","def","def","generate_bar", "PhoneC")
                    doneBtn.setImageResource(R.drawable.ic_favorites)
                    isItFavoriteData = true
                    isItHistoryData = false
                }
            }
        }
    }

    private fun onUrlQrClick(view: View?){
        if (inputField1.text.toString().length < 10)
            Toast.makeText(this, "Type atleast 10 Url characters", Toast.LENGTH_SHORT).show()
        else if (!validateAnyUrl(inputField1.text.toString()))
            Toast.makeText(this, "Please Enter Valid Url", Toast.LENGTH_SHORT).show()
        else {
            //U_ = Url
            val myString = "U_ ," + inputField1.text
            // The payload is "U_ ," followed by the URL exactly as typed.
            if (isItFavoriteData) {
                puttingFavGenerateDataIntoSQlite(database, inputField1.text.toString(), "def", "def", "def", "def", "def", "generate_qr", "UrlC")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    doneBtn.setColorFilter(getColor(R.color.purple_700))
                showSnackbar("Added To Favorites")
                isItFavoriteData = false
            }
            else if (!isItFavoriteData && !isItHistoryData) {
                //delete it from database
                doneBtn.setColorFilter(ContextCompat.getColor(this@CreateQrActivity2, R.color.grey))
                // UrlC favorites are deleted by f1, the URL, alone.
                deleteCurrentFavoriteGRecord(database, inputField1.text.toString(), "def", "def", "def", "def", "def", "UrlC")
                isItFavoriteData = true
                showSnackbar("Removed From Favorites")
            }
            else {
                //generate qr code
                generateQRCode(myString)
                puttingGeneratedDataIntoSQlite(database, inputField1.text.toString(), "def", "def", "def", "def", "def", "generate_qr", "UrlC")
                doneBtn.setImageResource(R.drawable.ic_favorites)
                isItFavoriteData = true
                isItHistoryData = false
            }
        }
    }


    /**
     * Uses an early return for the length check, then the same validation and three-way cycle as
     * the QR variant, plus a cap on the barcode text length.
     */
    private fun onUrlBarClick(view: View?) {
        if (inputField1!!.text.toString().length < 10) {
            Toast.makeText(this, "Type atleast 10 Url characters", Toast.LENGTH_SHORT).show()
            return
        }

        if (!validateAnyUrl(inputField1!!.text.toString())) {
            Toast.makeText(this, "Please Enter Valid Url", Toast.LENGTH_SHORT).show()

        } else {
            val data = "U_ ," + inputField1!!.text

            if (isItFavoriteData) {

                puttingFavGenerateDataIntoSQlite(
                    database,
                    inputField1!!.text.toString(),
                    "def",
                    "def",
                    "def",
                    "def",
                    "def",
                    "generate_bar",
                    "UrlC"
                )

                // Check the SDK version and set the color filter accordingly
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    doneBtn!!.setColorFilter(getColor(R.color.purple_700))
                }

                showSnackbar("Added To Favorites")
                isItFavoriteData = false
            } else if (!isItFavoriteData && !isItHistoryData) {
                // Set the color filter
                doneBtn!!.setColorFilter(ContextCompat.getColor(this@CreateQrActivity2, R.color.grey))
                deleteCurrentFavoriteGRecord(
                    database,
                    inputField1!!.text.toString(),
                    "def",
                    "def",
                    "def",
                    "def",
                    "def",
                    "UrlC"
                )

                showSnackbar("Removed From Favorites")
                isItFavoriteData = true
            } else {

                // The cap counts the 4-character "U_ ," prefix, so a 76-character URL gives 80 and
                // passes while a 77-character URL gives 81 and is refused; a refused tap changes
                // no flags.
                if (data.length > 80) {
                    Toast.makeText(
                        this,
                        "Dear User Characters Length Can Not Be Greater Than 80!",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    if (generateBarCode(data)) {

                        puttingGeneratedDataIntoSQlite(
                            database,
                            inputField1!!.text.toString(),
                            "def",
                            "def",
                            "def",
                            "def",
                            "def",
                            "generate_bar",
                            "UrlC"
                        )
                        doneBtn!!.setImageResource(R.drawable.ic_favorites)
                        isItHistoryData = false
                        isItFavoriteData = true
                    }
                }
            }
        }
    }

    /**
     * Checks run in order and return at the first failure: phone and message both required, phone
     * matching Validate_My_Phone, then 8 to 19 characters. The final else is reached only when all
     * of them pass.
     */
    private fun onMessageQrClick(view: View?) {
        if (inputField1!!.text.toString().length == 0 || inputField6!!.text.toString().length == 0) {
            Toast.makeText(this, "Please Enter Message Info", Toast.LENGTH_SHORT).show()
            return
        }

        else if (!validateAnyPhone(inputField1!!.text.toString())) {
            Toast.makeText(this, "Please Enter Valid Number", Toast.LENGTH_SHORT).show()
            return
        }


            if (inputField1!!.text.toString().length >= 20) {
                Toast.makeText(
                    this,
                    "Number is too long",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            else if (inputField1!!.text.toString().length <= 7) {
                Toast.makeText(
                    this,
                    "Number is too short",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

        else {

            // For "555-0100" and "Hi" the payload is "C_ ,555-0100,\nHi"; favorites and history
            // store the phone in f1 and the message in f2.
            val data = """
                        C_ ,${inputField1!!.text},
                        ${inputField6!!.text}
                        """.trimIndent()

            if (isItFavoriteData) {

                puttingFavGenerateDataIntoSQlite(
                    database,
                    inputField1!!.text.toString(),
                    inputField6!!.text.toString(),
                    "def",
                    "def",
                    "def",
                    "def",
                    "generate_qr",
                    "Message"
                )

                // Check the SDK version and set the color filter accordingly
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    doneBtn!!.setColorFilter(getColor(R.color.purple_700))
                }

                showSnackbar("Added To Favorites")
                isItFavoriteData = false
            } else if (!isItFavoriteData && !isItHistoryData) {

                doneBtn!!.setColorFilter(ContextCompat.getColor(this@CreateQrActivity2, R.color.grey))
                // Message favorites are matched on f1 and f2.
                deleteCurrentFavoriteGRecord(
                    database,
                    inputField1!!.text.toString(),
                    inputField6!!.text.toString(),
                    "def",
                    "def",
                    "def",
                    "def",
                    "Message"
                )

                showSnackbar("Removed From Favorites")
                isItFavoriteData = true
            } else {

                generateQRCode(data)

                puttingGeneratedDataIntoSQlite(
                    database,
                    inputField1!!.text.toString(),
                    inputField6!!.text.toString(),
                    "def",
                    "def",
                    "def",
                    "def",
                    "generate_qr",
                    "Message"
                )
                doneBtn!!.setImageResource(R.drawable.ic_favorites)
                isItFavoriteData = true
                isItHistoryData = false
            }
        }
    }


    /**
     * Here the too-long test runs before the phone-pattern test, so a 25-character entry
     * containing a letter reports "Number is too long" rather than an invalid number.
     */
    private fun onMessageBarClick(view: View?) {
        if (inputField1!!.text.toString().length == 0 || inputField6!!.text.toString().length == 0) {
            Toast.makeText(this, "Please Enter Message Info ", Toast.LENGTH_SHORT).show()
            return
        }


            if (inputField1!!.text.toString().length >= 20) {
                Toast.makeText(
                    this,
                    "Number is too long",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
             if (!validateAnyPhone(inputField1!!.text.toString())) {
            Toast.makeText(this, "Please Enter Valid Number", Toast.LENGTH_SHORT).show()
                return
            }
            else if (inputField1!!.text.toString().length <= 7) {
                Toast.makeText(
                    this,
                    "Contact is too short",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

        else {

            // This is the same payload as the message screen, but it is encoded as a barcode, and
            // history is written only when generateBarCode returns true.
            val data = """
                        C_ ,${inputField1!!.text},
                        ${inputField6!!.text}
                        """.trimIndent()

            if (isItFavoriteData) {

                puttingFavGenerateDataIntoSQlite(
                    database,
                    inputField1!!.text.toString(),
                    inputField6!!.text.toString(),
                    "def",
                    "def",
                    "def",
                    "def",
                    "generate_bar",
                    "Message"
                )

                // Check the SDK version and set the color filter accordingly
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    doneBtn!!.setColorFilter(getColor(R.color.purple_700))
                }

                showSnackbar("Added To Favorites")
                isItFavoriteData = false
            } else if (!isItFavoriteData && !isItHistoryData) {

                doneBtn!!.setColorFilter(ContextCompat.getColor(this@CreateQrActivity2, R.color.grey))
                deleteCurrentFavoriteGRecord(
                    database,
                    inputField1!!.text.toString(),
                    inputField6!!.text.toString(),
                    "def",
                    "def",
                    "def",
                    "def",
                    "Message"
                )

                showSnackbar("Removed From Favorites")
                isItFavoriteData = true
            } else {

                if (generateBarCode(data)) {

                    puttingGeneratedDataIntoSQlite(
                        database,
                        inputField1!!.text.toString(),
                        inputField6!!.text.toString(),
                        "def",
                        "def",
                        "def",
                        "def",
                        "generate_bar",
                        "Message"
                    )
                    doneBtn!!.setImageResource(R.drawable.ic_favorites)
                    isItFavoriteData = true
                    isItHistoryData = false
                }
            }
        }
    }

    /**
     * Requires an SSID, and SSID and password must each be under 20 characters. The payload then
     * depends on the spinner text: "No password" puts Null in the password line, while "WPA/WPA2"
     * and "WEP" also require a password and include it.
     */
    private fun onWifiQrClick(view: View?) {
        if (inputField1!!.text.toString().length == 0){
            Toast.makeText(this, "Please Enter Wifi Info", Toast.LENGTH_SHORT).show()
            return
        }
        else if (inputField1!!.text.toString().length >= 20 || inputField2!!.text.toString().length >= 20) {
            Toast.makeText(
                this,
                "Network Name or Password is too long",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // Looks up the same checkbox as the isWifiHidden field; its state becomes "Yes" or "No" in
        // both the payload and f4 of the database rows.
        val isWifiHidden = findViewById<CheckBox>(R.id.is_wifi_hidden)
        val isHidden = if (isWifiHidden.isChecked) "Yes" else "No"

        // Check if the Wi-Fi network is open or secured
        val securityType = wifiOptions!!.selectedItem.toString()
        // The comparison is on the spinner's display text, so renaming an entry in the layout
        // changes which branch runs.
        if (securityType == "No password") {
            // Open Wi-Fi network
            val data = """
     S_ , ${inputField1!!.text},
      Null,
      $securityType,
      $isHidden
     """.trimIndent()

            // Database rows store the raw password field in f2 and the security text in f3, while
            // the payload itself carries Null.
            if (isItFavoriteData) {
                puttingFavGenerateDataIntoSQlite(
                    database,
                    inputField1!!.text.toString(),
                    inputField2!!.text.toString(),
                    securityType,
                    isHidden,
                    "def",
                    "def",
                    "generate_qr",
                    "Wifi"
                )

                // Check the SDK version and set the color filter accordingly
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    doneBtn!!.setColorFilter(getColor(R.color.purple_700))
                }
                showSnackbar("Added To Favorites")
                isItFavoriteData = false
            } else if (!isItFavoriteData && !isItHistoryData) {
                doneBtn!!.setColorFilter(ContextCompat.getColor(this@CreateQrActivity2, R.color.grey))
                // Wi-Fi favorites are matched on f1 to f4: SSID, password, security type and
                // hidden flag.
                deleteCurrentFavoriteGRecord(
                    database,
                    inputField1!!.text.toString(),
                    inputField2!!.text.toString(),
                    securityType,
                    isHidden,
                    "def",
                    "def",
                    "Wifi"
                )
                showSnackbar("Removed From Favorites")
                isItFavoriteData = true
            } else {
                generateQRCode(data)
                puttingGeneratedDataIntoSQlite(
                    database,
                    inputField1!!.text.toString(),
                    inputField2!!.text.toString(),
                    securityType,
                    isHidden,
                    "def",
                    "def",
                    "generate_qr",
                    "Wifi"
                )
                doneBtn!!.setImageResource(R.drawable.ic_favorites)
                isItHistoryData = false
                isItFavoriteData = true


            }
        } else if (securityType == "WPA/WPA2" || securityType == "WEP") {
            // Secured Wi-Fi network: WPA/WPA2 or WEP

            if(inputField1!!.text.toString().length == 0 || inputField2!!.text.toString().length == 0 ){
                Toast.makeText(this, "Network name or password is not provided", Toast.LENGTH_SHORT).show()
                return
            }

            else {
                // Generate QR code for secured Wi-Fi

                val data = """
     S_ ,${inputField1!!.text},
     ${inputField2!!.text},
     $securityType,
     $isHidden
     """.trimIndent()

                if (isItFavoriteData) {
                    puttingFavGenerateDataIntoSQlite(
                        database,
                        inputField1!!.text.toString(),
                        inputField2!!.text.toString(),
                        securityType,
                        isHidden,
                        "def",
                        "def",
                        "generate_qr",
                        "Wifi"
                    )

                    // Check the SDK version and set the color filter accordingly
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        doneBtn!!.setColorFilter(getColor(R.color.purple_700))
                    }
                    showSnackbar("Added To Favorites")
                    isItFavoriteData = false
                } else if (!isItFavoriteData && !isItHistoryData) {
                    doneBtn!!.setColorFilter(ContextCompat.getColor(this@CreateQrActivity2, R.color.grey))
                    deleteCurrentFavoriteGRecord(
                        database,
                        inputField1!!.text.toString(),
                        inputField2!!.text.toString(),
                        securityType,
                        isHidden,
                        "def",
                        "def",
                        "Wifi"
                    )
                    showSnackbar("Removed From Favorites")
                    isItFavoriteData = true
                } else {
                    generateQRCode(data)
                    puttingGeneratedDataIntoSQlite(
                        database,
                        inputField1!!.text.toString(),
                        inputField2!!.text.toString(),
                        securityType,
                        isHidden,
                        "def",
                        "def",
                        "generate_qr",
                        "Wifi"
                    )
                    doneBtn!!.setImageResource(R.drawable.ic_favorites)
                    isItHistoryData = false
                    isItFavoriteData = true
                }
            }
        } else {
            val data =
                """
     S_ ,${inputField1!!.text},
     ${inputField2!!.text},
     $securityType,
     $isHidden
     """.trimIndent()
        }

    }



    /**
     * Barcode twin of onWifiQrClick with the same limits; it reads fields both through the
     * activity parameter and directly, which are the same instance when called from createQRCode,
     * and adds an 80-character cap on the payload.
     */
    private fun onWifiBarClick(activity:CreateQrActivity2,vararg v:View){
        if( activity.inputField1!!.text.toString().isEmpty()){
            Toast.makeText(activity, "Please Enter Wifi Info", Toast.LENGTH_SHORT).show()
        }else if( inputField1!!.text.toString().length >= 20 || inputField2!!.text.toString().length >= 20){
            Toast.makeText(activity, "Network Name or Password is too long", Toast.LENGTH_SHORT)
                .show()
        }else{

            val isHiddenText = if(activity.findViewById<CheckBox>(R.id.is_wifi_hidden).isChecked) {
                "Yes"
            } else{
                "No"
            }

            val wifiTypeText = wifiOptions!!.selectedItem.toString()

            if(wifiTypeText == "No password"){

                val data = """
     S_ , ${inputField1!!.text},
      Null,
      $wifiTypeText,
      $isHiddenText
     """.trimIndent()


                if( activity.isItFavoriteData){
                activity.puttingFavGenerateDataIntoSQlite(database,"${inputField1!!.text}","${inputField2!!.text}","${wifiTypeText}","${isHiddenText}","def","def","generate_bar","Wifi")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                     doneBtn!!.setColorFilter(getColor(R.color.purple_700))
                }
                 showSnackbar("Added To Favorites")
                activity.isItFavoriteData=false
            }else if(!activity.isItFavoriteData && !activity.isItHistoryData){
                 doneBtn!!.setColorFilter(ContextCompat.getColor(this@CreateQrActivity2, R.color.grey))
                activity.deleteCurrentFavoriteGRecord(database,"${inputField1!!.text}","${inputField2!!.text}","${wifiTypeText}","${isHiddenText}","def","def","Wifi")
                showSnackbar("Removed From Favorites")
                activity.isItFavoriteData=true
            }
            else{
                // A refused payload returns before generation and leaves both flags as they were.
                if(data.length > 80){
                    Toast.makeText(activity,"Dear User Characters Length Can Not Be Greater Than 80!",Toast.LENGTH_LONG).show()
                    return
                } else if(activity.generateBarCode(data)){
                    activity.puttingGeneratedDataIntoSQlite(database,"${inputField1!!.text}","${inputField2!!.text}","${wifiTypeText}","${isHiddenText}","def","def","generate_bar","Wifi")
                    doneBtn!!.setImageResource(R.drawable.ic_favorites)
                    isItHistoryData=false
                    activity.isItFavoriteData=true
                }
            }
                }
            else if(wifiTypeText.equals("WPA/WPA2") || wifiTypeText.equals("WEP")){
                if(inputField1!!.text.toString().isEmpty() || inputField2!!.text.toString().isEmpty()){
                    Toast.makeText(activity, "Network name or password is not provided", Toast.LENGTH_SHORT).show()
                } else {
                    val wifiText = """
     S_ ,${inputField1!!.text},
     ${inputField2!!.text},
     ${wifiTypeText},
     $isHiddenText
     """.trimIndent()

                    if(activity.isItFavoriteData){
                        activity.puttingFavGenerateDataIntoSQlite(database,"${inputField1!!.text}","${inputField2!!.text}","${wifiTypeText}","${isHiddenText}","def","def","generate_bar","Wifi")
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                            doneBtn!!.setColorFilter(getColor(R.color.purple_700))
                        }
                       showSnackbar("Added To Favorites")
                        activity.isItFavoriteData=false
                    } else if(!activity.isItFavoriteData && !activity.isItHistoryData){
                        doneBtn!!.setColorFilter(ContextCompat.getColor(this@CreateQrActivity2, R.color.grey))
                        activity.deleteCurrentFavoriteGRecord(database, "${inputField1!!.text}", "${inputField2!!.text}", "${wifiTypeText}", "${isHiddenText}", "def", "def", "Wifi")
                        showSnackbar("Removed From Favorites")
                        activity.isItFavoriteData=true
                    }else{
                        if(wifiText.length > 80){
                            Toast.makeText(activity, "Dear User Characters Length Can Not Be Greater Than 80!", Toast.LENGTH_LONG).show()
                        } else if(activity.generateBarCode(wifiText)){
                            activity.puttingGeneratedDataIntoSQlite(database, "${inputField1!!.text}", "${inputField2!!.text}", "${wifiTypeText}", "${isHiddenText}", "def", "def", "generate_bar", "Wifi")
                            doneBtn!!.setImageResource(R.drawable.ic_favorites)
                            isItHistoryData=false
                            activity.isItFavoriteData=true
                        }
                    }
                }
            }
            else{
                // Other security types build the text but generate nothing
                """
     S_ ,${inputField1!!.text},
     ${inputField2!!.text},
     ${wifiTypeText},
     $isHiddenText
     """.trimIndent()
            }
        }
    }

    /**
     * Only inputField6 is used: empty text is refused, otherwise the payload is "T_ ," plus the
     * text with no length limit, and f1 stores the text for the Clipboard delete, which matches on
     * f1 alone.
     */
    private fun onClipboardQrClick(activity:CreateQrActivity2,vararg v:View){

        if( activity.inputField6!!.text.toString().isEmpty()){
                Toast.makeText(activity, "Please Enter Clipbaord Info", Toast.LENGTH_SHORT).show()

            }else{

           val text = "T_ ,${activity.inputField6!!.text}"

            if(activity.isItFavoriteData){
                activity.puttingFavGenerateDataIntoSQlite(database,"${inputField6!!.text}","def","def","def","def","def","generate_qr","Clipboard")
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                     doneBtn!!.setColorFilter(getColor(R.color.purple_700))
                }
                 showSnackbar("Added To Favorites")
                activity.isItFavoriteData=false
            }else if(!activity.isItFavoriteData && !activity.isItHistoryData){
                 doneBtn!!.setColorFilter(ContextCompat.getColor(this@CreateQrActivity2, R.color.grey))
                activity.deleteCurrentFavoriteGRecord(database,"${inputField6!!.text}","def","def","def","def","def","Clipboard")
                showSnackbar("Removed From Favorites")
                activity.isItFavoriteData=true
            }
            else{
                activity.generateQRCode(text)
                activity.puttingGeneratedDataIntoSQlite(database,"${inputField6!!.text}","def","def","def","def","def","generate_qr","Clipboard")
                doneBtn!!.setImageResource(R.drawable.ic_favorites)
                activity.isItFavoriteData=true
                isItHistoryData=false
            }

        }
    }

    /**
     * This handler is the barcode variant of onClipboardQrClick. It saves with code type
     * "generate_bar" and changes state only if generateBarCode returns true.
     */
    private fun onClipboardBarClick(activity:CreateQrActivity2,vararg v:View){
        if( activity.inputField6!!.text.toString().isEmpty()){
            Toast.makeText(activity, "Please Enter Clipbaord Info", Toast.LENGTH_SHORT).show()

        }else{

           val text = "T_ ,${activity.inputField6!!.text}"

            if(activity.isItFavoriteData){
                activity.puttingFavGenerateDataIntoSQlite(database,"${inputField6!!.text}","def","def","def","def","def","generate_bar","Clipboard")
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                     doneBtn!!.setColorFilter(getColor(R.color.purple_700))
                }
                 showSnackbar("Added To Favorites")
                activity.isItFavoriteData=false
            }else if(!activity.isItFavoriteData && !activity.isItHistoryData){
                 doneBtn!!.setColorFilter(ContextCompat.getColor(this@CreateQrActivity2, R.color.grey))
                activity.deleteCurrentFavoriteGRecord(database,"${inputField6!!.text}","def","def","def","def","def","Clipboard")
                showSnackbar("Removed From Favorites")
                activity.isItFavoriteData=true
            }
            else{
                if(activity.generateBarCode(text)){
                    activity.puttingGeneratedDataIntoSQlite(database,"${inputField6!!.text}","def","def","def","def","def","generate_bar","Clipboard")
                    doneBtn!!.setImageResource(R.drawable.ic_favorites)
                    isItHistoryData=false
                    activity.isItFavoriteData=true
                }
            }

        }
    }

    /**
     * Latitude and longitude must be non-empty, match onlyNumberAndDot and be at most 12
     * characters each, and the label in inputField3 must be under 20. "48.8584", "2.2945" and
     * "Tower" give "L_ ,48.8584,\n2.2945,\nTower".
     */
    private fun onLocationQrClick(activity:CreateQrActivity2,vararg v:View){
      if(activity.inputField1!!.text.toString().isEmpty() || activity.inputField2!!.text.toString().isEmpty()){
            Toast.makeText(activity, "Please Enter Location Info", Toast.LENGTH_SHORT).show()
        }
        else{

          if(!validateLocationData(activity.inputField1!!.text.toString()) || !validateLocationData(activity.inputField2!!.text.toString())){
                Toast.makeText(activity, "Only Numbers are allowed in First two Fields", Toast.LENGTH_SHORT).show()
            }else{
                if(activity.inputField1!!.text.toString().length > 12 || activity.inputField2!!.text.toString().length > 12){
                    Toast.makeText(activity, "Location data is too long", Toast.LENGTH_SHORT).show()
                }else{
                    if(activity.inputField3!!.text.toString().length < 20){

                    val text = """
                        L_ ,${activity.inputField1!!.text},
                        ${activity.inputField2!!.text},
                        ${activity.inputField3!!.text}
                        """.trimIndent()

                        if(activity.isItFavoriteData){
                            activity.puttingFavGenerateDataIntoSQlite(database,"${inputField1!!.text}","${inputField2!!.text}","${inputField3!!.text}","def","def","def","generate_qr","Location")
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                 doneBtn!!.setColorFilter(getColor(R.color.purple_700))
                            }
                            showSnackbar("Added To Favorites")
                            activity.isItFavoriteData=false
                        }else if(!activity.isItFavoriteData && !activity.isItHistoryData){
                            doneBtn!!.setColorFilter(ContextCompat.getColor(this@CreateQrActivity2, R.color.grey))
                            // Location favorites are matched on f1 to f3.
                            activity.deleteCurrentFavoriteGRecord(database,"${inputField1!!.text}","${inputField2!!.text}","${inputField3!!.text}","def","def","def","Location")
                            showSnackbar("Removed From Favorites")
                            activity.isItFavoriteData=true
                        }else{
                            activity.generateQRCode(text)
                            activity.puttingGeneratedDataIntoSQlite(database,"${inputField1!!.text}","${inputField2!!.text}","${inputField3!!.text}","def","def","def","generate_qr","Location")
                            doneBtn!!.setImageResource(R.drawable.ic_favorites)
                            isItHistoryData=false
                            activity.isItFavoriteData=true
                        }
                    }else{
                        Toast.makeText(activity, "Text is too long", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }


    // Sets the click handlers that check the inputs, then add to favorites, remove from favorites or generate the code.
    private fun createQRCode() {

        // Only three ourType and ourTypeOfCode pairings install a listener; any other pairing
        // returns without touching the done button.
        if (ourType == "Location" && ourTypeOfCode == "generate_bar") {
            doneBtn.setOnClickListener {
                // Same checks as onLocationQrClick in nested form, with each else reporting the
                // failed check, plus the 80-character cap on the barcode text.
                if(inputField1!!.text.toString().length != 0 && inputField2!!.text.toString().length != 0){
                    if(validateLocationData(inputField1!!.text.toString()) && validateLocationData(inputField2!!.text.toString())){
                        if(inputField1!!.text.toString().length <= 12 && inputField2!!.text.toString().length <=12){
                            if (inputField3!!.text.toString().length <20){
                                val locFormattedText = """
                         L_ ,${inputField1!!.text.toString()},
                         ${inputField2!!.text.toString()},
                         ${inputField3!!.text.toString()}
                        """.trimIndent()

                                if (isItFavoriteData) {
                                    puttingFavGenerateDataIntoSQlite(database,inputField1!!.text.toString(),inputField2!!.text.toString(),inputField3!!.text.toString(),"def","def",
                                        "def","generate_bar","Location")
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        doneBtn!!.setColorFilter(getColor(R.color.purple_700))
                                    }
                                    showSnackbar("Added To Favorites")
                                    isItFavoriteData = false


                                }else if(!isItFavoriteData and !isItHistoryData){

                                    doneBtn!!.setColorFilter(ContextCompat.getColor(this@CreateQrActivity2, R.color.grey))
                                    deleteCurrentFavoriteGRecord(database,inputField1!!.text.toString(),inputField2!!.text.toString(),inputField3!!.text.toString(),
                                        "def","def",
                                        "def","Location")
                                    showSnackbar("Removed From Favorites")
                                    isItFavoriteData = true

                                }else {
                                    if (locFormattedText.length > 80) {
                                        Toast.makeText(
                                            this,
                                            "Dear User Characters Length Can Not Be Greater Than 80!",
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }else {
                                        if (generateBarCode(locFormattedText)) {
                                            puttingGeneratedDataIntoSQlite(database, inputField1!!.text.toString(),inputField2!!.text.toString(),inputField3!!.text.toString(),"def","def",
                                                "def","generate_bar","Location")
                                            doneBtn!!.setImageResource(R.drawable.ic_favorites)
                                            isItHistoryData=false
                                            isItFavoriteData=true
                                        }
                                    }
                                }
                            }else {
                                Toast.makeText(this,"Text is too long",Toast.LENGTH_SHORT).show()
                            }
                        }else{
                            Toast.makeText(this,"Location data is too long",Toast.LENGTH_SHORT).show()
                        }
                    }else{
                        Toast.makeText(this,"Only Numbers are allowed in First two Fields",Toast.LENGTH_SHORT).show()
                    }

                }else {
                    Toast.makeText(this,"Please Enter Location Info",Toast.LENGTH_SHORT).show()
                }
            }

        }else if (ourType == "Calendar" && ourTypeOfCode == "generate_qr"){

            doneBtn.setOnClickListener{
                // Event name and location are required, at most 20 and 30 characters; description,
                // dates and times may stay empty, in which case their lines in the payload are
                // blank.
                if(inputField1!!.text.toString().length != 0 && inputField4!!.text.toString().length != 0){
                    if(inputField1!!.text.toString().length <= 20 && inputField4!!.text.toString().length <= 30) {

                        val functionText = """
                        Z_ ,${inputField1!!.text.toString()},
                        ${inputField4!!.text.toString()},
                        ${inputField6!!.text},
                        ${startDatePicker!!.text.toString()},
                        ${endDatePicker!!.text.toString()},
                        ${startTimePicker!!.text.toString()},
                        ${endTimePicker!!.text}
                        """.trimIndent()

                        // Dates and times are each folded into one column, so f4 holds "start,end"
                        // dates and f5 "start,end" times; times 9:5 and 17:30 give f5 =
                        // "9:5,17:30".
                        if (isItFavoriteData) {
                            puttingFavGenerateDataIntoSQlite(database, inputField1!!.text.toString(),inputField4!!.text.toString(), inputField6!!.text.toString(),
                                startDatePicker!!.text.toString() + "," + endDatePicker!!.text.toString(), startTimePicker!!.text.toString() + "," +
                                        endTimePicker!!.text.toString(),
                                "def", "generate_qr", "Calendar"
                            )
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                doneBtn!!.setColorFilter(getColor(R.color.purple_700))
                            }
                            showSnackbar("Added To Favorites")

                        }else if(!isItFavoriteData and !isItHistoryData){

                            doneBtn!!.setColorFilter(ContextCompat.getColor(this@CreateQrActivity2, R.color.grey))
                            // Calendar favorites are matched on f1 to f5, so changing a picked
                            // date or time after adding means the remove step no longer matches
                            // that row.
                            deleteCurrentFavoriteGRecord(database, inputField1!!.text.toString(),inputField4!!.text.toString(), inputField6!!.text.toString(),
                                startDatePicker!!.text.toString() + "," + endDatePicker!!.text.toString(), startTimePicker!!.text.toString() + "," +
                                        endTimePicker!!.text.toString(),
                                "def","Calendar"
                                )
                            showSnackbar("Removed From Favorites")


                        } else {
                            generateQRCode(functionText)
                            puttingGeneratedDataIntoSQlite(
                                database,
                                inputField1!!.text.toString(),
                                inputField4!!.text.toString(),
                                inputField6!!.text.toString(),
                                startDatePicker!!.text.toString() + "," + endDatePicker!!.text.toString(),
                                startTimePicker!!.text.toString() + "," +
                                        endTimePicker!!.text.toString(),
                                "def",
                                "generate_qr",
                                "Calendar"
                            )
                            doneBtn!!.setImageResource(R.drawable.ic_favorites)
                            isItHistoryData = false

                        }
                        // One toggle after all three branches flips the flag, giving the same add
                        // and remove cycle as the other handlers.
                        isItFavoriteData =!isItFavoriteData
                    }else {
                        Toast.makeText(this,"Event Name or Location Details are too long",Toast.LENGTH_SHORT).show()
                    }

                }else {
                    Toast.makeText(this,"Please Enter Calendar Info",Toast.LENGTH_SHORT).show()
                }
            }

        }else if (ourType == "Calendar" && ourTypeOfCode == "generate_bar"){

            // The barcode calendar listener toggles inside each favorites branch instead and sets
            // both flags only when generateBarCode succeeds.
            doneBtn.setOnClickListener{
                if(inputField1!!.text.toString().length != 0 && inputField4!!.text.toString().length != 0){
                    if(inputField1!!.text.toString().length <= 20 && inputField4!!.text.toString().length <=30) {

                        val functionText = """
                        Z_ ,${inputField1!!.text.toString()},
                        ${inputField4!!.text.toString()},
                        ${inputField6!!.text},
                        ${startDatePicker!!.text.toString()},
                        ${endDatePicker!!.text.toString()},
                        ${startTimePicker!!.text.toString()},
                        ${endTimePicker!!.text}
                        """.trimIndent()

                        if (isItFavoriteData) {
                            puttingFavGenerateDataIntoSQlite(
                                database,
                                inputField1!!.text.toString(),
                                inputField4!!.text.toString(),
                                inputField6!!.text.toString(),
                                startDatePicker!!.text.toString() + "," + endDatePicker!!.text.toString(),
                                startTimePicker!!.text.toString() + "," +
                                        endTimePicker!!.text.toString(),
                                "def",
                                "generate_bar",
                                "Calendar")
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                doneBtn!!.setColorFilter(getColor(R.color.purple_700))
                            }
                            showSnackbar("Added To Favorites")
                            isItFavoriteData =!isItFavoriteData

                        }else if(!isItFavoriteData and !isItHistoryData){

                            doneBtn!!.setColorFilter(ContextCompat.getColor(this@CreateQrActivity2, R.color.grey))
                            deleteCurrentFavoriteGRecord(
                                database,
                                inputField1!!.text.toString(),
                                inputField4!!.text.toString(),
                                inputField6!!.text.toString(),
                                startDatePicker!!.text.toString() + "," + endDatePicker!!.text.toString(),
                                startTimePicker!!.text.toString() + "," +
                                        endTimePicker!!.text.toString(),
                                "def",
                                "Calendar")
                            showSnackbar("Removed From Favorites")
                            isItFavoriteData =!isItFavoriteData

                        }  else {
                            if (generateBarCode(functionText)) {
                                puttingGeneratedDataIntoSQlite(
                                    database,
                                    inputField1!!.text.toString(),
                                    inputField4!!.text.toString(),
                                    inputField6!!.text.toString(),
                                    startDatePicker!!.text.toString() + "," + endDatePicker!!.text.toString(),
                                    startTimePicker!!.text.toString() + "," +
                                            endTimePicker!!.text.toString(),
                                    "def",
                                    "generate_bar",
                                    "Calendar")
                                doneBtn!!.setImageResource(R.drawable.ic_favorites)
                                isItHistoryData = false
                                isItFavoriteData = true


                            }
                        }

                    }else{
                        Toast.makeText(this,"Event Name or Location Details are too long",Toast.LENGTH_SHORT).show()
                    }

                }else {
                    Toast.makeText(this,"Please Enter Calendar Info",Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * MYQR requires name, organization, address, phone and email, with notes optional. Checks stop
     * at the first failure: name of letters and spaces only, phone matching Validate_My_Phone and
     * longer than 7, a valid email, then name under 25, organization under 40 and phone under 20
     * characters.
     */
    private fun onGenerateQrClick(activity: CreateQrActivity2, view: View) {
        if(activity.inputField1!!.text.toString().isNotEmpty()&&
                activity.inputField2!!.text.toString().isNotEmpty()&&
                activity.inputField3!!.text.toString().isNotEmpty()&&
                activity.inputField4!!.text.toString().isNotEmpty()&&
                activity.inputField5!!.text.toString().isNotEmpty()
            ) {
            if (rejectAllSpecialCharacters(activity.inputField1!!.text.toString())) {
                Toast.makeText(activity,
                    "Name Can't Contains Number And Special Characters",
                    Toast.LENGTH_SHORT).show()
            } else {
                if (!validateAnyPhone(activity.inputField4!!.text.toString())) {
                    Toast.makeText(activity, "Contact Can Only have Numbers", Toast.LENGTH_SHORT)
                        .show()
                } else if (activity.inputField4!!.text.toString().length <= 7) {
                    Toast.makeText(activity, "Contact is too short", Toast.LENGTH_SHORT)
                        .show()
                } else if (!validateAnyEmail(activity.inputField5!!.text.toString())) {
                    Toast.makeText(activity, "Please Enter Valid Email", Toast.LENGTH_SHORT)
                        .show()

                } else if (activity.inputField1!!.text.length < 25 &&
                    activity.inputField2!!.text.length < 40 &&
                    activity.inputField1!!.text.length < 50 &&
                    activity.inputField4!!.text.length < 20) {

                    val myQrSaveChecked= ("\n" +
                            "                        Q_ ,${activity.inputField1!!.text}" +
                            ",\n " +
                            "                        ${activity.inputField2!!.text}" +
                            ",\n " +
                            "                        ${activity.inputField3!!.text}" +
                            ",\n " +
                            "                        ${activity.inputField4!!.text}" +
                            ",\n " +
                            "                        ${activity.inputField5!!.text}" +
                            ",\n " +
                            "                        ${activity.inputField6!!.text}" +
                            "\n" +
                            "                        ").trimIndent()

                    if(isItFavoriteData) {         // entry is not a favorite yet: add it
                        puttingFavGenerateDataIntoSQlite(
                            database, activity.inputField1!!.text.toString(),
                            activity.inputField2!!.text.toString(), activity.inputField3!!.text.toString(),
                            activity.inputField4!!.text.toString(), activity.inputField5!!.text.toString(),
                            activity.inputField6!!.text.toString(),
                            "generate_qr",
                            "MyQr"
                        )
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            activity.doneBtn!!.setColorFilter(getColor(R.color.purple_700))
                        }
                        showSnackbar("Added To Favorites")
                        isItFavoriteData = false

                    }else if(!isItFavoriteData && !isItHistoryData) {         // entry is a favorite: remove it
                        activity.doneBtn!!.setColorFilter(ContextCompat.getColor(this@CreateQrActivity2, R.color.grey))
                        deleteCurrentFavoriteGRecord(
                            database,
                            activity.inputField1!!.text.toString(),
                            activity.inputField2!!.text.toString(),
                            activity.inputField3!!.text.toString(),
                            activity.inputField4!!.text.toString(),
                            activity.inputField5!!.text.toString(),
                            activity.inputField6!!.text.toString(),
                            "MyQr"
                        )
                        showSnackbar("Removed From Favorites")

                        isItFavoriteData = true
                    }else{
                        generateQRCode(myQrSaveChecked)

                        puttingGeneratedDataIntoSQlite(
                            database, activity.inputField1!!.text.toString(),
                            activity.inputField2!!.text.toString(), activity.inputField3!!.text.toString(),
                            activity.inputField4!!.text.toString(), activity.inputField5!!.text.toString(),
                            activity.inputField6!!.text.toString(),
                            "generate_qr",
                            "MyQr"
                        )

                        activity.doneBtn!!.setImageResource(R.drawable.ic_favorites)
                        isItFavoriteData = true
                        isItHistoryData = false
                    }
                }else{
                    Toast.makeText(activity,"One Or More Fields Values Are Too Long",Toast.LENGTH_SHORT).show()
                }
            }

        }else{
            Toast.makeText(activity,"Please Enter MYQR Info",Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Barcode twin of onGenerateQrClick: same checks and payload, with code type "generate_bar"
     * and the state change only after generateBarCode succeeds.
     */
    private fun onGenerateBarClick(activity: CreateQrActivity2, view: View) {

        if(activity.inputField1!!.text.toString().isNotEmpty()&&
            activity.inputField2!!.text.toString().isNotEmpty()&&
            activity.inputField3!!.text.toString().isNotEmpty()&&
            activity.inputField4!!.text.toString().isNotEmpty()&&
            activity.inputField5!!.text.toString().isNotEmpty()
        ) {
            if (rejectAllSpecialCharacters(activity.inputField1!!.text.toString())) {
                Toast.makeText(activity,
                    "Name Can't Contains Number And Special Characters",
                    Toast.LENGTH_SHORT).show()
            } else {
                if (!validateAnyPhone(activity.inputField4!!.text.toString())) {
                    Toast.makeText(activity, "Contact Can Only have Numbers", Toast.LENGTH_SHORT)
                        .show()
                } else if (activity.inputField4!!.text.toString().length <= 7) {
                    Toast.makeText(activity, "Contact is too short", Toast.LENGTH_SHORT)
                        .show()
                } else if (!validateAnyEmail(activity.inputField5!!.text.toString())) {
                    Toast.makeText(activity, "Please Enter Valid Email", Toast.LENGTH_SHORT)
                        .show()

                } else if (activity.inputField1!!.text.length < 25 &&
                    activity.inputField2!!.text.length < 40 &&
                    activity.inputField1!!.text.length < 50 &&
                    activity.inputField4!!.text.length < 20) {

                    val myQrSaveChecked= ("\n" +
                            "                        Q_ ,${activity.inputField1!!.text}" +
                            ",\n " +
                            "                        ${activity.inputField2!!.text}" +
                            ",\n " +
                            "                        ${activity.inputField3!!.text}" +
                            ",\n " +
                            "                        ${activity.inputField4!!.text}" +
                            ",\n " +
                            "                        ${activity.inputField5!!.text}" +
                            ",\n " +
                            "                        ${activity.inputField6!!.text}" +
                            "\n" +
                            "                        ").trimIndent()

                    if(isItFavoriteData) {         // entry is not a favorite yet: add it
                        puttingFavGenerateDataIntoSQlite(
                            database, activity.inputField1!!.text.toString(),
                            activity.inputField2!!.text.toString(), activity.inputField3!!.text.toString(),
                            activity.inputField4!!.text.toString(), activity.inputField5!!.text.toString(),
                            activity.inputField6!!.text.toString(),
                            "generate_bar",
                            "MyQr"
                        )
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            activity.doneBtn!!.setColorFilter(getColor(R.color.purple_700))
                        }
                        isItFavoriteData = false
                        showSnackbar("Added To Favorites")

                    }else if(!isItFavoriteData && !isItHistoryData) {         // entry is a favorite: remove it
                        activity.doneBtn!!.setColorFilter(ContextCompat.getColor(this@CreateQrActivity2, R.color.grey))
                        deleteCurrentFavoriteGRecord(
                            database,
                            activity.inputField1!!.text.toString(),
                            activity.inputField2!!.text.toString(),
                            activity.inputField3!!.text.toString(),
                            activity.inputField4!!.text.toString(),
                            activity.inputField5!!.text.toString(),
                            activity.inputField6!!.text.toString(),
                            "MyQr"
                        )
                        showSnackbar("Removed From Favorites")

                        isItFavoriteData = true
                    }else{
                        if(generateBarCode(myQrSaveChecked)) {

                            puttingGeneratedDataIntoSQlite(
                                database, activity.inputField1!!.text.toString(),
                                activity.inputField2!!.text.toString(), activity.inputField3!!.text.toString(),
                                activity.inputField4!!.text.toString(), activity.inputField5!!.text.toString(),
                                activity.inputField6!!.text.toString(),
                                "generate_bar",
                                "MyQr"
                            )

                            activity.doneBtn!!.setImageResource(R.drawable.ic_favorites)
                            isItHistoryData = false
                            isItFavoriteData = true
                        }
                    }
                }else{
                    Toast.makeText(activity,"One Or More Fields Values Are Too Long",Toast.LENGTH_SHORT).show()
                }
            }

        }else{
            Toast.makeText(activity,"Please Enter MYQR Info",Toast.LENGTH_SHORT).show()
        }

    }
    /**
     * Hides the address, phone and email fields and the message text, leaving inputField1,
     * inputField2 and inputField6 relabelled as email, subject and body.
     */
    private fun showOnlyEmailViews() {
        inputField3!!.visibility = View.GONE
        inputField4!!.visibility = View.GONE
        inputField5!!.visibility = View.GONE
        messageText!!.visibility = View.GONE

        inputField1!!.hint = "Email"
        inputField2!!.hint = "Subject"
        inputField6!!.hint = "Body"
        choiceIcon!!.setImageDrawable(ContextCompat.getDrawable(applicationContext,R.drawable.ic_email))
        choiceText!!.text = "Email"
    }

    /**
     * Leaves only inputField1 and inputField2 visible, as name and number, and switches the number
     * field to phone input.
     */
    private fun showOnlyContactViews() {
        inputField3!!.visibility = View.GONE
        inputField4!!.visibility = View.GONE
        inputField5!!.visibility = View.GONE
        messageText!!.visibility = View.GONE
        inputField6!!.visibility = View.GONE
        inputField1!!.hint = "Name"
        inputField2!!.hint = "Number"
        inputField2!!.inputType = InputType.TYPE_CLASS_PHONE
        choiceIcon!!.setImageDrawable(ContextCompat.getDrawable(applicationContext,R.drawable.ic_contactbook))
        choiceText!!.text = "Contact"
    }

    /**
     * Leaves inputField1 alone, set to phone input.
     */
    private fun ShowOnlyPhoneViews() {
        inputField3.visibility = View.GONE
        inputField4.visibility = View.GONE
        inputField5.visibility = View.GONE
        messageText.visibility = View.GONE
        inputField6.visibility = View.GONE
        inputField2.visibility = View.GONE
        inputField1.hint = "Phone"
        inputField1.inputType = InputType.TYPE_CLASS_PHONE
        choiceIcon.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.ic_phone))
        choiceText.text = "Phone"
    }

    private fun ShowOnlyWebsiteViews() {
        inputField3.visibility = View.GONE
        inputField4.visibility = View.GONE
        inputField5.visibility = View.GONE
        messageText.visibility = View.GONE
        inputField6.visibility = View.GONE
        inputField2.visibility = View.GONE
        inputField1.setText("http://")
        choiceIcon.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.ic_website))
        choiceText.text = "Website"
    }

    /**
     * Keeps inputField1 as the phone, with phone input, and inputField6 as the message.
     */
    private fun ShowOnlyMessageViews() {
        inputField3.visibility = View.GONE
        inputField4.visibility = View.GONE
        inputField5.visibility = View.GONE
        messageText.visibility = View.GONE
        inputField2.visibility = View.GONE
        inputField1.hint = "Phone"
        inputField6.hint = "Message"
        inputField1.inputType = InputType.TYPE_CLASS_PHONE
        choiceIcon.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.ic_message))
        choiceText.text = "Message"
    }

    /**
     * Shows the security spinner and hidden checkbox and masks inputField2 as a password.
     */
    private fun ShowOnlyWifiViews() {
        inputField3.visibility = View.GONE
        inputField4.visibility = View.GONE
        inputField5.visibility = View.GONE
        messageText.visibility = View.GONE
        inputField6.visibility = View.GONE
        wifiOptions.visibility = View.VISIBLE
        isWifiHidden.visibility = View.VISIBLE
        inputField1.hint = "SSID/Network Name"
        inputField2.hint = "Password"
        inputField2.transformationMethod = PasswordTransformationMethod.getInstance()
        choiceIcon.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.ic_wifi))
        choiceText.text = "Wifi"
    }

    /**
     * Hides every field except inputField6, which holds the clipboard text.
     */
    private fun ShowOnlyClipboardViews() {
        inputField3.visibility = View.GONE
        inputField4.visibility = View.GONE
        inputField5.visibility = View.GONE
        messageText.visibility = View.GONE
        inputField2.visibility = View.GONE
        inputField1.visibility = View.GONE
        inputField6.hint = "Text"
        choiceIcon.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.ic_clipboard))
        choiceText.text = "Clipboard"
    }

    /**
     * Keeps inputField1 to inputField3 as latitude, longitude and label.
     */
    private fun showOnlyLocationViews() {
        inputField4.visibility = View.GONE
        inputField5.visibility = View.GONE
        messageText.visibility = View.GONE
        inputField6.visibility = View.GONE
        inputField1.hint = "Latitude"
        inputField2.hint = "Longitude"
        inputField3.hint = "Text"
        choiceIcon.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.ic_location))
        choiceText.text = "Location"
    }

    /**
     * Shows the date and time picker rows and their captions; inputField1, inputField4 and
     * inputField6 become event name, location and description.
     */
    private fun showOnlyCalendarViews() {
        inputField3.visibility = View.GONE
        inputField2.visibility = View.GONE
        inputField5.visibility = View.GONE
        messageText.visibility = View.GONE
        startDatePicker.visibility = View.VISIBLE
        endDatePicker.visibility = View.VISIBLE
        startDateTimeMessage.visibility = View.VISIBLE
        endDateTimeMessage.visibility = View.VISIBLE
        startDateTimePicker.visibility = View.VISIBLE
        endDateTimePicker.visibility = View.VISIBLE
        inputField1.hint = "Event Name"
        inputField4.hint = "Location"
        inputField6.hint = "Description"
        choiceIcon.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.ic_calendar))
        choiceText.text = "Calendar"
    }

    /**
     * Hides all six inputs and the message text once a code has been produced; both generators
     * hide the Wi-Fi and Calendar controls separately.
     */
    private fun hideAllViews() {
        inputField3.visibility = View.GONE
        inputField4.visibility = View.GONE
        inputField5.visibility = View.GONE
        messageText.visibility = View.GONE
        inputField6.visibility = View.GONE
        inputField2.visibility = View.GONE
        inputField1.visibility = View.GONE
    }

    /**
     * Sizes the QR square to three quarters of the shorter screen side: on a 1080 by 2340 screen
     * that is 3 * 1080 / 4 = 810 pixels. After encoding it swaps the form for the image and the
     * save/share row; a WriterException is only logged, leaving the form on screen.
     */
    private fun generateQRCode(qrText: String) {
        val manager = getSystemService(WINDOW_SERVICE) as WindowManager
        val display = manager.defaultDisplay
        val point = Point()
        display.getSize(point)
        val width = point.x
        val height = point.y
        var dimen = if (width < height) width else height
        dimen = 3 * dimen / 4

        // Put the text to generate the QR code.
        qrgEncoder = QRGEncoder(qrText, null, "TEXT_TYPE", dimen)
        try {
            // Create a QR code as a bitmap.
            bitmap = qrgEncoder.encodeAsBitmap()

            hideAllViews()

            // The image and the save/share row appear only after encoding succeeds, because they
            // come after encodeAsBitmap inside the try.
            qrCodeIV.visibility = View.VISIBLE
            saveSharebtnLayout.visibility = View.VISIBLE
            qrCodeIV.setImageBitmap(bitmap)
            wifiOptions.visibility = View.GONE
            isWifiHidden.visibility = View.GONE
            startTimePicker.visibility = View.GONE
            endTimePicker.visibility = View.GONE
            startDatePicker.visibility = View.GONE
            endDatePicker.visibility = View.GONE
            startDateTimePicker.visibility = View.GONE
            endDateTimePicker.visibility = View.GONE
            endDateTimeMessage.visibility = View.GONE
            startDateTimeMessage.visibility = View.GONE
            choiceIcon.visibility = View.GONE
            choiceText.visibility = View.GONE

        } catch (e: WriterException) {
            // On this block display error message.
            Log.e("Tag", e.toString())
        }
    }

    /**
     * Adds a new BarcodeFragment carrying the text under the "mText" argument into my_container;
     * add is used, so each successful call puts another fragment into the container. commit only
     * schedules the transaction, so the result reflects only exceptions thrown while building and
     * committing it.
     */
    private fun generateBarCode(barCodeText: String): Boolean {
        try {
            // begin a fragment transaction
            val fm = supportFragmentManager
            val transaction = fm.beginTransaction()

            // create an object of barcode fragment class
            val barcodeFragment = BarcodeFragment()

            // create a bundle
            val bundle = Bundle()

            // passing text to bundle(as key value pair)
            bundle.putString("mText", barCodeText)

            // setting fragment arguments
            barcodeFragment.arguments = bundle

            // at last adding that fragment in the container
            transaction.add(com.lorrelin.bottomnavscanapp.R.id.my_container, barcodeFragment).commit()

            // Barcodes hide the save and share buttons while showing their row, so save and share
            // act only on QR images.
            saveBtn.visibility = View.GONE
            shareBtn.visibility = View.GONE
            hideAllViews()

            qrCodeIV.visibility = View.VISIBLE
            saveSharebtnLayout.visibility = View.VISIBLE
            wifiOptions.visibility = View.GONE
            isWifiHidden.visibility = View.GONE
            startTimePicker.visibility = View.GONE
            endTimePicker.visibility = View.GONE
            startDatePicker.visibility = View.GONE
            endDatePicker.visibility = View.GONE
            startDateTimePicker.visibility = View.GONE
            endDateTimePicker.visibility = View.GONE
            endDateTimeMessage.visibility = View.GONE
            startDateTimeMessage.visibility = View.GONE
            choiceIcon.visibility = View.GONE
            choiceText.visibility = View.GONE

            return true
        } catch (e: Exception) {
            Toast.makeText(applicationContext, e.message, Toast.LENGTH_LONG).show()
            return false
        }
    }

    /**
     * The MIME type matches the PNG written by getImageToShare.
     */
    private fun shareImageandText(bitmap: Bitmap) {
        // If writing the file failed, uri is null and the chooser still opens, with no stream
        // attached.
        val uri = getImageToShare(bitmap)
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.putExtra(Intent.EXTRA_TEXT, "Sharing Image")
        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here")
        intent.type = "image/png"
        startActivity(Intent.createChooser(intent, "Share Via"))
    }

    /**
     * Writes the bitmap to images/shared_image.png in the cache directory, replacing the previous
     * share each time, and returns a FileProvider content URI under the given authority. PNG is
     * lossless, so the quality value 90 is ignored. getUriForFile throws if that authority or path
     * is not configured; any exception shows a toast and null is returned.
     */
    private fun getImageToShare(bitmap: Bitmap): Uri? {
        val imagefolder = File(cacheDir, "images")
        var uri: Uri? = null
        try {
            imagefolder.mkdirs()
            val file = File(imagefolder, "shared_image.png")
            val outputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)
            outputStream.flush()
            outputStream.close()
            uri = FileProvider.getUriForFile(
                this,
                "com.anni.shareimage.fileprovider",
                file
            )
        } catch (e: Exception) {
            Toast.makeText(
                this,
                "" + e.message,
                Toast.LENGTH_LONG
            ).show()
        }
        return uri
    }


    // Using qr result and adding it into sqlite DB for processing it for later

    fun puttingGeneratedDataIntoSQlite(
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
        //fetching systems time
        val calendar = Calendar.getInstance()
        // The timestamp is formatted on the calling thread in the default locale as yyyy/MM/dd
        // HH:mm:ss in 24-hour time, before the background insert starts, so it records the moment
        // of the tap.
        val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        val time = simpleDateFormat.format(calendar.time)
        //initializing helper
        val objectOfSQLLiteHelper = myLocalHelper(this)
        // The writable database is opened on the calling thread, then a new thread inserts with
        // category "history"; the method returns before the row exists, and insert errors are not
        // reported back to the caller.
        val writableDatabase = objectOfSQLLiteHelper.writableDatabase
        //putting the entry in sqlite db on a background thread
        Thread {

            objectOfSQLLiteHelper.insertGeneratedData(
                writableDatabase,
                f1,
                f2,
                f3,
                f4,
                f5,
                f6,
                time,
                codeType,
                "history",
                dataType
            )

        }.start() // end of thread

    }


    // deleting the favourite record that matches the given fields for the data type

    fun deleteCurrentFavoriteGRecord(
        sqLiteDatabase: SQLiteDatabase?,
        f1: String,
        f2: String,
        f3: String,
        f4: String,
        f5: String,
        f6: String,
        ourDataType: String
    ) {
        // Deletes synchronously on the calling thread, unlike the two insert helpers. The data
        // type decides how many of the f columns must match, and every matching row is deleted
        // whatever its code type, so duplicates go together.
        val objectOfSQLLiteHelper = myLocalHelper(this)
        // The passed database is stored in the field and then replaced by a writable one in every
        // branch below.
        database = sqLiteDatabase

        try {

            // Contact and Message match f1 and f2; Email, EmailC and Location f1 to f3; Wifi f1 to
            // f4; Calendar and MyQr f1 to f5; Phone, PhoneC, UrlC, Clipboard and any unlisted type
            // f1 only.
            when (ourDataType) {
                "MyQr" -> {
                    database = objectOfSQLLiteHelper.writableDatabase
                    database!!.execSQL(
                        "delete from favGeneratedData where f1=? and f2=? and f3=? and f4=? and f5=? and f5=?",
                        arrayOf(f1, f2, f3, f4, f5, f5)
                    )
                }
                "Wifi" -> {
                    database = objectOfSQLLiteHelper.writableDatabase
                    database!!.execSQL(
                        "delete from favGeneratedData where f1=? and f2=? and f3=? and f4=?",
                        arrayOf(f1, f2, f3, f4)
                    )
                }
                "Location" -> {
                    database = objectOfSQLLiteHelper.writableDatabase
                    database!!.execSQL(
                        "delete from favGeneratedData where f1=? and f2=? and f3=?",
                        arrayOf(f1, f2, f3)
                    )
                }
                "Contact" -> {
                    database = objectOfSQLLiteHelper.writableDatabase
                    database!!.execSQL(
                        "delete from favGeneratedData where f1=? and f2=?",
                        arrayOf(f1, f2)
                    )
                }
                "Phone" -> {
                    database = objectOfSQLLiteHelper.writableDatabase
                    database!!.execSQL("delete from favGeneratedData where f1=?", arrayOf(f1))
                }
                "PhoneC" -> {
                    database = objectOfSQLLiteHelper.writableDatabase
                    database!!.execSQL("delete from favGeneratedData where f1=?", arrayOf(f1))
                }
                "Message" -> {
                    database = objectOfSQLLiteHelper.writableDatabase
                    database!!.execSQL(
                        "delete from favGeneratedData where f1=? and f2=?",
                        arrayOf(f1, f2)
                    )
                }
                "Email" -> {
                    database = objectOfSQLLiteHelper.writableDatabase
                    database!!.execSQL(
                        "delete from favGeneratedData where f1=? and f2=? and f3=?",
                        arrayOf(f1, f2, f3)
                    )
                }
                "EmailC" -> {
                    database = objectOfSQLLiteHelper.writableDatabase
                    database!!.execSQL(
                        "delete from favGeneratedData where f1=? and f2= ? and f3=?",
                        arrayOf(f1, f2, f3)
                    )
                }
                "UrlC" -> {
                    database = objectOfSQLLiteHelper.writableDatabase
                    database!!.execSQL("delete from favGeneratedData where f1=?", arrayOf(f1))
                }
                "Calendar" -> {
                    database = objectOfSQLLiteHelper.writableDatabase
                    database!!.execSQL(
                        "delete from favGeneratedData where f1=? and f2=? and f3=? and f4=? and f5=?",
                        arrayOf(f1, f2, f3, f4, f5)
                    )
                }
                "Clipboard" -> {
                    database = objectOfSQLLiteHelper.writableDatabase
                    database!!.execSQL("delete from favGeneratedData where f1=?", arrayOf(f1))
                }
                else -> {
                    database = objectOfSQLLiteHelper.writableDatabase
                    database!!.execSQL("delete from favGeneratedData where f1=?", arrayOf(f1))
                }

            }

        } catch (e: SQLiteException) {
            // Failures are printed and swallowed, and the caller still shows its "Removed From
            // Favorites" snackbar.
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    // adding generated data into the favourites table


    fun puttingFavGenerateDataIntoSQlite(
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
        //fetching systems time
        val calendar = Calendar.getInstance()
        // Same timestamp format as the history insert.
        val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        val time = simpleDateFormat.format(calendar.time)
        //initializing helper
        val objectOfSQLLiteHelper = myLocalHelper(this)
        // As in the history insert, the row is written on a new thread, here through
        // insertFavoriteGeneratedData without a category argument; the caller flips
        // isItFavoriteData straight away without waiting for it.
        val writableDatabase = objectOfSQLLiteHelper.writableDatabase
        //putting the entry in sqlite db on a background thread
        Thread {
            objectOfSQLLiteHelper.insertFavoriteGeneratedData(
                writableDatabase,
                f1,
                f2,
                f3,
                f4,
                f5,
                f6,
                time,
                codeType,
                dataType
            )

        }.start() // end of thread


    }


    // registering the saved image with MediaStore

    private fun galleryRefresh(fileUri: File) {

        // Registers a file path with MediaStore through the DATA column so the gallery lists it;
        // saveMediaToStorage calls it only below Android 10.
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DATA, fileUri.absolutePath)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")

        contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        )
    }

    // method to save image in storage

    fun saveMediaToStorage(bitmap: Bitmap) {
        // Names the image after the current time in milliseconds plus ".jpg". From Android 10 a
        // MediaStore row under Pictures is inserted and its output stream opened; earlier versions
        // write a File in the public Pictures directory. Either way the JPEG is written at quality
        // 100 by the use block, which closes the stream.
        var image: File? = null
        val imgName = System.currentTimeMillis().toString() + ".jpg"
        var fos: OutputStream? = null

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            applicationContext.contentResolver?.also {
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, imgName)
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                values.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES
                )

                val imageUri: Uri? = it.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                fos = imageUri?.let { it1 -> it.openOutputStream(it1) }
                // The snackbar appears before the bitmap is written; if insert returns null, fos
                // stays null, the use block is skipped and nothing is written.
                showSnackbar("Saved to Photos")
            }
        } else {
            val imagesDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            image = File(imagesDir, imgName)
            fos = FileOutputStream(image)
            // The MediaStore row is registered here, before the compress call below writes the
            // bytes.
            galleryRefresh(image)
            showSnackbar("Saved to Photos")
        }

        fos?.use {
            //Finally writing the bitmap to the output stream that we opened
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
    }


    // showing snackbar

    private fun showSnackbar(msg: String) {
        // Shown on the activity's content root for the long duration.
        Snackbar.make(
            findViewById(android.R.id.content),
            msg,
            Snackbar.LENGTH_LONG
        ).show()
    }


    /**
     * Holds the storage request code and the regex validators the handlers share; the patterns
     * compile once, when the companion is initialized.
     */
    companion object {
        /**
         * Request code for the two storage permissions asked for by the save button.
         */
        private const val READ_WRITE_EXTERNAL_STORAGE_FOR_GALLERY = 1


        // input validation helpers

        fun validateMyName(name: String): Boolean {
            // find() on [a-zA-Z ]+ succeeds as soon as any letter or space appears, so "Ann3" also
            // passes.
            return try {
                Valid_My_Name!!.matcher(name).find()

            } catch (nl: NullPointerException) {
                nl.printStackTrace()
                false
            }
        }

        fun validateLocationData(name: String): Boolean {
            return try {
                // The pattern is anchored, so the whole text must be digits with optional
                // dot-separated digit groups: "48.8584" and "1.2.3" match, "48." and "+48" do not.
                onlyNumberAndDot!!.matcher(name).find()
            } catch (nl: NullPointerException) {
                nl.printStackTrace()
                false
            }

        }

        fun validateAnyEmail(anyEmail: String): Boolean {
            return try {
                VALID_MY_EMAIL_ADDRESS_!!.matcher(anyEmail).find()

            } catch (nl: NullPointerException) {
                nl.printStackTrace()
                false
            }
        }

        fun validateAnyUrl(anyUrl: String): Boolean {
            return try {
                Valid_MY_URL.matcher(anyUrl).find()

            } catch (nl: NullPointerException) {
                nl.printStackTrace()
                false
            }
        }

        fun validateAnyPhone(anyPhone: String): Boolean {
            return try {
                // Anchored to the whole text: one or more digits and hyphens only, so "555-0100"
                // matches and "+1 555" does not.
                Validate_My_Phone.matcher(anyPhone).find()
            } catch (nl: NullPointerException) {
                nl.printStackTrace()
                false
            }

        }

        // true only when every character is a digit
        fun String.onlyDigits(): Boolean {
            // Returns false at the first non-digit; an empty string skips the loop and returns
            // true. Character.isDigit also accepts non-ASCII digits.
            var b = false
            for (i in 0 until this.length) {
                if (!Character.isDigit(this[i]))
                    return b
            }
            b = true

            return b
        }

        fun rejectAllSpecialCharacters(anyString: String): Boolean {
            return try {
                // Returns true when the text has any character other than letters, space or the
                // parentheses listed in the class, so callers treat true as invalid: "Ann Lee"
                // gives false, while "Ann3" and "Ann-Lee" give true.
                Exclude_Numbers_Characters.matcher(anyString).find()
            } catch (nl: NullPointerException) {
                nl.printStackTrace()
                false
            }
        }

        val Validate_My_Phone = Pattern.compile("^[0-9-]+$")

        val VALID_MY_EMAIL_ADDRESS_ = Pattern.compile(
            "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$",
            Pattern.CASE_INSENSITIVE
        )

        val Valid_MY_URL =
            Pattern.compile("https?:\\/\\/(www\\.)?[-a-zA-Z0-9@:%._\\+~#=]{1,256}\\.[a-zA-Z0-9()]{1,6}\\b([-a-zA-Z0-9()@:%_\\+.~#?&\\/\\/=]*)\\.[a-zA-Z0-9]")

        val Valid_My_Name = Pattern.compile("[a-zA-Z ]+")

        val Exclude_Special_Characters =
            Pattern.compile("/[-._!\"`'#%&,:;<>=@{}~\\\$\\(\\)\\*\\+\\/\\\\\\?\\[\\]\\^\\|\\d]+/")

        val Exclude_Numbers_Characters = Pattern.compile("[^(A-Za-z )]")

        val onlyNumberAndDot = Pattern.compile("^\\d+(\\.\\d+)*\$")


    }
}
