package com.lorrelin.bottomnavscanapp

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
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

import androidmads.library.qrgenearator.QRGEncoder

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import java.util.Calendar
import java.util.regex.Pattern

/**
 * Screen for one code type, chosen by the "key" extra, with date, time and Wi-Fi inputs plus save
 * and share of the image shown in qrCodeIV.
 */
class CreateQrActivity2 : AppCompatActivity() {
    private var doneBtn: ImageView? = null
    private var backBtn: ImageView? = null
    private var bitmap: Bitmap? = null
    private var qrgEncoder: QRGEncoder? = null
    private var choiceText: TextView? = null
    private var messageText: TextView? = null
    private var choiceIcon: ImageView? = null
    private var inputField1: EditText? = null
    private var inputField2: EditText? = null
    private var inputField3: EditText? = null
    private var inputField4: EditText? = null
    private var inputField5: EditText? = null
    var userChoice: String? = null
    private var wifiOptions: Spinner? = null
    private var inputField6: EditText? = null
    private var isWifiHidden: CheckBox? = null
    private var isItFavoriteData = false
    private var isItHistoryData = true
    private val changeFavColor = true
    private var startTimePicker: TextView? = null
    private var endTimePicker: TextView? = null
    private var qrCodeIV: ImageView? = null
    private var sharedPreferences: SharedPreferences? = null
    private var context: Context? = null
    private var database: SQLiteDatabase? = null
    private var startDateTimeMessage: TextView? = null
    private var endDateTimeMessage: TextView? = null
    private var startDateTimePicker: LinearLayout? = null
    private var endDateTimePicker: LinearLayout? = null
    private var saveBtn: Button? = null
    private var shareBtn: Button? = null
    private var saveSharebtnLayout: LinearLayout? = null
    private var startDatePicker: TextView? = null
    private var endDatePicker: TextView? = null
    private var picker: DatePickerDialog? = null
    var mFusedLocationClient: FusedLocationProviderClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_qractivity)

        // Must run first: every listener below dereferences these views with !!, so a view read
        // before this call would throw.
        initilizingView()

        // this is used for changing color of status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // statusBarColor only takes effect while the window draws its own system bar
            // backgrounds, so this flag is set before the color.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = getColor(R.color.white)
        }





        // Throws if the activity is started with no extras at all; a missing "key" just leaves
        // userChoice null.
        userChoice =
            intent.extras!!.getString("key");


        // this is used to hide the soft input keyboard every time create barcode/qr code is
        // open, it will not open by itself and open by user on tap
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        if (userChoice != null) {
            when (userChoice) {


                "Bar_Code_MYQR", "Bar_Code_Wifi", "Qr_Code_MYQR", "Qr_Code_Wifi", "Bar_Code_Email", "Bar_Code_Phone", "Bar_Code_Location", "Bar_Code_Contact", "Bar_Code_Message", "Qr_Code_Location", "Bar_Code_Website", "Bar_Code_Clipboard", "Qr_Code_Contact", "Qr_Code_Message", "Qr_Code_Website", "Qr_Code_Clipboard", "Bar_Code_Calendar", "Qr_Code_Email", "Qr_Code_Phone", "Qr_Code_Calendar" -> {
                    // Only the listed type strings reach createQRCode; any other value leaves the
                    // screen showing its empty inputs.
                    createQRCode(userChoice!!)
                }
            };
        }


