package com.lorrelin.bottomnavscanapp

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.lorrelin.bottomnavscanapp.databaseclasses.myLocalHelper
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.regex.Pattern

class CreateQrActivity2 : AppCompatActivity() {

    private var database: SQLiteDatabase? = null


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
        val date_format = "yyyy/MM/dd HH:mm:ss"
        val simpleDateFormat = SimpleDateFormat(date_format)
        // The fixed-width, year-first pattern makes these strings sort as text in time order. The
        // time is taken at call time, not when the background insert runs.
        val time = simpleDateFormat.format(calendar.time).toString()
        //initializing helper
        val objectOfSQLLiteHelper = myLocalHelper(this)
        // The database is opened on the calling thread before the worker starts.
        val writableDatabase = objectOfSQLLiteHelper.writableDatabase
        //putting the entry in sqlite db on a background thread
        Thread {

            // The row is tagged "history" here. The favourites insert below passes no such tag.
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
        val objectOfSQLLiteHelper = myLocalHelper(this)
        database = sqLiteDatabase

        try {

            // Each data type matches on a different number of leading fields, and any type not
            // listed falls back to f1 alone. Every row whose fields all match is deleted, so
            // identical favourites go together.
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
        val date_format = "yyyy/MM/dd HH:mm:ss"
        val simpleDateFormat = SimpleDateFormat(date_format)
        val time = simpleDateFormat.format(calendar.time).toString()
        //initializing helper
        val objectOfSQLLiteHelper = myLocalHelper(this)
        val writableDatabase = objectOfSQLLiteHelper.writableDatabase
        //putting the entry in sqlite db on a background thread
        Thread {
            objectOfSQLLiteHelper.insertFavoritGenerateddData(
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

        val values = ContentValues()
        // The DATA column takes an absolute path, and this is only reached on the pre-Q branch.
        values.put(MediaStore.Images.Media.DATA, fileUri.absolutePath)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")

        contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        )
    }

    // method to save image in storage

    fun saveMediaToStorage(bitmap: Bitmap) {
        var image: File? = null
        // The name comes from the current millisecond, so two saves in the same millisecond get
        // the same name.
        val imgName = System.currentTimeMillis().toString() + ".jpg"
        var fos: OutputStream? = null

        // From Q on, the image goes through MediaStore with a relative Pictures path, so no direct
        // file path is needed. Below Q, the file is written into the public Pictures directory,
        // which needs write storage permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            applicationContext.contentResolver?.also {
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, imgName)
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                values.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES
                )

                // insert() can return null. In that case fos stays null and nothing is written.
                val imageUri: Uri? = it.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                fos = imageUri?.let { it1 -> it.openOutputStream(it1) }
                showSnackbar("Saved to Photos")
            }
        } else {
            val imagesDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            image = File(imagesDir, imgName)
            fos = FileOutputStream(image)
            galleryRefresh(image)
            showSnackbar("Saved to Photos")
        }

        // use() closes the stream after compress, even if compress throws. At quality 100 the JPEG
        // is the largest size.
        fos?.use {
            //Finally writing the bitmap to the output stream that we opened
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
    }


    // showing snackbar

    private fun showSnackbar(msg: String) {
        // This anchors to the window's root content view, so it needs the content view already
        // set.
        Snackbar.make(
            findViewById(android.R.id.content),
            msg,
            Snackbar.LENGTH_LONG
        ).show()
    }


    companion object {

        // input validation helpers

        fun validateMyName(name: String): Boolean {
            return try {
                Valid_My_Name!!.matcher(name).find()

            } catch (nl: NullPointerException) {
                nl.printStackTrace()
                false
            }
        }

        fun validateLocationData(name: String): Boolean {
            return try {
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
                Validate_My_Phone.matcher(anyPhone).find()
            } catch (nl: NullPointerException) {
                nl.printStackTrace()
                false
            }

        }

        // true only when every character is a digit
        fun String.onlyLetters(): Boolean {
            // An empty string never enters the loop, so it returns true.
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
                Exclude_Numbers_Characters.matcher(anyString).find()
            } catch (nl: NullPointerException) {
                nl.printStackTrace()
                false
            }
        }

        /**
         * The pattern is anchored and needs at least one character, so "" and "+1 555" fail while
         * "555-01" passes.
         */
        val Validate_My_Phone = Pattern.compile("^[0-9-]+$")

        val VALID_MY_EMAIL_ADDRESS_ = Pattern.compile(
            "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$",
            Pattern.CASE_INSENSITIVE
        )

        /**
         * The pattern is not anchored, so find() can match a part of a longer text. The scheme
         * must be http or https.
         */
        val Valid_MY_URL =
            Pattern.compile("https?:\\/\\/(www\\.)?[-a-zA-Z0-9@:%._\\+~#=]{1,256}\\.[a-zA-Z0-9()]{1,6}\\b([-a-zA-Z0-9()@:%_\\+.~#?&\\/\\/=]*)\\.[a-zA-Z0-9]")

        /**
         * The pattern is not anchored, so find() is true if any letter or space appears anywhere.
         * "a1" gives true and "123" gives false.
         */
        val Valid_My_Name = Pattern.compile("[a-zA-Z ]+")

        val Exclude_Special_Characters =
            Pattern.compile("/[-._!\"`'#%&,:;<>=@{}~\\\$\\(\\)\\*\\+\\/\\\\\\?\\[\\]\\^\\|\\d]+/")

        /**
         * With find(), this is true as soon as one character is not a letter, a space or a
         * parenthesis. "Ann 2" gives true, "Ann (B)" gives false, and an empty string gives false.
         */
        val Exclude_Numbers_Characters = Pattern.compile("[^(A-Za-z )]")

        /**
         * This accepts digit groups joined by single dots. "12.5" and "1.2.3" pass, while "12.",
         * ".5" and "-3" fail because there is no sign.
         */
        val onlyNumberAndDot = Pattern.compile("^\\d+(\\.\\d+)*\$")


    }
}
