/*
 * Shows the settings screen: two switches for sound and vibration, plus rows that open the store
 * page or share its link. When the view is created, a background thread opens the database, then
 * posts a read of the settings row to the UI thread, which sets the switches from it. Each switch
 * change writes both values through puttingSettingsDataIntoSQlite, which hands the write to one
 * shared background thread. Settings travel as the strings "1" and "0" in isSoundOn and
 * isVibrationOn, matching the single settings row that myLocalHelper keeps with id 1.
 */
package com.lorrelin.bottomnavscanapp.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorrelin.bottomnavscanapp.R;
import com.lorrelin.bottomnavscanapp.databaseclasses.myLocalHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class settingFragment extends Fragment {
    /**
     * Holds "1" or "0". It stays null until the row is read or its switch is flipped, and that
     * null goes into the next write as it is.
     */
    private String isSoundOn;
    private String isVibrationOn;
    private SwitchCompat soundOnOff;
    private SwitchCompat vibrateOnOff;
    private LinearLayout feedbackLayout;
    private LinearLayout rateLayout;
    private LinearLayout shareLayout;
    /**
     * Set on the background thread in onViewCreated. If opening fails it stays null, and the UI
     * read below then throws a NullPointerException, which is caught.
     */
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Runs the settings writes one at a time, in the order the switches were flipped.
     */
    private static final ExecutorService settingsWriter = Executors.newSingleThreadExecutor();

    public settingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        soundOnOff = view.findViewById(R.id.sound_on_off);
        vibrateOnOff = view.findViewById(R.id.vibrate_on_off);
        feedbackLayout = view.findViewById(R.id.feedback_layout);
        rateLayout = view.findViewById(R.id.rate_layout);
        shareLayout = view.findViewById(R.id.share_layout);


        // Opening the database can create it through onCreate, so this disk work runs off the main
        // thread. Switch updates are then posted back to the UI thread, the only thread that may
        // touch views. The activity is taken now, as the fragment may be detached when it runs.
        final FragmentActivity activity = requireActivity();
        Thread thread = new Thread() {
            @Override
            public void run() {

                try {
                    SQLiteOpenHelper myLocalHelper = new myLocalHelper(activity);
                    sqLiteDatabase = myLocalHelper.getReadableDatabase();
                } catch (SQLiteException ignored) {
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // Only the first row is used, matching the single row with id 1 that
                            // myLocalHelper writes.
                            Cursor cursor = sqLiteDatabase.rawQuery("SELECT sound,vibrate FROM settings ", null);
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    isSoundOn = cursor.getString(0);
                                    isVibrationOn = cursor.getString(1);
                                    // This runnable is posted after onViewCreated has set the
                                    // listeners, so checking a switch here fires its listener and
                                    // rewrites the row. For example, a stored "1" and "0" are
                                    // copied into the fields before setChecked, so the write is
                                    // "1","0" again.
                                    if (isSoundOn.equals("1")) {
                                        soundOnOff.setChecked(true);
                                        Log.d("ContentValues", "" + isSoundOn);
                                    }
                                    if (isVibrationOn.equals("1")) {
                                        vibrateOnOff.setChecked(true);
                                        Log.d("ContentValues", "" + isVibrationOn);
                                    }
                                }

                                cursor.close();
                            } else {

                                puttingSettingsDataIntoSQlite(sqLiteDatabase, "0", "0");
                            }
                        } catch (SQLiteException e) {
                            e.printStackTrace();


                        } catch (NullPointerException e) {
                            // Also reached when a stored value is NULL, because equals is then
                            // called on null; switches already checked stay checked.
                            e.printStackTrace();
                        }


                    }
                });

            }
        };
        thread.start();


        soundOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Each flip writes both values, so the other switch's current string is saved
                // along with this one.
                if (isChecked) {
                    isSoundOn = "1";

                    puttingSettingsDataIntoSQlite(sqLiteDatabase, isSoundOn, isVibrationOn);

                } else {
                    isSoundOn = "0";

                    puttingSettingsDataIntoSQlite(sqLiteDatabase, isSoundOn, isVibrationOn);
                }


            }
        });

        vibrateOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    isVibrationOn = "1";
                    puttingSettingsDataIntoSQlite(sqLiteDatabase, isSoundOn, isVibrationOn);


                } else {
                    isVibrationOn = "0";
                    puttingSettingsDataIntoSQlite(sqLiteDatabase, isSoundOn, isVibrationOn);
                }


            }
        });

        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String packageName = "com.example.placeholder.app";
                // Tries the market: scheme first. If no app handles it, startActivity throws
                // ActivityNotFoundException and the web page for the same package is opened
                // instead.
                try {
                    startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));

                }

            }
        });


        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the same store links as the feedback row.
                String packageName = "com.example.placeholder.app";
                try {
                    startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));

                }

            }
        });


        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String packageName = "com.example.placeholder.app";

                // Shares the web form of the store link as plain text.
                String url = "https://play.google.com/store/apps/details?id=" + packageName;
                shareApkURL(url);

            }
        });


    }


    /**
     * The writable database is opened on the calling thread, while the row write runs on the
     * settings writer thread, after any earlier write. insertSettingsData opens and closes its own
     * connection.
     */
    public void puttingSettingsDataIntoSQlite(SQLiteDatabase sqLiteDatabase, String isSoundOn, String isVibrationOn) {
        myLocalHelper helper = new myLocalHelper(getActivity());
        SQLiteDatabase finalSqLiteDatabase = helper.getWritableDatabase();

        // The executor is static and outlives this fragment, so writes queued before the screen
        // closes still run, one at a time.
        settingsWriter.execute(new Runnable() {
            @Override
            public void run() {

                // finalSqLiteDatabase is the helper's cached instance; insertSettingsData gets
                // that same instance from getWritableDatabase and closes it after writing.
                helper.insertSettingsData(finalSqLiteDatabase, isSoundOn, isVibrationOn);
            }
        });

    }

    private void shareApkURL(String apkURL) {
        Intent intent = new Intent(Intent.ACTION_SEND);

        // text/plain lets the chooser list every app that accepts shared plain text.
        intent.setType("text/plain");

        intent.putExtra(Intent.EXTRA_TEXT, apkURL);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Opens the chosen app's share screen as its own task in the recent apps list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            // The chooser asks the user every time instead of using a default app; if no app can
            // receive the text, a toast says so.
            startActivity(Intent.createChooser(intent, "Select an App to share With:"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "No supported app exists!", Toast.LENGTH_SHORT).show();
        }
    }

}
