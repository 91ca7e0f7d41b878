/*
 * Encodes the "mText" argument with zxing's MultiFormatWriter as a CODE_128 bit matrix, turns each
 * module into a black or white pixel of an ARGB_8888 bitmap, and shows that bitmap in
 * barcode_image. An IllegalArgumentException from encoding becomes a long toast instead.
 */
package com.lorrelin.bottomnavscanapp.barcodefragment

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.lorrelin.bottomnavscanapp.R

/**
 * Draws the text passed under "mText" as a CODE_128 barcode. zxing takes 1 to 80 characters of
 * ASCII; other text is refused with a toast and the image stays empty.
 */
class BarcodeFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_barcode, container, false)
        val barcodeImage = view.findViewById<ImageView>(R.id.barcode_image)
        try {
            // 600 by 200 is the requested size; the pixel loop below takes its dimensions from the
            // matrix rather than from these numbers.
            val matrix = MultiFormatWriter().encode(
                requireArguments().getString("mText"), BarcodeFormat.CODE_128, 600, 200
            )
            // Pixels are row-major, i = y * width + x, so x = i % width and y = i / width; with
            // width 600, i = 1205 is x 5 on row 2.
            val pixels = IntArray(matrix.width * matrix.height) { i ->
                if (matrix[i % matrix.width, i / matrix.width]) Color.BLACK else Color.WHITE
            }
            val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
            // The stride equals the width because the array has no padding between rows.
            bitmap.setPixels(pixels, 0, matrix.width, 0, 0, matrix.width, matrix.height)
            barcodeImage.setImageBitmap(bitmap)
        } catch (e: IllegalArgumentException) {
            Toast.makeText(requireContext(), e.message, Toast.LENGTH_LONG).show()
        }
        // The inflated view is returned on both paths, so refused text still gives a fragment,
        // only with no image.
        return view
    }
}
