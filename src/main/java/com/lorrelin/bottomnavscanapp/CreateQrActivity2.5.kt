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

// This file shows one part of the class CreateQrActivity2. This part holds the click handlers
// that save or generate Wi-Fi, clipboard and location entries, and that toggle their favorite state.
// Members used here that other parts declare:
//   private fun generateQRCode(qrText: String)
//   private fun buttonGenerate_Bar_Code(barCodeText: String): Boolean
//   fun puttingGeneratedDataIntoSQlite(sqLiteDatabase: SQLiteDatabase?, f1: String, f2: String, f3: String, f4: String, f5: String, f6: String, codeType: String, dataType: String)
//   fun deleteCurrentFavoriteGRecord(sqLiteDatabase: SQLiteDatabase?, f1: String, f2: String, f3: String, f4: String, f5: String, f6: String, ourDataType: String)
//   fun puttingFavGenerateDataIntoSQlite(sqLiteDatabase: SQLiteDatabase?, f1: String, f2: String, f3: String, f4: String, f5: String, f6: String, codeType: String, dataType: String)
//   private fun showSnackbar(message: String)
//   companion object Companion
class CreateQrActivity2 : AppCompatActivity() {

     private var doneBtn: ImageView? =null
     private var wifiOptions: Spinner? =null
     private var inputField1: EditText? =null
     private var inputField2: EditText? =null
     private var inputField3: EditText? =null
     private var inputField6: EditText? =null
     private var database: SQLiteDatabase? =null
     private var isItFavoriteData = false
     private var isItHistoryData = true

