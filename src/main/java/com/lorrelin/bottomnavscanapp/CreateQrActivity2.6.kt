package com.lorrelin.bottomnavscanapp

import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

/**
 * Screen that builds Location and Calendar codes; the two flags below drive the click cycle shared
 * by every branch of createQRCode.
 */
class CreateQrActivity2 : AppCompatActivity() {

    private var inputField1: EditText? = null
    private var inputField2: EditText? = null
    private var inputField3: EditText? = null
    private var inputField4: EditText? = null
    private var inputField6: EditText? = null
    private var startDatePicker: TextView? = null
    private var endDatePicker: TextView? = null
    private var startTimePicker: TextView? = null
    private var endTimePicker: TextView? = null
    private var doneBtn: ImageView? = null

    /**
     * While true, the next click generates and saves a history row; once a code is generated it is
     * set false and nothing here sets it back, so later clicks only add or remove the favorite.
     */
    private var isItHistoryData = true
    /**
     * After the first generation this flag alternates: true means the next click adds a favorite,
     * false (with isItHistoryData false) means it removes it, so the cycle runs generate, add,
     * remove, add, remove.
     */
    private var isItFavoriteData = false
    private var database: SQLiteDatabase? = null

    // Sets the click handlers that check the inputs, then add to favorites, remove from favorites or generate the code.
    private fun createQRCode() {

        if (ourType == "Location" && ourTypeOfCode == "generate_bar") {
            generateCodeBtn.setOnClickListener {
                // The checks run in this order: both first fields non-empty, both accepted by
                // validateLocationData, both at most 12 characters, third field under 20
                // characters (up to 19). The first failing check shows its own toast and nothing
                // is saved.
                if(inputField1!!.text.toString().length != 0 && inputField2!!.text.toString().length != 0){
                    if(validateLocationData(inputField1!!.text.toString()) && validateLocationData(inputField2!!.text.toString())){
                        if(inputField1!!.text.toString().length <= 12 && inputField2!!.text.toString().length <=12){
                            if (inputField3!!.text.toString().length <20){
                                // trimIndent drops the blank first and last lines and the shared
                                // indent, so the parts are joined by newlines: "12", "34" and
                                // "Park" give "L_ ,12,\n34,\nPark".
                                val locFormattedText = """
                         L_ ,${inputField1!!.text.toString()},
                         ${inputField2!!.text.toString()},
                         ${inputField3!!.text.toString()}
                        """.trimIndent()

                                if (isItFavoriteData) {
                                    puttingFavGenerateDataIntoSQlite(database,inputField1!!.text.toString(),inputField2!!.text.toString(),inputField3!!.text.toString(),"def","def",
                                        "def","generate_bar","Location")
                                    // Context.getColor needs API 23, so on older devices the
                                    // favorite is still saved but the tint is not changed.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        doneBtn!!.setColorFilter(getColor(R.color.purple_700))
                                    }
                                    showSnackbar("Added To Favorites")
                                    isItFavoriteData = false


                                }else if(!isItFavoriteData and !isItHistoryData){

                                    doneBtn!!.setColorFilter(getColor(R.color.grey))
                                    // These are the same values as the favorite insert above,
                                    // without the code type argument.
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
                                        // The history row and the switch to favorite mode happen
                                        // only when generation returns true; otherwise the flags
                                        // stay as they were and the next click tries to generate
                                        // again.
                                        if (buttonGenerate_Bar_Code(locFormattedText)) {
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

            generateQRCode.setOnClickListener{
                if(inputField1!!.text.toString().length != 0 && inputField4!!.text.toString().length != 0){
                    // Only the first field and inputField4 are limited here (20 and 30
                    // characters); inputField6 and the date and time texts have no length limit.
                    if(inputField1!!.text.toString().length <= 20 && inputField4!!.text.toString().length <= 30) {

                        // Same layout as the Location text, one value per line: "Z_
                        // ,name,\nplace,\nnote,\nstart date,\nend date,\nstart time,\nend time".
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
                            // The start and end dates are stored as one value joined by a comma,
                            // and the start and end times likewise.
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

                            doneBtn!!.setColorFilter(getColor(R.color.grey))
                            deleteCurrentFavoriteGRecord(database, inputField1!!.text.toString(),inputField4!!.text.toString(), inputField6!!.text.toString(),
                                startDatePicker!!.text.toString() + "," + endDatePicker!!.text.toString(), startTimePicker!!.text.toString() + "," +
                                        endTimePicker!!.text.toString(),
                                "def","Calendar"
                                )
                            showSnackbar("Removed From Favorites")


                        } else {
                            // The result of generateQRCode is not looked at, so the history row is
                            // written and history mode ends on every click that reaches this path.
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
                        // This toggle runs after whichever branch ran above: after generating it
                        // becomes true so the next click adds, after adding it becomes false,
                        // after removing it becomes true again.
                        isItFavoriteData =!isItFavoriteData
                    }else {
                        Toast.makeText(this,"Event Name or Location Details are too long",Toast.LENGTH_SHORT).show()
                    }

                }else {
                    Toast.makeText(this,"Please Enter Calendar Info",Toast.LENGTH_SHORT).show()
                }
            }

        }else if (ourType == "Calendar" && ourTypeOfCode == "generate_bar"){

            generateCodeBtn.setOnClickListener{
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
                            // This branch flips the flag inside each path rather than once at the
                            // end; the resulting cycle is the same as in the QR branch.
                            isItFavoriteData =!isItFavoriteData

                        }else if(!isItFavoriteData and !isItHistoryData){

                            doneBtn!!.setColorFilter(getColor(R.color.grey))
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
                            // As in the Location branch, history and favorite mode begin only when
                            // generation returns true.
                            if (buttonGenerate_Bar_Code(functionText)) {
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
}
