package com.example.indianrailway.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.indianrailway.utils.PrefUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Base of every screen: the app's asset fonts and the rate-the-app dialog.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Loaded in onCreate, so subclasses can hand it to their adapters once super.onCreate ran.
     */
    public Typeface typefaceNormal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typefaceNormal = setNormalFont();
    }

    public Typeface setNormalFont() {
        return Typeface.createFromAsset(getAssets(), "fonts/TitilliumWeb-Regular.ttf");
    }

    public Typeface setBoldFont() {
        return Typeface.createFromAsset(getAssets(), "fonts/TitilliumWeb-Bold.ttf");
    }

    /**
     * Gives every TextView under viewTree the normal font; Button and EditText are TextViews.
     */
    public void setMyFontNormal(ViewGroup viewTree) {
        for (int i = 0; i < viewTree.getChildCount(); i++) {
            View child = viewTree.getChildAt(i);
            if (child instanceof ViewGroup) {
                setMyFontNormal((ViewGroup) child);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(typefaceNormal);
            }
        }
    }

    /**
     * The short month name of a "d-M-yyyy" date, e.g. "Dec" for "17-12-2026", for showing the
     * date as day-month-year.
     */
    public String getdayFromDate(String date) {
        try {
            return new SimpleDateFormat("MMM").format(new SimpleDateFormat("d-M-yyyy").parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Asks once to rate the app. Either answer is kept under PrefUtils.RATE_APP_DIALOG, so the
     * dialog is not shown again; dismissing it with back keeps the question for a later screen.
     */
    public void showRateDialog() {
        if (!PrefUtils.getRateAppDialog(this).equals("")) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("Rate this app")
                .setMessage("If you find this app useful, please take a moment to rate it.")
                .setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PrefUtils.setRateAppDialog(BaseActivity.this, "rated");
                        openStorePage();
                    }
                })
                .setNegativeButton("No, Thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PrefUtils.setRateAppDialog(BaseActivity.this, "declined");
                    }
                })
                .show();
    }

    private void openStorePage() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}
