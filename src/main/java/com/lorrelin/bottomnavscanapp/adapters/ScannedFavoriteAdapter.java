/*
 * Fills a RecyclerView list of saved scan records, one row per ScannedDataModel, showing a type
 * label, the first field and an icon chosen by data type. While binding, it also builds a
 * multi-line text summary of the record from its type and fields. Tapping the arrow icon or
 * anywhere on the row opens DetailsActivity with that summary, the type, the record ID and the
 * table name given to the constructor. The adapter keeps the list reference it is given, and a
 * null list shows no rows.
 */
package com.lorrelin.bottomnavscanapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelin.bottomnavscanapp.DetailsActivity;
import com.lorrelin.bottomnavscanapp.R;
import com.lorrelin.bottomnavscanapp.models.ScannedDataModel;

import java.util.List;

public class ScannedFavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * SDK level read once per adapter; binding uses it to pick a background setter that the device
     * supports.
     */
    final int sdk = Build.VERSION.SDK_INT;
    List<ScannedDataModel> mList;
    /**
     * Name of the table the records come from, passed to DetailsActivity on each tap.
     */
    String tableName;
    String isSecondAllowed;
    /**
     * Keeps references to the list and context, so later changes to the list appear only after the
     * adapter is notified.
     */
    public ScannedFavoriteAdapter(List<ScannedDataModel> mList, Context context, String tableName, String isSecondAllowed) {
        this.mList = mList;
        this.context = context;
        this.tableName = tableName;
        this.isSecondAllowed = isSecondAllowed;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are applied.
        View listItem = LayoutInflater.from(context).inflate(R.layout.favorit_layout, parent, false);
        return new HistoryviewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // dataType must not be null, because equals and the switch below are called on it and
        // would throw.
        ScannedDataModel model = mList.get(position);
        HistoryviewHolder myHolder = (HistoryviewHolder) holder;


        myHolder.f1.setText(model.getDataType());
        // Types ending in C are labelled with their base name: for example "PhoneC" shows "Phone"
        // and "UrlC" shows "Url". Every other type shows its own name.
        if (model.dataType.equals("EmailC")) {
            myHolder.f1.setText("Email");
        } else if (model.dataType.equals("PhoneC")) {
            myHolder.f1.setText("Phone");
        } else if(model.dataType.equals("UrlC")){
            myHolder.f1.setText("Url");
        }else{
            myHolder.f1.setText(model.getDataType());
        }
        // The second text line always shows field1, whatever the type.
        myHolder.f2.setText(model.getField1());
        // Types not listed here set no drawables, so a recycled row keeps the icon from its
        // previous item.
        switch (model.dataType) {
            // Each case sets a gradient background and a matching icon for the type; the drawables
            // pair by name, for example Wifi uses wifi_gradient_bg with ic_wifi.
            case "Wifi":
                // setBackground needs API 16 (JELLY_BEAN), so older devices use
                // setBackgroundDrawable. On those devices only the background is set, and the icon
                // image is left as it was.
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    myHolder.iconBg.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.wifi_gradient_bg));
                } else {
                    myHolder.iconBg.setBackground(ContextCompat.getDrawable(context, R.drawable.wifi_gradient_bg));
                    myHolder.iconBg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wifi));
                }
                break;
            case "Location":
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    myHolder.iconBg.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.location_gradient_bg));
                } else {
                    myHolder.iconBg.setBackground(ContextCompat.getDrawable(context, R.drawable.location_gradient_bg));
                    myHolder.iconBg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_location));
                }
                break;
            case "Email":
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    myHolder.iconBg.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.email_gradient_bg));
                } else {
                    myHolder.iconBg.setBackground(ContextCompat.getDrawable(context, R.drawable.email_gradient_bg));
                    myHolder.iconBg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_email));
                }
                break;
            case "Url":
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    myHolder.iconBg.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.website_gradient_bg));
                } else {
                    myHolder.iconBg.setBackground(ContextCompat.getDrawable(context, R.drawable.website_gradient_bg));
                    myHolder.iconBg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_website));
                }
                break;
            // UrlC shares the website background and icon with Url, just as PhoneC and EmailC
            // share theirs with Phone and Email.
            case "UrlC":
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    myHolder.iconBg.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.website_gradient_bg));
                } else {
                    myHolder.iconBg.setBackground(ContextCompat.getDrawable(context, R.drawable.website_gradient_bg));
                    myHolder.iconBg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_website));
                }
                break;
            case "PhoneC":
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    myHolder.iconBg.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.phone_gradient_bg));
                } else {
                    myHolder.iconBg.setBackground(ContextCompat.getDrawable(context, R.drawable.phone_gradient_bg));
                    myHolder.iconBg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_phone));
                }
                break;
            case "Phone":
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    myHolder.iconBg.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.phone_gradient_bg));
                } else {
                    myHolder.iconBg.setBackground(ContextCompat.getDrawable(context, R.drawable.phone_gradient_bg));
                    myHolder.iconBg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_phone));
                }
                break;

            case "MyQr":
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    myHolder.iconBg.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.myqr_gradient_bg));
                } else {
                    myHolder.iconBg.setBackground(ContextCompat.getDrawable(context, R.drawable.myqr_gradient_bg));
                    myHolder.iconBg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_myqr));
                }
                break;

            case "Clipboard":
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    myHolder.iconBg.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.clipboard_gradient_bg));
                } else {
                    myHolder.iconBg.setBackground(ContextCompat.getDrawable(context, R.drawable.clipboard_gradient_bg));
                    myHolder.iconBg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_clipboard));
                }
                break;

            // Other is the only case whose background, otherbg, breaks the gradient naming; it
            // shows the ic_unknown icon.
            case "Other":
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    myHolder.iconBg.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.otherbg));
                } else {
                    myHolder.iconBg.setBackground(ContextCompat.getDrawable(context, R.drawable.otherbg));
                    myHolder.iconBg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_unknown));
                }
                break;

            case "EmailC":
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    myHolder.iconBg.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.email_gradient_bg));
                } else {
                    myHolder.iconBg.setBackground(ContextCompat.getDrawable(context, R.drawable.email_gradient_bg));
                    myHolder.iconBg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_email));
                }
                break;

            case "Calendar":
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    myHolder.iconBg.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.calendar_gradient_bg));
                } else {
                    myHolder.iconBg.setBackground(ContextCompat.getDrawable(context, R.drawable.calendar_gradient_bg));
                    myHolder.iconBg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_calendar));
                }
                break;

            case "Message":
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    myHolder.iconBg.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.message_gradient_bg));

                } else {
                    myHolder.iconBg.setBackground(ContextCompat.getDrawable(context, R.drawable.message_gradient_bg));
                    myHolder.iconBg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_message));
                }
                break;

            case "Contact":
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    myHolder.iconBg.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.contact_gradient_bg));
                } else {
                    myHolder.iconBg.setBackground(ContextCompat.getDrawable(context, R.drawable.contact_gradient_bg));
                    myHolder.iconBg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_contactbook));
                }
                break;

        }

        // Built once per bind and captured by both click listeners, so a tap sends the text for
        // the record bound at that moment.
        String finalResultTogether;
        // Each type maps to labelled lines of its fields. For example, a Wifi record with fields
        // "Home", "pw", "WPA" and "false" gives the lines "SSID: Home", " Password: pw", "Type:
        // WPA" and " Hidden: false". Other joins field1 to field6 with no separators, and string
        // concatenation turns a null field into the text "null". Any type not listed yields
        // "Default".
        finalResultTogether = model.dataType.equals("EmailC") ? "Email: " + model.field1 + "\n Subject: " + model.field2 + "\nBody: " + model.field3
                : model.dataType.equals("Email") ? "Email: " + model.field1 + "\n Subject: " + model.field2 + "\nBody: " + model.field3
                : model.dataType.equals("Contact") ? "Name: " + model.field1 + "\n Number: " + model.field2
                : model.dataType.equals("PhoneC") ? "Phone: " + model.field1
                : model.dataType.equals("Phone") ? "Phone: " + model.field1
                : model.dataType.equals("UrlC") ? (isSecondAllowed.equals("Yes") ? model.field1 : model.field1)
                : model.dataType.equals("Url") ? model.field1
                : model.dataType.equals("Message") ? "Cell: " + model.field1 + "\nMessage: " + model.field2
                : model.dataType.equals("Wifi") ? "SSID: " + model.field1 + "\n Password: " + model.field2 + "\nType: " + model.field3 + "\n Hidden: " + model.field4
                : model.dataType.equals("Clipboard") ? "Text: " + model.field1
                : model.dataType.equals("Location") ? "Latitude: " + model.field1 + "\n Longitude: " + model.field2 + "\nText: " + model.field3
                : model.dataType.equals("Calendar") ? "Event: " + model.field1 + "\n Location: " + model.field2 + "\nText: " + model.field3 + "\nDate: " + model.field4 + "\n Time: " + model.field5
                : model.dataType.equals("MyQr") ? "Name: " + model.field1 + "\nOrganization: " + model.field2 + "\nAddress: " + model.field3
                + "\nContact: " + model.field4 + "\nEmail: " + model.field5 + "\nText: " + model.field6
                : model.dataType.equals("Other") ? model.field1 + model.field2 + model.field3 + model.field4 + model.field5 + model.field6
                : "Default";
        // Listeners are replaced on every bind, so a recycled row never opens the record it showed
        // before.
        myHolder.gotoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent detailsIntent = new Intent(context, DetailsActivity.class);
                // Four extras go with each tap: the summary, the type, the model's ID and the
                // adapter's table name.
                detailsIntent.putExtra("gotoValues", finalResultTogether);
                detailsIntent.putExtra("dataType", model.dataType);
                detailsIntent.putExtra("recordId", model.getId());
                detailsIntent.putExtra("tableName", tableName);
                context.startActivity(detailsIntent);
            }
        });

        // The whole-row click sends the same extras as the arrow icon, so both open the same
        // details screen.
        myHolder.allLayoutClickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent detailsIntent = new Intent(context, DetailsActivity.class);
                detailsIntent.putExtra("gotoValues", finalResultTogether);
                detailsIntent.putExtra("dataType", model.dataType);
                detailsIntent.putExtra("recordId", model.getId());
                detailsIntent.putExtra("tableName", tableName);

                context.startActivity(detailsIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        if (mList != null) {
            return mList.size();
        } else {
            Log.d("ContentValues", "List is Null: ");
            return 0;
        }
    }

    /**
     * Caches the row's views so that binding does not repeat findViewById. Only f1, f2, iconBg,
     * allLayoutClickable and gotoIcon are looked up; f3 to f6, dataType, dateTime and codeType are
     * never assigned and stay null.
     */
    public class HistoryviewHolder extends RecyclerView.ViewHolder {
        TextView f1, f2, f3, f4, f5, f6;
        TextView dataType, dateTime, codeType;
        ConstraintLayout allLayoutClickable;
        ImageView gotoIcon, iconBg;


        public HistoryviewHolder(View itemView) {
            super(itemView);

            // f1 holds the type label and f2 the second line, which shows field1.
            f1 = itemView.findViewById(R.id.scanned_data_title);
            f2 = itemView.findViewById(R.id.scanned_data2);
            iconBg = itemView.findViewById(R.id.history_scanned_icon);
            allLayoutClickable = itemView.findViewById(R.id.covering_all_layout);
            gotoIcon = itemView.findViewById(R.id.scanned_last_icon);

        }
    }
}