//        wifi  drop menu
        wifiOptions!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View,
                position: Int,
                id: Long
            ) {
                // Positions 0 and 1 show inputField2 and position 2 hides it; any other position
                // leaves its visibility as it was.
                when (position) {
                    0 -> inputField2!!.visibility = View.VISIBLE

                    1 -> inputField2!!.visibility = View.VISIBLE

                    2 -> inputField2!!.visibility = View.GONE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }








//        for picking date
        startDatePicker!!.setOnClickListener {
            // The dialog opens on today's date. The month arrives zero-based and is shown
            // one-based, so month index 2 is written as 3.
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
            // Days before today cannot be picked; the one-second margin keeps minDate just behind
            // the current instant.
            picker!!.datePicker.minDate = System.currentTimeMillis() - 1000 // Subtract 1 second from the current time
            picker!!.show()
        }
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
            // The dialog uses 24-hour mode, and minutes are not zero-padded, so 9:05 is written as
            // "9:5".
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
            val requiredPermission = arrayOf(
                READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE
            )
            // This is true only when both permissions are denied; if either one is granted, the
            // capture goes ahead without a request.
            val checkVal = ContextCompat.checkSelfPermission(
                this@CreateQrActivity2,
                READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this@CreateQrActivity2,
                WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
            if (checkVal) {
                // The click ends here. The image is not saved in this pass, so the user has to tap
                // again after granting.
                requestPermissions(
                    requiredPermission,
                    READ_WRITE_EXTERNAL_STORAGE_FOR_GALLERY
                )
                return@setOnClickListener
            }
            // The view is rendered into its drawing cache so the image can be captured exactly as
            // it is displayed.
            qrCodeIV!!.isDrawingCacheEnabled = true
            qrCodeIV!!.buildDrawingCache(true)
            // The cache bitmap is copied before the cache is disabled, because disabling it
            // releases the cached bitmap.
            val b: Bitmap = Bitmap.createBitmap(qrCodeIV!!.drawingCache)
            qrCodeIV!!.setDrawingCacheEnabled(false)
            saveMediaToStorage(b)


        }


        //share qr and barcode image

        shareBtn!!.setOnClickListener {
            // Get the bitmap from the ImageView
            val drawable = qrCodeIV!!.drawable
            // Throws if qrCodeIV has no drawable yet or holds one that is not a BitmapDrawable.
            val bitmap = (drawable as BitmapDrawable).bitmap
            // Do something with the bitmap
            shareImageandText(bitmap)

        }


        backBtn!!.setOnClickListener { finish() }

        // for alert dialog
        sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE)

    }

    // this function will write the value of shared preferences in local storage to know that
    // whether user has checked  the checkbox or not
    private fun writingForAlertDialog(showAlertDialog: Boolean) {
        // Fetched again here, so this works even when called before onCreate has assigned
        // sharedPreferences.
        sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE)
        val sharedPreferencesEditor: SharedPreferences.Editor = sharedPreferences!!.edit()
        sharedPreferencesEditor.putBoolean("shouldAlertShow", showAlertDialog)
        // commit writes synchronously on this thread. Its success result is ignored.
        sharedPreferencesEditor.commit()
    }


    /**
     * Only results carrying this request code are handled in onRequestPermissionsResult.
     */
    var PERMISSION_ID = 44


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denial, or an empty result from a cancelled request, stores shouldAlertShow = true and
        // closes the screen.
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



    private var shouldIshowAlertDialog = true
    /**
     * Re-read on every resume so a value stored while the screen was away is picked up, with true
     * as the default when none is stored.
     */
    override fun onResume() {
        super.onResume()
        //getting boolean value from shared preferences
        shouldIshowAlertDialog = sharedPreferences!!.getBoolean("shouldAlertShow", true)

        if (userChoice!!.equals("Qr_Code_Location") || userChoice!!.equals("Bar_Code_Location")) {
        }


    }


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

    companion object {
        /**
         * Request code sent with the storage permission request from the save button.
         */
        private const val READ_WRITE_EXTERNAL_STORAGE_FOR_GALLERY = 1

        //email regex
        private val VALID_MY_EMAIL_ADDRESS_: Pattern =
            Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE)


        //url regex

        private val Valid_MY_URL: Pattern =
            Pattern.compile("https?:\\/\\/(www\\.)?[-a-zA-Z0-9@:%._\\+~#=]{1,256}\\.[a-zA-Z0-9()]{1,6}\\b([-a-zA-Z0-9()@:%_\\+.~#?&\\/\\/=]*)\\.[a-zA-Z0-9]")


        // phone number regex
        private val Validate_My_Phone: Pattern =
            Pattern.compile(
                "^[0-9-]+$"
            )


        /**
         * This pattern has no anchors, so whether the whole input must match depends on calling
         * matches() rather than find().
         */
        private val Valid_My_Name: Pattern = Pattern.compile("[a-zA-Z ]+")


        private val Exclude_Special_Characters: Pattern =
            Pattern.compile("/[-._!\"`'#%&,:;<>=@{}~\\$\\(\\)\\*\\+\\/\\\\\\?\\[\\]\\^\\|\\d]+/")
        /**
         * Matches any single character that is not a letter, a space or a parenthesis, since the
         * parentheses sit inside the class.
         */
        private val Exclude_Numbers_Characters: Pattern = Pattern.compile("[^(A-Za-z )]")
        /**
         * Digit groups joined by single dots: "1.2.3" matches, while "1." and ".5" do not.
         */
        private val onlyNumberAndDot: Pattern = Pattern.compile("^\\d+(\\.\\d+)*$")
    }
}
