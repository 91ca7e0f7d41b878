package com.lorrelin.bottomnavscanapp

import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

/**
 * Each click handler checks the input, then moves the done button through three states. The first
 * valid click draws the code and writes a history row. After that, clicks alternate between adding
 * and removing the same entry as a favorite.
 */
class CreateQrActivity2 : AppCompatActivity() {

    // UI Components
    private var inputField1: EditText? = null
    /**
     * Every handler dereferences these views with !!, so they must be assigned before any click
     * handler runs.
     */
    private var inputField2: EditText? = null
    private var inputField6: EditText? = null
    private var doneBtn: ImageView? = null
    private var wifiOptions: Spinner? = null

    // SQLite Database
    private var database: SQLiteDatabase? = null

    // Boolean variables to track favorite and history data
    private var isItFavoriteData = false
    /**
     * Starting with history true and favorite false sends the first valid click to the generate
     * branch. Generating sets favorite true and history false, and from then on only favorite
     * flips.
     */
    private var isItHistoryData = true


    private fun onUrlClick(view: View?) {
        // This is checked on the raw input before validation, so anything under 10 characters
        // never reaches validateAnyUrl.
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
                    // Context.getColor(int) exists only from API 23, so on older devices adding a
                    // favorite leaves the icon tint unchanged.
                    doneBtn!!.setColorFilter(getColor(R.color.purple_700))
                }

                showSnackbar("Added To Favorites")
                // With history already false, the next click on the same input takes the removal
                // branch.
                isItFavoriteData = false
            } else if (!isItFavoriteData && !isItHistoryData) {
                // Set the color filter
                doneBtn!!.setColorFilter(getColor(R.color.grey))
                // Removal passes the same field values and type label that were used when the
                // favorite was stored, which is what makes the record match. Changing either side
                // stops removal from finding it.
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

                if (data.length > 80) {
                    Toast.makeText(
                        this,
                        "Dear User Characters Length Can Not Be Greater Than 80!",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // History is written only when the barcode is produced. On failure both flags
                    // stay as they were, so the next click tries again.
                    if (buttonGenerate_Bar_Code(data)) {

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

    private fun onMessageClick(view: View?) {
        // Both number and message are required; an empty field stops here, before number
        // validation.
        if (inputField1!!.text.toString().length == 0 || inputField6!!.text.toString().length == 0) {
            Toast.makeText(this, "Please Enter Message Info", Toast.LENGTH_SHORT).show()
            return
        }

        else if (!validateAnyPhone(inputField1!!.text.toString())) {
            Toast.makeText(this, "Please Enter Valid Number", Toast.LENGTH_SHORT).show()
            return
        }


            // Together with the next check, only numbers of 8 to 19 characters reach the final
            // else.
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

            // trimIndent drops the shared indentation and the blank first and last lines. Number
            // "5551234567" with message "hi" gives "C_ ,5551234567,\nhi".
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

                doneBtn!!.setColorFilter(getColor(R.color.grey))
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

                // Nothing here depends on the outcome of generateQRCode; the history row and state
                // change always follow it.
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


    private fun onContactClick(view: View?) {
        if (inputField1!!.text.toString().length == 0 || inputField6!!.text.toString().length == 0) {
            Toast.makeText(this, "Please Enter Message Info ", Toast.LENGTH_SHORT).show()
            return
        }


            // Here the length limit is checked before validateAnyPhone, so an entry of 20 or more
            // characters gets "Number is too long" whatever its content.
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
            // history is written only when buttonGenerate_Bar_Code returns true.
            val data = """
                        C_ ,${inputField1!!.text},
                        ${inputField6!!.text}
                        """.trimIndent()

            if (isItFavoriteData) {

                // Stored under the "Message" type label; the removal below must use the same label
                // to match.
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

                doneBtn!!.setColorFilter(getColor(R.color.grey))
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

                if (buttonGenerate_Bar_Code(data)) {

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

    private fun onWifiClick(view: View?) {
        // Only the network name is required at this point; a password is demanded later, and only
        // for WPA/WPA2 and WEP.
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
        val isWifiHidden = findViewById<View>(R.id.is_wifi_hidden) as CheckBox
        // The checkbox is kept as the text "Yes" or "No", both in the payload and in the database
        // row.
        val isHidden = if (isWifiHidden.isChecked) "Yes" else "No"

        // Check if the Wi-Fi network is open or secured
        val securityType = wifiOptions!!.selectedItem.toString()
        // Compared against the spinner's display text, so renaming a spinner entry changes which
        // branch runs.
        if (securityType == "No password") {
            // Open Wi-Fi network
            val data = """
     S_ , ${inputField1!!.text},
      Null,
      $securityType,
      $isHidden
     """.trimIndent()

            // For an open network the payload carries the literal "Null" as the password, while
            // the stored row keeps whatever text is in the password field.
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
                doneBtn!!.setColorFilter(getColor(R.color.grey))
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
                // An empty name is already rejected at the top, so in practice only a missing
                // password stops here.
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
                    doneBtn!!.setColorFilter(getColor(R.color.grey))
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


}
