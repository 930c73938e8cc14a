package com.eldetec;

import android.app.Activity;
import android.app.Application;

/**
 * The application: keeps the current activity for the screens and itself as the context of xdata.
 */
public class applicationdroidphoneinfo extends Application {
    public static Activity mactvitiy;
    public static applicationdroidphoneinfo minstance;

    @Override
    public void onCreate() {
        super.onCreate();
        minstance = this;
    }

    public static Activity getactivity() {
        return mactvitiy;
    }
}
