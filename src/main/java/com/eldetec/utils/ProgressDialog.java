package com.eldetec.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * One non-cancelable dialog with a message, shown while a long job such as the PDF export runs.
 */
public class ProgressDialog {

    private static AlertDialog waitdialog;

    /**
     * Replaces a dialog that is still showing.
     */
    public static void showWaitingDialog(Context context, String message) {
        dismissWaitDIalog();
        waitdialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .create();
        waitdialog.show();
    }

    /**
     * Does nothing when no dialog shows; a dialog whose window is already gone is just dropped.
     */
    public static void dismissWaitDIalog() {
        if (waitdialog != null && waitdialog.isShowing()) {
            try {
                waitdialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        waitdialog = null;
    }
}
