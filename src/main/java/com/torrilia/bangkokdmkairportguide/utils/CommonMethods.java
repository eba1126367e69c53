/*
 * Keeps at most one blocking loading dialog for the whole app, held in a static field.
 */
package com.torrilia.bangkokdmkairportguide.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import com.torrilia.bangkokdmkairportguide.R;

public class CommonMethods {

    private static ProgressDialog progressDialog;

    public static void showBlueProgress(Activity activity) {
        // Any dialog still showing is dismissed first, so repeated calls never stack dialogs or
        // lose track of one.
        hideProgress();
        progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.loading));
    }

    public static void hideProgress() {
        if(progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so that a second hideProgress does nothing.
            progressDialog = null;
        }
    }
}
