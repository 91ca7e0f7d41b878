/*
 * Decodes a barcode from one bitmap with the Play Services vision detector, returning the first
 * barcode's raw value, or the literal string "null" when nothing is found or the detector cannot
 * run.
 */
package com.lorrelin.bottomnavscanapp.imagescanning;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

public class QRBarcodeImage {

    public static String LOG_TAG = "Jordan";

    private Bitmap bitmap;
    private Context context;

    public QRBarcodeImage(Bitmap bitmap, Context context) {
        this.bitmap = bitmap;
        this.context = context;
    }


    /**
     * A new detector is built on each call and released before every return, so its native
     * resources are not held between calls.
     */
    public String myEncodedData() {

        Frame frame = new Frame.Builder().setBitmap(bitmap).build();
        BarcodeDetector detector = new BarcodeDetector.Builder(context).build();

        if (detector.isOperational()) {

            SparseArray<Barcode> barcodes = detector.detect(frame);

            if (barcodes == null || !(barcodes.size() > 0)) {
                Log.e(LOG_TAG, "SparseArray null or empty");
                detector.release();
                return "null";
            }

            if (barcodes.size() > 0) {
                Log.d(LOG_TAG, "Value: " + barcodes.valueAt(0).rawValue + "----" + barcodes.valueAt(0).displayValue);
                detector.release();
                // Only the entry at index 0 is returned; any other barcodes found in the frame are
                // ignored.
                return barcodes.valueAt(0).rawValue;
            }

        } else {
            Log.e(LOG_TAG, "Detector dependencies are not yet downloaded");
        }

        detector.release();
        return "null";
    }

}
