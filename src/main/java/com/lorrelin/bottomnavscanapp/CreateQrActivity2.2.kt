package com.lorrelin.bottomnavscanapp

import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.text.InputType
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

/**
 * Builds a QR code or a bar code from the form fields, picked by the choice string passed to
 * createQRCode. Only the email choices record history and favorites; the other choices just
 * generate.
 */
class CreateQrActivity2 : AppCompatActivity() {

    private var doneBtn: ImageView? = null


    // variable to decide we are dealing with qr code or bar code
    private var isCodeQR: Boolean = true

    private var database: SQLiteDatabase? = null


    // fields that have been used this activity
    private var inputField1: EditText? = null // if there is only two hint
    // eg: mobile no and SIM, Title and Website etc

    private var inputField2: EditText? = null // if there is only two hint

    private var inputField3: EditText? = null // if there is only three hint
    // eg: Name lastname and mobile Number

    private var inputField4: EditText? = null // if there is only four hint
    // eg add, password, ssid , hidden network etc

    private var inputField5: EditText? = null // if there is only four hint
    // eg: bssid , and encryption

    private var inputField6: EditText? = null // if there is only two or three or four hint
    // eg:Email, text, location, clipboard

    private var webSiteSpinnerField1: Spinner? = null // used for Website in which user first chose
    // https or http or ftp:


    private var isItFavoriteData : Boolean = false
    /**
     * These two flags drive the done button in the email choices as a cycle. Starting from false
     * and true, the first click generates and saves history, the second adds a favorite, and the
     * third removes it. Later clicks keep alternating between add and remove. The flags belong to
     * the activity, not to one choice, and nothing here resets them when the fields change.
     */
    private var isItHistoryData : Boolean = true

