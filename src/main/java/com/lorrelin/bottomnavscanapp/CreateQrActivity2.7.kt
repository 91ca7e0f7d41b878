package com.lorrelin.bottomnavscanapp

import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

/**
 * Collects up to six fields and checks them. The first valid click generates a QR code or barcode
 * and records it. Later clicks on the same handler add the entry to favorites or remove it, in
 * turn.
 */
class CreateQrActivity2 : AppCompatActivity() {

    private var choiceText: TextView? = null
    private var choiceIcon : ImageView? = null

    private var database: SQLiteDatabase? = null
    private var doneBtn: ImageView? = null

    private var isItFavoriteData: Boolean = false // true when the next click adds the entry to favorites

    /**
     * Stays true until the first successful generation. While it is true and isItFavoriteData is
     * false, a click generates instead of toggling favorites.
     */
    private var isItHistoryData: Boolean = true

    private var inputField1: EditText? = null
    private var inputField2: EditText? = null
    private var inputField3: EditText? = null
    private var inputField4: EditText? = null
    private var inputField5: EditText? = null
    private var inputField6: EditText? = null

    private var messageText: TextView? = null

    /**
     * Checks run in a fixed order and only the first failure shows a toast. Fields 1 to 5 must be
     * non-empty, while field 6 may be empty.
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
                // The contact must pass validateAnyPhone, be longer than 7 characters and, further
                // down, shorter than 20. That allows 8 to 19 characters.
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
                        // Context.getColor(int) exists from API 23. Below that, the tint is
                        // skipped but the favorite row is still written.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            activity.doneBtn!!.setColorFilter(getColor(R.color.purple_700))
                        }
                        showSnackbar("Added To Favorites")
                        // The next click on this form takes the removal branch.
                        isItFavoriteData = false

                    }else if(!isItFavoriteData && !isItHistoryData) {         // entry is a favorite: remove it
                        activity.doneBtn!!.setColorFilter(getColor(R.color.grey))
                        // Only the field values and "MyQr" are passed; the generate_qr tag is not.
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

                        // The next click adds the favorite again, so add and remove alternate from
                        // here on.
                        isItFavoriteData = true
                    }else{
                        // The return value of generateQRCode is not checked, so the history row is
                        // written whatever it returns.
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
                        // isItHistoryData is never set back to true in this class. From now on
                        // this instance only toggles favorites and never generates again.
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
     * Follows the same steps as onGenerateQrClick but builds a barcode and tags its rows
     * "generate_bar".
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
                        // The flag is cleared before the snackbar here, whereas the QR handler
                        // shows the snackbar first.
                        isItFavoriteData = false
                        showSnackbar("Added To Favorites")

                    }else if(!isItFavoriteData && !isItHistoryData) {         // entry is a favorite: remove it
                        activity.doneBtn!!.setColorFilter(getColor(R.color.grey))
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
                        // The row is stored and the state advanced only when generation reports
                        // true. On false both flags stay as they were, so the next click tries to
                        // generate again.
                        if(buttonGenerate_Bar_Code(myQrSaveChecked)) {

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
     * GONE, unlike INVISIBLE, also frees the hidden views' layout space. Fields 1, 2 and 6 are
     * relabelled but keep their input types.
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

    private fun showOnlyContactViews() {
        inputField3!!.visibility = View.GONE
        inputField4!!.visibility = View.GONE
        inputField5!!.visibility = View.GONE
        messageText!!.visibility = View.GONE
        inputField6!!.visibility = View.GONE
        inputField1!!.hint = "Name"
        inputField2!!.hint = "Number"
        // Field 2 now shows a phone keypad, since it holds the number in this layout.
        inputField2!!.inputType = InputType.TYPE_CLASS_PHONE
        choiceIcon!!.setImageDrawable(ContextCompat.getDrawable(applicationContext,R.drawable.ic_contactbook))
        choiceText!!.text = "Contact"
    }
}