    /**
     * Each click advances one state machine. It starts with isItHistoryData true and
     * isItFavoriteData false, so the first successful click generates the code and saves it to
     * history. After that, clicks alternate between adding to favorites and removing from
     * favorites.
     */
    private fun dataWithWifi(activity:CreateQrActivity2,vararg v:View){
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

            // The match is on the spinner's displayed text, so these strings must equal the
            // spinner entries exactly.
            if(wifiTypeText == "No password"){

                // With no password, the code text holds the literal "Null", while the database
                // rows still get whatever is in inputField2.
                val data = """
     S_ , ${inputField1!!.text},
      Null,
      $wifiTypeText,
      $isHiddenText
     """.trimIndent()


                // Branch order matters. The favorite test must come before the removal test,
                // because after generation isItFavoriteData is true and isItHistoryData is false.
                // Reordering would remove a favorite before it was ever added.
                if( activity.isItFavoriteData){
                activity.puttingFavGenerateDataIntoSQlite(database,"${inputField1!!.text}","${inputField2!!.text}","${wifiTypeText}","${isHiddenText}","def","def","generate_bar","Wifi")
                // Context.getColor(int) exists only from API 23 (M). Below that, the tint is left
                // unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                     doneBtn!!.setColorFilter(getColor(R.color.purple_700))
                }
                 showSnackbar("Added To Favorites")
                activity.isItFavoriteData=false
            }else if(!activity.isItFavoriteData && !activity.isItHistoryData){
                 doneBtn!!.setColorFilter(getColor(R.color.grey))
                // The removal passes the same field values as the insert above it, plus the "Wifi"
                // data type, but no code type.
                activity.deleteCurrentFavoriteGRecord(database,"${inputField1!!.text}","${inputField2!!.text}","${wifiTypeText}","${isHiddenText}","def","def","Wifi")
                showSnackbar("Removed From Favorites")
                activity.isItFavoriteData=true
            }
            else{
                // The limit counts the whole built text, including the prefix, commas, line breaks
                // and the indent that trimIndent keeps. For name "Home" with no password and not
                // hidden, the text is "S_ , Home,\n Null,\n No password,\n No", which is 35
                // characters.
                if(data.length > 80){
                    Toast.makeText(activity,"Dear User Characters Length Can Not Be Greater Than 80!",Toast.LENGTH_LONG).show()
                    return
                } else if(activity.buttonGenerate_Bar_Code(data)){
                    activity.puttingGeneratedDataIntoSQlite(database,"${inputField1!!.text}","${inputField2!!.text}","${wifiTypeText}","${isHiddenText}","def","def","generate_bar","Wifi")
                    // The button switches to the favorites icon only when generation succeeds. A
                    // failed generation leaves both flags unchanged, so the next click tries
                    // generating again.
                    doneBtn!!.setImageResource(R.drawable.ic_favorites)
                    isItHistoryData=false
                    activity.isItFavoriteData=true
                }
            }
                }
            else if(wifiTypeText.equals("WPA/WPA2") || wifiTypeText.equals("WEP")){
                // Secured networks need both a name and a password.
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
                        doneBtn!!.setColorFilter(getColor(R.color.grey))
                        activity.deleteCurrentFavoriteGRecord(database, "${inputField1!!.text}", "${inputField2!!.text}", "${wifiTypeText}", "${isHiddenText}", "def", "def", "Wifi")
                        showSnackbar("Removed From Favorites")
                        activity.isItFavoriteData=true
                    }else{
                        if(wifiText.length > 80){
                            Toast.makeText(activity, "Dear User Characters Length Can Not Be Greater Than 80!", Toast.LENGTH_LONG).show()
                        } else if(activity.buttonGenerate_Bar_Code(wifiText)){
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
     * This handler produces a QR code and saves with code type "generate_qr". The text has no
     * length limit here.
     */
    private fun dataWithClipBoard(activity:CreateQrActivity2,vararg v:View){

        if( activity.inputField6!!.text.toString().isEmpty()){
                Toast.makeText(activity, "Please Enter Clipbaord Info", Toast.LENGTH_SHORT).show()

            }else{

           // "T_ ," marks clipboard text in the encoded content.
           val text = "T_ ,${activity.inputField6!!.text}"

            if(activity.isItFavoriteData){
                // Unused fields are filled with "def" so that every row supplies all six fields.
                activity.puttingFavGenerateDataIntoSQlite(database,"${inputField6!!.text}","def","def","def","def","def","generate_qr","Clipboard")
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                     doneBtn!!.setColorFilter(getColor(R.color.purple_700))
                }
                 showSnackbar("Added To Favorites")
                activity.isItFavoriteData=false
            }else if(!activity.isItFavoriteData && !activity.isItHistoryData){
                 doneBtn!!.setColorFilter(getColor(R.color.grey))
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
     * This handler is the barcode variant of dataWithClipBoard. It saves with code type
     * "generate_bar" and changes state only if buttonGenerate_Bar_Code returns true.
     */
    private fun clipBoardeButtonDoneWhenAddedToFavorites(activity:CreateQrActivity2,vararg v:View){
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
                 doneBtn!!.setColorFilter(getColor(R.color.grey))
                activity.deleteCurrentFavoriteGRecord(database,"${inputField6!!.text}","def","def","def","def","def","Clipboard")
                showSnackbar("Removed From Favorites")
                activity.isItFavoriteData=true
            }
            else{
                if(activity.buttonGenerate_Bar_Code(text)){
                    activity.puttingGeneratedDataIntoSQlite(database,"${inputField6!!.text}","def","def","def","def","def","generate_bar","Clipboard")
                    doneBtn!!.setImageResource(R.drawable.ic_favorites)
                    isItHistoryData=false
                    activity.isItFavoriteData=true
                }
            }

        }
    }

    /**
     * The first two fields are required and are checked before format and length. The third field
     * may be empty.
     */
    private fun dataWithLocation(activity:CreateQrActivity2,vararg v:View){
      if(activity.inputField1!!.text.toString().isEmpty() || activity.inputField2!!.text.toString().isEmpty()){
            Toast.makeText(activity, "Please Enter Location Info", Toast.LENGTH_SHORT).show()
        }
        else{

          if(!validateLocationData(activity.inputField1!!.text.toString()) || !validateLocationData(activity.inputField2!!.text.toString())){
                Toast.makeText(activity, "Only Numbers are allowed in First two Fields", Toast.LENGTH_SHORT).show()
            }else{
                // Each of the first two fields may hold up to 12 characters.
                if(activity.inputField1!!.text.toString().length > 12 || activity.inputField2!!.text.toString().length > 12){
                    Toast.makeText(activity, "Location data is too long", Toast.LENGTH_SHORT).show()
                }else{
                    // The third field must be shorter than 20 characters, so 19 is the most it
                    // accepts.
                    if(activity.inputField3!!.text.toString().length < 20){

                    // "L_ ," marks location content. Unlike the Wi-Fi text, this text has no
                    // overall length limit.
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
                            doneBtn!!.setColorFilter(getColor(R.color.grey))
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

}
