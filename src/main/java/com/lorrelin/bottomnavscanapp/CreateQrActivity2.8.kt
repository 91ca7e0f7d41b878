package com.lorrelin.bottomnavscanapp

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.view.WindowManager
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
import com.google.zxing.WriterException
import com.lorrelin.bottomnavscanapp.barcodefragment.BarcodeFragment
import java.io.File
import java.io.FileOutputStream

/**
 * Screen that builds a QR code or barcode from typed fields and can share the QR image; each
 * ShowOnly* method adapts the same generic input fields to one content type.
 */
class CreateQrActivity2 : AppCompatActivity() {
    private lateinit var qrCodeIV: ImageView
    private lateinit var inputField1: EditText
    private lateinit var inputField2: EditText
    private lateinit var inputField3: EditText
    private lateinit var inputField4: EditText
    private lateinit var inputField5: EditText
    private lateinit var inputField6: EditText
    private lateinit var wifiOptions: Spinner
    private lateinit var isWifiHidden: CheckBox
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
    private lateinit var qrgEncoder: QRGEncoder
    /**
     * Assigned only in generateQRCode after a successful encode; as a lateinit it throws if read
     * before then.
     */
    private lateinit var bitmap: Bitmap
    private lateinit var messageText: TextView
    private lateinit var choiceIcon: ImageView
    private lateinit var choiceText: TextView

    /**
     * Each ShowOnly* method hides only the fields its type doesn't use and relabels the rest, so
     * the same six inputs serve every content type.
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
        // Prefills a scheme rather than setting a hint, so the user edits the prefix instead of
        // typing it.
        inputField1.setText("http://")
        choiceIcon.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.ic_website))
        choiceText.text = "Website"
    }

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
     * inputField2 stays visible here because it carries the network password, masked by the
     * transformation below.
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
     * Location keeps inputField1 to inputField3 for latitude, longitude and label.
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
     * Calendar reuses inputField1, inputField4 and inputField6 and also reveals the date/time
     * picker rows.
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
     * Hides only the text inputs; callers must hide the Wi-Fi, picker and choice views themselves.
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

    private fun generateQRCode(qrText: String) {
        val manager = getSystemService(WINDOW_SERVICE) as WindowManager
        val display = manager.defaultDisplay
        val point = Point()
        display.getSize(point)
        val width = point.x
        val height = point.y
        // Square side is three quarters of the shorter screen edge, e.g. 1080x2340 gives 1080,
        // then 810 px.
        var dimen = if (width < height) width else height
        dimen = 3 * dimen / 4

        // Put the text to generate the QR code.
        qrgEncoder = QRGEncoder(qrText, null, "TEXT_TYPE", dimen)
        try {
            // Create a QR code as a bitmap.
            bitmap = qrgEncoder.encodeAsBitmap()

            // Runs only after encoding succeeds, so on a WriterException the input form stays on
            // screen for correction.
            hideAllViews()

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
     * Shows a barcode by handing the text to BarcodeFragment under the "mText" key; returns false
     * and toasts the message if any step throws.
     */
    private fun buttonGenerate_Bar_Code(barCodeText: String): Boolean {
        try {
            // initializing string with text in EditText
            // this will be our barcode text
            val text: String = barCodeText

            // begin a fragment transaction
            val fm = supportFragmentManager
            // commit() is asynchronous, so the fragment appears after this method returns.
            val transaction = fm.beginTransaction()

            // create an object of barcode fragment class
            val barcodeFragment = BarcodeFragment()

            // create a bundle
            val bundle = Bundle()

            // passing text to bundle(as key value pair)
            bundle.putString("mText", text)

            // setting fragment arguments
            barcodeFragment.arguments = bundle

            // at last adding that fragment in the container
            transaction.add(com.lorrelin.bottomnavscanapp.R.id.my_container, barcodeFragment).commit()

            // Save and share are hidden for barcodes because shareImageandText needs a Bitmap,
            // which this path never produces.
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
     * The MIME type matches the PNG written by getmageToShare.
     */
    private fun shareImageandText(bitmap: Bitmap) {
        val uri = getmageToShare(bitmap)
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.putExtra(Intent.EXTRA_TEXT, "Sharing Image")
        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here")
        intent.type = "image/png"
        startActivity(Intent.createChooser(intent, "Share Via"))
    }

    /**
     * Writes the bitmap to a cache file and returns a content URI for it, or null if writing or
     * URI lookup fails.
     */
    private fun getmageToShare(bitmap: Bitmap): Uri? {
        val imagefolder = File(cacheDir, "images")
        var uri: Uri? = null
        try {
            imagefolder.mkdirs()
            // A fixed name means each share overwrites the previous image instead of filling the
            // cache.
            val file = File(imagefolder, "shared_image.png")
            val outputStream = FileOutputStream(file)
            // PNG is lossless, so the quality value 90 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)
            outputStream.flush()
            outputStream.close()
            // The authority string must match a FileProvider declared in the manifest, and the
            // cache "images" folder must be among its paths, or this throws.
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
}
