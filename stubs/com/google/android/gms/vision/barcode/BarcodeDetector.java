// Replacement for Google Play services' vision BarcodeDetector (its detector runs only inside Play services on a
// phone): decodes for real by handing each frame on to zxing, in any format zxing reads.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.Collections;

public class BarcodeDetector extends Detector<Barcode> {

    private BarcodeDetector() {
    }

    @Override
    public SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> found = new SparseArray<>();
        LuminanceSource source = luminance(frame);
        if (source == null) {
            return found;
        }
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
            // Only the first code zxing finds is kept, always under key 0, whereas Play services'
            // detector returns every code it finds in the frame.
            found.append(0, toBarcode(result));
        } catch (NotFoundException e) {
            // no code in this frame
        }
        return found;
    }

    private static LuminanceSource luminance(Frame frame) {
        Bitmap bitmap = frame.getBitmap();
        if (bitmap != null) {
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            return new RGBLuminanceSource(width, height, pixels);
        }
        ByteBuffer data = frame.getGrayscaleImageData();
        if (data == null) {
            return null;
        }
        byte[] bytes = new byte[data.remaining()];
        data.duplicate().get(bytes);
        int width = frame.getMetadata().getWidth(), height = frame.getMetadata().getHeight();
        return new PlanarYUVLuminanceSource(bytes, width, height, 0, 0, width, height, false);
    }

    private static Barcode toBarcode(Result result) {
        Barcode barcode = new Barcode();
        ParsedResult parsed = ResultParser.parseResult(result);
        // Only rawValue, displayValue, one email address or a contact's name and phones are filled
        // in; format, valueFormat and the other fields Play services sets keep their defaults
        // here.
        barcode.rawValue = result.getText();
        barcode.displayValue = parsed.getDisplayResult();
        if (parsed instanceof EmailAddressParsedResult && ((EmailAddressParsedResult) parsed).getTos() != null) {
            barcode.email = new Barcode.Email();
            barcode.email.address = ((EmailAddressParsedResult) parsed).getTos()[0];
        } else if (parsed instanceof AddressBookParsedResult) {
            AddressBookParsedResult card = (AddressBookParsedResult) parsed;
            barcode.contactInfo = new Barcode.ContactInfo();
            barcode.contactInfo.name = new Barcode.PersonName();
            barcode.contactInfo.name.formattedName = card.getNames() == null ? "" : card.getNames()[0];
            String[] numbers = card.getPhoneNumbers() == null ? new String[0] : card.getPhoneNumbers();
            barcode.contactInfo.phones = new Barcode.Phone[numbers.length];
            for (int i = 0; i < numbers.length; i++) {
                barcode.contactInfo.phones[i] = new Barcode.Phone();
                barcode.contactInfo.phones[i].number = numbers[i];
            }
        }
        return barcode;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        /**
         * Every format that zxing reads is looked for, whatever is asked.
         */
        public Builder setBarcodeFormats(int formats) {
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}
