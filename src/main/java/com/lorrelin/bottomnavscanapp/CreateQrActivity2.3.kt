package com.lorrelin.bottomnavscanapp

import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

/**
 * Builds contact, phone and URL codes from one or two text fields. The same done button first
 * generates a code and then toggles its favorite state.
 */
class CreateQrActivity2 : AppCompatActivity() {
    /**
     * Click state: history=true means nothing has been generated yet. fav=true means the next
     * click adds a favorite. Both false means the next click removes it. The first successful
     * generation sets fav=true and history=false, and nothing here resets history, so later clicks
     * only alternate add/remove.
     */
    private var isItFavoriteData = false
    private var isItHistoryData = true
    private lateinit var inputField1 : EditText
    private lateinit var inputField2 : EditText
    private lateinit var doneBtn : ImageView
    private var database: SQLiteDatabase? = null
    
    private fun onContactQrClick(view : View?){
        // Checks run in order and only the first failing one shows a toast. Here the number is
        // validated before the name, while the bar variant checks the name first.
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
            // On the first click fav is false and history is true, so control reaches the generate
            // branch below.
            if (isItFavoriteData) {
                //save it into database
                puttingFavGenerateDataIntoSQlite(database, inputField1.text.toString(), inputField2.text.toString(), "def", "def", "def", "def", "generate_qr", "Contact")
                // Only the add path guards the tint with an API-level check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    doneBtn.setColorFilter(getColor(R.color.purple_700))
                // The next click on the same input removes this favorite.
                isItFavoriteData = false
                showSnackbar("Added To Favorites")
            }
            else if (!isItFavoriteData && !isItHistoryData) {
                //delete it from database
                doneBtn.setColorFilter(getColor(R.color.grey))
                // These arguments repeat the ones passed on insert, minus the generate_qr tag, so
                // the same name, number and "def" placeholders identify the row.
                deleteCurrentFavoriteGRecord(database, inputField1.text.toString(), inputField2.text.toString(), "def", "def", "def", "def", "Contact")
                isItFavoriteData = true
                showSnackbar("Removed From Favorites")
            }
            else {
                //generate qr code
                generateQRCode(myString)
                // Unlike the bar variants, history is saved and the state advances whatever
                // generateQRCode does.
                puttingGeneratedDataIntoSQlite(database, inputField1.text.toString(), inputField2.text.toString(), "def", "def", "def", "def", "generate_qr", "Contact")
                // The button now shows the favorites icon, because it becomes the favorite toggle
                // from here on.
                doneBtn.setImageResource(R.drawable.ic_favorites)
                isItFavoriteData = true
                isItHistoryData = false
            }
        }
    }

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
                doneBtn.setColorFilter(getColor(R.color.grey))
                deleteCurrentFavoriteGRecord(database, inputField1.text.toString(), inputField2.text.toString(), "def", "def", "def", "def", "Contact")
                isItFavoriteData = true
                showSnackbar("Removed From Favorites")
            }
            else {
                //generate bar code
                if (buttonGenerate_Bar_Code(myString)) {
                    puttingGeneratedDataIntoSQlite(database, inputField1.text.toString(), inputField2.text.toString(), "def", "def", "def", "def", "generate_bar", "Contact")
                    doneBtn.setImageResource(R.drawable.ic_favorites)
                    isItFavoriteData = true
                    isItHistoryData = false
                }
            }
        }
    }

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
                puttingFavGenerateDataIntoSQlite(database, inputField1.text.toString(), "def", "def", "def", "def", "def", "generate_qr", "PhoneC")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    doneBtn.setColorFilter(getColor(R.color.purple_700))
                showSnackbar("Added To Favorites")
                isItFavoriteData = false
            }
            else if (!isItFavoriteData && !isItHistoryData) {
                //delete it from database
                doneBtn.setColorFilter(getColor(R.color.grey))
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
                doneBtn.setColorFilter(getColor(R.color.grey))
                deleteCurrentFavoriteGRecord(database, inputField1.text.toString(), "def", "def", "def", "def", "def", "PhoneC")
                isItFavoriteData = true
                showSnackbar("Removed From Favorites")
            }
            else{
                //generate bar code
                if (buttonGenerate_Bar_Code(myString)) {
                    puttingGeneratedDataIntoSQlite(database, inputField1.text.toString(), "def", "def", "def","def","def","generate_bar", "PhoneC")
                    doneBtn.setImageResource(R.drawable.ic_favorites)
                    isItFavoriteData = true
                    isItHistoryData = false
                }
            }
        }
    }

    private fun onUrlQrClick(view: View?){
        // Inputs under 10 characters are rejected before validateAnyUrl is ever called.
        if (inputField1.text.toString().length < 10)
            Toast.makeText(this, "Type atleast 10 Url characters", Toast.LENGTH_SHORT).show()
        else if (!validateAnyUrl(inputField1.text.toString()))
            Toast.makeText(this, "Please Enter Valid Url", Toast.LENGTH_SHORT).show()
        else {
            //U_ = Url
            val myString = "U_ ," + inputField1.text
            if (isItFavoriteData) {
                puttingFavGenerateDataIntoSQlite(database, inputField1.text.toString(), "def", "def", "def", "def", "def", "generate_qr", "UrlC")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    doneBtn.setColorFilter(getColor(R.color.purple_700))
                showSnackbar("Added To Favorites")
                isItFavoriteData = false
            }
            else if (!isItFavoriteData && !isItHistoryData) {
                //delete it from database
                doneBtn.setColorFilter(getColor(R.color.grey))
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
}
