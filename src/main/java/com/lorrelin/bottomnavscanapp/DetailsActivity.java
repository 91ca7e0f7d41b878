/*
 * Shows one saved scan record passed in through intent extras, displaying it as a tappable link
 * when its type is "Url" or "UrlC" or when validateAnyUrl finds a URL in it, and as plain text
 * otherwise. Init has to run first because it fills the text, type, id and table name that every
 * later step reads. Three buttons then act on that text: share opens an app chooser, save copies
 * it to the clipboard with a snackbar, and delete removes the row by id from the named table and
 * closes the screen.
 */
package com.lorrelin.bottomnavscanapp;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.lorrelin.bottomnavscanapp.databaseclasses.myLocalHelper;

public class DetailsActivity extends AppCompatActivity {

    private TextView tvScreen;
    private Button saveBtn, shareBtn;
    private ImageView deleteBtn;
    /**
     * Filled from intent extras in Init; tableName and recordID together pick the row that
     * deleteRecord removes.
     */
    private String recordID, resultText, dataType, tableName;
    private String isItHistory = "";
    private SQLiteDatabase database;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        // Must come before the dataType checks below, since those fields are null until the extras
        // are read.
        Init();

        // Status bar colouring needs API 21 or later; on older versions the default bar is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        }

        // The "Url" and "UrlC" types become links with no pattern check; any other type becomes a
        // link only when validateAnyUrl finds a match.
        if (dataType.equals("Url")) {
            tvScreen.setMovementMethod(LinkMovementMethod.getInstance());
            // Builds an anchor whose target and label are both resultText; LinkMovementMethod, set
            // just above, is what makes the link respond to taps.
            String text = "<a href=" + resultText + ">" + resultText + "</a>";
            tvScreen.setText(Html.fromHtml(text));
        } else if (dataType.equals("UrlC")) {
            tvScreen.setMovementMethod(LinkMovementMethod.getInstance());
            String text = "<a href=" + resultText + ">" + resultText + "</a>";
            tvScreen.setText(Html.fromHtml(text));
        } else if (validateAnyUrl(resultText)) {
            tvScreen.setMovementMethod(LinkMovementMethod.getInstance());
            String text = "<a href=" + resultText + ">" + resultText + "</a>";
            tvScreen.setText(Html.fromHtml(text));
        } else {
            tvScreen.setText(resultText);
        }


        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDetailsResult(resultText);
            }
        });

        // The save button copies to the clipboard; nothing is written to storage.
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyScannedResult(resultText);
            }
        });


        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteRecord();
            }
        });

    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    private void Init() {
        // These keys must match the ones the launching screen puts in the extras.
        resultText = getIntent().getExtras().getString("gotoValues");
        recordID = getIntent().getExtras().getString("recordId");
        dataType = getIntent().getExtras().getString("dataType");
        tableName = getIntent().getExtras().getString("tableName");

        deleteBtn = findViewById(R.id.delete_detail_Btn);
        saveBtn = findViewById(R.id.details_save_btn);
        shareBtn = findViewById(R.id.details_share_btn);
        tvScreen = findViewById(R.id.details_screen_tv);

    }


    public void deleteRecord() {
        myLocalHelper helper = new myLocalHelper(this);
        try {
            database = helper.getReadableDatabase();
            // Deletes rows whose id column equals recordID, passed as a bound argument rather than
            // joined into the SQL text.
            database.delete(tableName, "id = ?", new String[]{recordID});
        } catch (SQLiteException | NullPointerException e) {
            e.printStackTrace();
        }
        helper.close();

        // Set just before finish, so the message shows briefly at most.
        tvScreen.setText("Deleted Successfully!");
        tvScreen.setTextSize(18);
        finish();
    }


    //SHOW USER SELECTED THAT HE HAS COPIED THE SCANNED STRING IN TO CLIP BOARD.

    private void copyScannedResult(String copyResult) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // "Scanned Result:" is only the clip's label; the copied content is copyResult.
        ClipData copyData = ClipData.newPlainText("Scanned Result:", copyResult);
        clipboardManager.setPrimaryClip(copyData);
        showSnackbar("Copied");
    }

    private void showSnackbar(String message) {
        int duration = Snackbar.LENGTH_LONG;
        // The activity's root content view anchors the snackbar, so no layout-specific view is
        // needed.
        View parentMessageFrame = findViewById(android.R.id.content);
        Snackbar.make(parentMessageFrame, "" + message, duration).show();

    }


    private void shareDetailsResult(String shareString) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");//Intent to send some data to other apps
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);//Storage of data type String
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Opens the chosen target as its own document task in the recents list.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            // The chooser appears every time instead of using a default app; the catch covers the
            // case where no app accepts text.
            startActivity(Intent.createChooser(shareIntent, "Select an App to share With:"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "No supported app exists!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * find accepts a URL anywhere in the text, not only the whole string; a null argument gives
     * false through the caught exception.
     */
    public static boolean validateAnyUrl(String Url) {
        try {
            return ScanResultActivity.Valid_URL.matcher(Url).find();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }


}
