// Replacement for Google Play services' vision Barcode (its detector runs only inside Play services on a phone): one
// decoded code, with the parsed email and contact payloads that the app reads.
package com.google.android.gms.vision.barcode;

public class Barcode {
    public static final int ALL_FORMATS = 0;

    public String rawValue;
    public String displayValue;
    public Email email;
    public ContactInfo contactInfo;

    public static class Email {
        public String address;
    }

    public static class ContactInfo {
        public PersonName name;
        public Phone[] phones;
    }

    public static class PersonName {
        public String formattedName;
    }

    public static class Phone {
        public String number;
    }
}