    private fun createQRCode(choice: String) {

        // Each call replaces the done button's listener. A choice not listed here leaves the
        // previous listener in place. Field values are read when the button is clicked, not when
        // the listener is set.
        when (choice) {

            "Bar_Code_Contact" -> {
                showOnlyContactViews()
                doneBtn!!.setOnClickListener {
                    isCodeQR = false
                    // The bar code contact encodes inputField1 only, while the QR contact joins
                    // three fields.
                    buttonGenerate_Bar_Code(inputField1!!.text.toString())

                }
            }
            "Qr_Code_Contact" -> {
                showOnlyContactViews()
                doneBtn!!.setOnClickListener {
                    isCodeQR = true
                    // Joins the three contact fields after a "W_," prefix, each followed by ",
                    // \n", and ends with a line holding one space.
                    generateQRCode(
                        "W_,${inputField1!!.text}, \n" +
                                "${inputField2!!.text.toString()}, \n" +
                                "${inputField3!!.text.toString()}, \n" +
                                " \n"
                    )

                }
            }
            "Bar_Code_Email" -> {
                showOnlyEmailViews()
                doneBtn!!.setOnClickListener {
                    // All three email fields must be non-empty. Spaces count as content, since
                    // only isEmpty is checked.
                    if (inputField1!!.text.toString().isEmpty() || inputField2!!.text.toString().isEmpty() || inputField6!!.text.toString().isEmpty()) {
                        Toast.makeText(this, "Please Enter Email Info", Toast.LENGTH_SHORT).show()
                    } else {
                        if (validateAnyEmail(inputField1!!.getText().toString())) {
                            // Limits apply to the address and subject only. An address of 35 or
                            // more characters, or a subject of 24 or more, stops the click. The
                            // body has no limit.
                            if (inputField1!!.text.toString().length < 35 && inputField2!!.text.toString().length < 24) {
                                val inputDataToGenerateEmail = (" \n" +
                                        "                        E_ , ${inputField1!!.text.toString()},\n" +
                                        "                        ${inputField2!!.text.toString()},\n" +
                                        "                        ${inputField6!!.text}\n" +
                                        "                        ").trimIndent()



                                // Reached only after a successful generation has set this flag.
                                // The return keeps the click from also regenerating and saving
                                // history again.
                                if (isItFavoriteData){
                                    // f4 to f6 are filled with "def" because an email uses only
                                    // three fields.
                                    puttingFavGenerateDataIntoSQlite(
                                        database = database,
                                        f1 = inputField1!!.text.toString(),
                                        f2 = inputField2!!.text.toString(),
                                        f3 = inputField6!!.text.toString(),
                                        f4 = "def",
                                        f5 = "def",
                                        f6 = "def",
                                        codeType = "generate_bar",
                                        dataType = "EmailC",
                                    )
                                    // Context.getColor(int) exists from API 23 (M), hence the
                                    // check; below that the tint is left as it was.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        doneBtn!!.setColorFilter(getColor(R.color.purple_700));
                                    }
                                    showSnackbar("Added To Favorites")
                                    isItFavoriteData = false
                                    return@setOnClickListener
                                }
                                // Both flags false means the record was just added as a favorite,
                                // so this click takes it back out.
                                if (!isItFavoriteData && !isItHistoryData){
                                    doneBtn!!.setColorFilter(getColor(R.color.grey));
                                    // Passes the same f1 to f6 and data type as the add above, so
                                    // the stored favorite can be matched.
                                    deleteCurrentFavoriteGRecord(
                                        database = database,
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

                                // History is saved and the cycle advanced only when the bar code
                                // was produced. On false, both flags stay as they were and the
                                // next click tries again.
                                if (buttonGenerate_Bar_Code(inputDataToGenerateEmail)){
                                    puttingGeneratedDataIntoSQlite(
                                        database = database,
                                        f1 = inputField1!!.text.toString(),
                                        f2 = inputField2!!.text.toString(),
                                        f3 = inputField6!!.text.toString(),
                                        f4 = "def",
                                        f5 = "def",
                                        f6 = "def",
                                        codeType = "generate_bar",
                                        dataType = "EmailC",
                                    )
                                    // Switches the button icon so later clicks act as adding or
                                    // removing a favorite.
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


                                // Unlike the bar code case, these three branches share the flag
                                // flip at the end instead of returning early.
                                if (isItFavoriteData){
                                    puttingFavGenerateDataIntoSQlite(
                                        database = database,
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
                                    doneBtn!!.setColorFilter(getColor(R.color.grey));
                                    deleteCurrentFavoriteGRecord(
                                        database = database,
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

                                    generateQRCode(inputDataToGenerateEmail)

                                    puttingGeneratedDataIntoSQlite(
                                        database = database,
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


                                // Flips the flag after whichever branch ran. After generating it
                                // becomes true, so the next click adds a favorite. After adding it
                                // becomes false, so the next click removes. After removing it
                                // becomes true again.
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
                    buttonGenerate_Bar_Code(inputField1!!.text.toString())

                }
            }
            "Qr_Code_Phone" -> {
                ShowOnlyPhoneViews()
                doneBtn!!.setOnClickListener {
                    isCodeQR = true
                    generateQRCode(inputField1!!.text.toString())
                }
            }
            "Bar_Code_Website" -> {
                ShowOnlyWebsiteViews()
                doneBtn!!.setOnClickListener {
                    isCodeQR = false
                    buttonGenerate_Bar_Code(webSiteSpinnerField1!!.selectedItem.toString() + inputField1!!.text.toString())

                }
            }
            "Qr_Code_Website" -> {
                ShowOnlyWebsiteViews()
                doneBtn!!.setOnClickListener {
                    isCodeQR = true
                    generateQRCode(webSiteSpinnerField1!!.selectedItem.toString() + inputField1!!.text.toString())

                }
            }
            "Bar_Code_Message" -> {
                ShowOnlyMessageViews()
                doneBtn!!.setOnClickListener {
                    isCodeQR = false
                    buttonGenerate_Bar_Code("${inputField1!!.text.toString()} , \n" +
                            "${inputField2!!.text.toString()}")

                }
            }
            "Qr_Code_Message" -> {
                ShowOnlyMessageViews()
                doneBtn!!.setOnClickListener {
                    isCodeQR = true
                    generateQRCode("${inputField1!!.text.toString()} , \n" +
                            "${inputField2!!.text.toString()}")

                }
            }
            "Bar_Code_Wifi" -> {

                ShowOnlyWifiViews()
                doneBtn!!.setOnClickListener {
                    isCodeQR = false
                    // The same spinner view that supplies the website scheme supplies the
                    // encryption here. Its text is kept in currentEncryptionFromSpinner before the
                    // payload is built.
                    currentEncryptionFromSpinner = webSiteSpinnerField1!!.selectedItem.toString()
                    buttonGenerate_Bar_Code("E_ ,${inputField1!!.text.toString()},\n" +
                            "${currentEncryptionFromSpinner},\n" +
                            "${inputField4!!.text.toString()},\n" +
                            "${inputField5!!.text.toString()},\n" +
                            "${currentNetWorkFromSpinner()}")
                }
            }
            "Qr_Code_Wifi" -> {

                ShowOnlyWifiViews()
                doneBtn!!.setOnClickListener {
                    isCodeQR = true
                    currentEncryptionFromSpinner = webSiteSpinnerField1!!.selectedItem.toString()
                }
            }
            "Bar_Code_Clipboard" -> {
                ShowOnlyClipboardViews()
                doneBtn!!.setOnClickListener {
                    isCodeQR = false
                        buttonGenerate_Bar_Code(inputField6!!.text.toString())
                }
            }
            "Qr_Code_Clipboard" -> {
                ShowOnlyClipboardViews()
                doneBtn!!.setOnClickListener {
                    isCodeQR = true
                    generateQRCode( inputField6!!.text.toString())
                }
            }
            "Bar_Code_Location" -> {
                showOnlyLocationViews()
                doneBtn!!.setOnClickListener {
                    isCodeQR = false
                    buttonGenerate_Bar_Code( "W_, ${inputField1!!.text}")
                }
            }
            "Qr_Code_Location" -> {
                showOnlyLocationViews()
                doneBtn!!.setOnClickListener {
                    isCodeQR = true
                    generateQRCode( "W_, ${inputField1!!.text}")
                }
            }
            "Bar_Code_Calendar" -> {
                showOnlyCalendarViews()


                doneBtn!!.setOnClickListener {
                    isCodeQR = false
                    buttonGenerate_Bar_Code("W_, \n" +
                            "${inputField1!!.text}, \n" +
                            "${inputField2!!.text}, \n" +
                            "${inputField6!!.text}, \n")
                }
            }
            "Qr_Code_Calendar" -> {
                showOnlyCalendarViews()


                doneBtn!!.setOnClickListener {
                    isCodeQR = true
                    generateQRCode("W_, \n" +
                            "${inputField1!!.text} ,\n" +
                            "${inputField2!!.text} ,\n" +
                            "${inputField6!!.text} \n")
                }
            }
            "Bar_Code_MYQR" -> {

                // No views are shown or hidden for this choice; only the keyboard of inputField4
                // is switched to phone input.
                inputField4!!.inputType = InputType.TYPE_CLASS_PHONE
                doneBtn!!.setOnClickListener {
                    isCodeQR = false
                    buttonGenerate_Bar_Code(inputField4!!.text.toString())

                }
            }
            "Qr_Code_MYQR" -> {
                inputField4!!.inputType = InputType.TYPE_CLASS_PHONE
                doneBtn!!.setOnClickListener {
                    isCodeQR = true
                    generateQRCode(inputField4!!.text.toString())

                }
            }

        }
    }

}
