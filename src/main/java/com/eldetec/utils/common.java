/*
 * Static helpers for a device-information app. They turn map circles and drawables into zoom
 * levels and marker icons, and convert or format units, signal levels, uptimes and clock times.
 * Several launch platform screens or apps through applicationdroidphoneinfo.getactivity():
 * sharing, mail, app settings, the store page and a permission-settings dialog. A traceroute
 * helper reports hop addresses through a callback. The largest part, createpdf, reads stored
 * values through xdata.getinstance().getSetting and lays them out as a multi-section PDF on a
 * background thread, then opens the file in a viewer on the UI thread. The only shared state is
 * the static dialog field used by the permission alert.
 */
package com.eldetec.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.eldetec.activity.baseactivity;
import com.eldetec.applicationdroidphoneinfo;
import com.eldetec.interfaces.adapteritemclick;
import com.eldetec.interfaces.completioninterface;
import com.eldetec.interfaces.itemchanged;
import com.droid.phoneinfo.R;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import io.apisense.network.MeasurementError;
import io.apisense.network.ping.ICMPResult;
import io.apisense.network.ping.TracerouteConfig;
import io.apisense.network.ping.TracerouteResult;
import io.apisense.network.ping.TracerouteTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, and the only mutable state is the alertdialog field. Methods that start
 * activities or read resources call applicationdroidphoneinfo.getactivity() each time, so they
 * need that call to return a live activity at the moment they run.
 */
public class common {
    /**
     * Returns true whenever the platform reports any active network. It does not ask that network
     * whether it has finished connecting, so a network that is present but still connecting also
     * counts as connected.
     */
    public static boolean isnetworkconnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null;
    }
    /**
     * Maps a circle's radius to a zoom level so the circle roughly fills the view. Level 16 is the
     * reference for a radius of 500, and each doubling of the radius lowers the level by one. A
     * null circle returns 0.
     */
    public static int getzoomlevelfromcircle(Circle circle){
        int zoomLevel=0;
        if( circle != null){
            double radius = circle.getRadius();
            double scale = radius / 500;
            // The division by Math.log(2) turns the natural log into a base-2 log. With radius
            // 1000 the scale is 2 and the level is 16 - 1 = 15. With radius 250 the level is 17.
            // With radius 3000 the raw value is 16 - 2.585 = 13.415, and the int cast truncates it
            // to 13.
            zoomLevel =(int) (16 - Math.log(scale) / Math.log(2));
        }
        return zoomLevel;
    }
    /**
     * Renders any drawable at an explicit pixel size into a new ARGB_8888 bitmap and wraps it as a
     * map marker icon. The setBounds call changes the bounds of the drawable object the caller
     * passed in, and those new bounds stay on it after this method returns.
     */
    public static BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable,int width,int height) {
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        // Bounds must be set before draw(); the drawable is stretched to fill exactly width by
        // height pixels of the bitmap.
        drawable.setBounds(0,0,width,height);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
    /**
     * Unlike the method above, the size comes from the drawable's own intrinsic width and height.
     * This suits vector resources that declare a fixed size.
     */
    public static  BitmapDescriptor bitmapdescriptorfromvector(Context context, int vectorResId) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResId);
        // Objects.requireNonNull throws NullPointerException at once when the resource cannot be
        // loaded as a drawable. The bounds are set to the intrinsic size so the whole vector is
        // drawn into the bitmap created below.
        Objects.requireNonNull(vectorDrawable).setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(
                vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
    /**
     * Turns off the extra font padding on the view as a side effect. It returns a quarter of the
     * current text size in pixels, for the caller to use as padding. For example, a text size of
     * 40 px returns 10, and 42 px gives 10.5, truncated to 10.
     */
    public static int settextpadding(TextView textView) {
        textView.setIncludeFontPadding(false);
        return (int) (textView.getTextSize() * 0.25f);
    }

    /**
     * Opens the system chooser titled "Send to" with a plain-text send intent. Any app that
     * accepts text can receive the message. The chooser is launched from the current activity
     * given by applicationdroidphoneinfo.
     */
    public static void sharemessagewithapps(String message) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.setType("text/plain");
        applicationdroidphoneinfo.getactivity().startActivity(Intent.createChooser(intent, "Send to"));
    }
    /**
     * Opens a mail composer addressed to the support mailbox. If no app can handle the mailto
     * intent, nothing happens and the caller gets no signal.
     */
    public static void contactusgmail(){
        try {
            // ACTION_VIEW with a mailto URI lets only mail handlers answer. The empty mailto set
            // here is replaced by the setData call below.
            Intent emailIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            // setData replaces the URI passed to the constructor, so the recipient comes from this
            // line alone.
            emailIntent.setData(Uri.parse("mailto:support@mail.example"));
            applicationdroidphoneinfo.getactivity().startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            // no mail app available; ignore
        }
    }
    /**
     * Opens the system "App info" screen for this package, where the user can change permissions
     * or clear data. The package URI uses the scheme "package" with the activity's own package
     * name.
     */
    public static void openappinfo(){
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", applicationdroidphoneinfo.getactivity().getPackageName(), null));
        applicationdroidphoneinfo.getactivity().startActivity(i);
    }
    /**
     * Tries the store app first through its market scheme. If no activity handles that scheme, it
     * falls back to the store's web page for the same package id.
     */
    public static void openplaystorerate(){
        Uri uri = Uri.parse("market://details?id=" +applicationdroidphoneinfo.getactivity() .getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // These flags open the store page as a separate document task that is not kept in this
        // app's back stack. Returning from it therefore lands back in the app.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            applicationdroidphoneinfo.getactivity().startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // The fallback intent carries none of the flags above and is not wrapped in its own
            // try. If no browser is available either, the ActivityNotFoundException leaves this
            // method.
            applicationdroidphoneinfo.getactivity().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + applicationdroidphoneinfo.getactivity().getPackageName())));
        }
    }
    /**
     * Runs a traceroute with up to 30 hops to a host taken from settings and hands the caller one
     * comma-separated string of hop IPs. execute() returns the result directly, so the trace runs
     * on the calling thread, and the callback fires on that same thread before this method
     * returns.
     */
    public static void gettracerouteip(completioninterface callback)  {
        StringBuilder sb=new StringBuilder();
        // The host key is a string resource, so the stored setting is looked up under that key
        // text. A blank value, including one made only of spaces, falls back to the default host
        // below.
        String url=xdata.getinstance().getSetting(applicationdroidphoneinfo.getactivity().getResources().getString(R.string.pref_key_ippingurl));
        if (url.trim().isEmpty()) {
            url = "www.google.com";
        }
        TracerouteConfig config=new TracerouteConfig(url);
        // TTL is the hop limit: probes stop after 30 routers even if the target has not been
        // reached.
        config.setTtlMax(30);
        TracerouteTask traceroute=new TracerouteTask(config);
        try {
            // The task's generic result is cast to TracerouteResult to reach the per-hop ICMP
            // results.
            TracerouteResult results = (TracerouteResult) traceroute.execute();
            List<ICMPResult> hops = results.getHops();
            for (int i = 0; i <hops.size() ; i++) {
                if(sb.length()==0){
                    sb=new StringBuilder(hops.get(i).getIp());
                }else{
                    sb.append(",");
                    sb.append(hops.get(i).getIp());
                }
            }
            // The callback runs only on success. When execute() throws MeasurementError, the catch
            // below is empty, so the caller's oncomplete is never invoked and the caller gets no
            // notice of the failure.
            callback.oncomplete(sb.toString());
        } catch (MeasurementError e) {

        }
    }


    /**
     * Shows the explanatory UI.
     */

    private static AlertDialog alertdialog;
    /**
     * Keeps at most one dialog of this kind on screen by holding it in the static alertdialog
     * field and dismissing any showing instance before building a new one. Both buttons notify
     * mitemclick with a null item, so the caller learns only that the dialog closed, not which
     * button was pressed.
     */
    public static void showenablepermissionfromsettingalert(Activity activity,
                                                            String message, final adapteritemclick mitemclick) {
        try {
            // Dismissing the old dialog first keeps repeated permission denials from stacking
            // several dialogs.
            if (alertdialog != null && alertdialog.isShowing()) {
                alertdialog.dismiss();
            }
            // setCancelable(false) ignores the back key and taps outside the dialog. The user must
            // press SETTINGS or CANCEL, and only those paths reach the callback.
            alertdialog = new AlertDialog.Builder(activity)
                    .setTitle("Enable Permission")
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("SETTINGS",
                            (dialogInterface, i) -> {
                                // The dialog is dismissed before the settings screen opens, so it
                                // is gone when the user returns to this activity.
                                dialogInterface.dismiss();


                                Intent intent = new Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                intent.setData(uri);
                                activity.startActivity(intent);
                                // Passing 0 for both animations makes the switch to the settings
                                // screen happen without a transition animation.
                                activity.overridePendingTransition(0, 0);

                                // The callback runs right after startActivity returns, not when
                                // the user comes back from settings. Any permission re-check
                                // placed in onItemClicked therefore runs before the user has
                                // changed anything.
                                if (mitemclick != null) {
                                    mitemclick.onItemClicked(null);
                                }

                            })
                    .setNegativeButton("CANCEL", (dialogInterface, i) -> {
                        // CANCEL reports through the same callback with the same null argument as
                        // SETTINGS.
                        dialogInterface.dismiss();
                        if (mitemclick != null) {
                            mitemclick.onItemClicked(null);
                        }

                    })
                    .show();
        } catch (Exception e) {
            // Any exception from building or showing the dialog is printed and swallowed, so the
            // caller continues as if it had been shown.
            e.printStackTrace();
        }

    }
    /**
     * Converts density-independent pixels to physical pixels using the current activity's display
     * density, rounding to the nearest int. At density 2.75, 16 dp gives 44.0, which rounds to 44.
     * At density 1.5, 3 dp gives 4.5, which Math.round turns into 5.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp *  (applicationdroidphoneinfo.getactivity().getResources().getDisplayMetrics().density));
    }
    /**
     * Returns the currency symbol for the locale's country, or "NA" on any failure.
     */
    public static String displayCurrencyInfoForLocale(Locale locale) {
        try {
            // Currency.getInstance throws IllegalArgumentException when the locale has no country
            // or an unknown one. It returns null for a country without a currency, and the
            // getSymbol call on null then throws NullPointerException. Both cases land in the
            // catch.
            Currency currency = Currency.getInstance(locale);
            return  currency.getSymbol();
        } catch (Exception e) {
            e.printStackTrace();
            // "NA" is the same placeholder other methods here treat as "no value", for example
            // systemuptime.
            return "NA";
        }
    }
    /**
     * Formats the current wall-clock time to match the user's 12- or 24-hour setting, down to
     * seconds. A 24-hour device shows "14:05:09"; a 12-hour device shows "02:05:09 PM".
     */
    public static String getphonetime(){
        boolean is24hf= DateFormat.is24HourFormat(applicationdroidphoneinfo.getactivity().getApplicationContext());
        Calendar c = Calendar.getInstance();
        String currenttime="";
        // is24HourFormat reads the user's system preference through the application context, not
        // the locale default.
        if(is24hf){
            SimpleDateFormat curFormater = new SimpleDateFormat("HH:mm:ss");
            currenttime = curFormater.format(c.getTime());
        }else{
            // Locale.ENGLISH fixes the AM/PM marker text and digits to English whatever the device
            // language. The 24-hour branch uses the default locale instead.
            SimpleDateFormat curFormater = new SimpleDateFormat("hh:mm:ss aa", Locale.ENGLISH);
            currenttime = curFormater.format(c.getTime());
        }
        return currenttime;
    }

    /**
     * Builds an abbreviation from the first letter of each space-separated word in the default
     * time zone's long display name. For example, "India Standard Time" becomes "IST".
     */
    public static String gettimezoneshortname() {

        TimeZone tz = TimeZone.getDefault();
        // getDisplayName() with no arguments uses the default locale and the standard-time name,
        // so the abbreviation does not switch for daylight time.
        String timezoneName=tz.getDisplayName();

        String []time=timezoneName.split(" ");
        StringBuilder sb=new StringBuilder();
        for (int i = 0; i <time.length ; i++) {
            // charAt(0) takes the first character of each word, including digits or signs, as it
            // stands; nothing is upper-cased.
            sb.append(time[i].charAt(0));
        }
        return sb.toString();
    }
    /**
     * Returns whole seconds since boot, including time spent in deep sleep, because it uses
     * SystemClock.elapsedRealtime. Milliseconds are dropped along the way.
     */
    public static int getsystemuptimeinseconds(){
        long millis = SystemClock.elapsedRealtime();
        // Splits the uptime into hours, the minutes left over within the hour and the seconds left
        // over within the minute. 3,723,500 ms gives 1 h, 62 - 60 = 2 min and 3723 - 3720 = 3 s,
        // formatted "01:02:03". %02d is only a minimum width, so 100 hours prints as "100".
        String time= String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
        String []s=time.split(":");
       // Parses the three fields back and recombines them: 1*3600 + 2*60 + 3 = 3723 seconds. The
       // round trip through text loses only the sub-second part.
       return Integer.parseInt(s[0])*60*60+Integer.parseInt(s[1])*60+Integer.parseInt(s[2]);
    }
    /**
     * Formats a count of seconds given as text into zero-padded "HH:MM:SS". For example, "3723"
     * becomes "01:02:03" and "90061" becomes "25:01:01", because hours are not wrapped into days.
     */
    public static String systemuptime(String seconds) {
        // Blank input or the "NA" placeholder, in any case, yields an empty string. Any other
        // non-numeric text makes Long.parseLong throw NumberFormatException to the caller.
        if(seconds.trim().isEmpty()||seconds.equalsIgnoreCase("NA")){
            return "";
        }
        long secs = Long.parseLong(seconds);
        // secs % 3600 is the part below one hour, from which minutes and seconds are taken. For
        // 3723 the remainder is 123, which gives 2 minutes and 3 seconds.
        long hours = secs / 3600,
                remainder = secs % 3600,
                minutes = remainder / 60,
                second = remainder % 60;

        // Each field is padded separately, so only single-digit values gain a leading zero.
        return appendzero(hours)+ ":"
                +appendzero(minutes)+ ":"
                +appendzero(second);
    }
    /**
     * Pads a single-character number to two characters: 5 becomes "05", while 12 and 100 are
     * returned unchanged. A negative single digit such as -5 already has two characters and stays
     * "-5".
     */
    public static String appendzero(long time){
        String val=time+"";
        if(val.length()==1){
            return "0"+time;
        }
        return time+"";
    }

    /**
     * Converts meters to feet by dividing by the rounded factor 0.305 meters per foot. For
     * example, 100 m gives about 327.87 ft.
     */
    public static double convertmetertofeets(double meters){
        double feet=meters/0.305;
        return feet;
    }
    public static double convertmpstomph(float mps){
        // 2.236936 is miles per hour per meter per second. A GPS speed of 10 m/s gives 22.36936
        // mph.
        double mph=2.236936*mps;
       return mph;
    }
    /**
     * Buckets a received signal power in dBm into a coarse percentage score. Each threshold is
     * inclusive and tested from strongest to weakest, so the first match wins. For example, -85
     * fails -70 and -80 but passes -100, giving 80. Exactly -110 gives 60, and anything below -130
     * gives 10.
     */
    public static int getsignalstrength(int dbm) {
        int lte_level=0;
        // Values of -70 or above, including positive ones, all map to the top score of 100.
        if(dbm >= -70) { lte_level=100; }
        else if(dbm >= -80) { lte_level=90; }
        else if(dbm >= -100) { lte_level=80; }
        else if(dbm >= -110) { lte_level=60; }
        else if(dbm >= -120) { lte_level=50; }
        else if(dbm >= -130) { lte_level=40; }
        else { lte_level=10; }
        return lte_level;

    }
    /**
     * Converts a byte count to binary gigabytes by dividing by 1024 three times in floating point.
     * For example, 1,073,741,824 bytes is 1.0, and 536,870,912 is 0.5. Dividing by 1024.0 rather
     * than 1024 keeps the fractions that integer division would drop.
     */
    public static double getstoragedata(long bytes){
        double kb=bytes/1024.0;
        double mb=kb/1024.0;
        double gb=mb/1024.0;
        return gb;
    }

    /**
     * Appends number paragraphs that hold one space each, used as vertical spacing after a
     * heading. Zero or a negative number adds nothing.
     */
    public static void addEmptyLine(Paragraph paragraph, int number)  {
        for (int i = 0; i < number; i++) {
            // A single space rather than an empty string makes each paragraph take a full line of
            // height in the layout.
            paragraph.add(new Paragraph(" "));
        }
    }
    /**
     * Exports the stored device data as a PDF and opens it. It first asks baseactivity for storage
     * permission. If granted, it shows a waiting dialog, builds the document on a new thread, then
     * goes back to the UI thread to dismiss the dialog and start a PDF viewer through a content
     * URI. Each section reads its values through xdata.getinstance().getSetting at export time, so
     * the report reflects whatever was stored last.
     */
    public static void createpdf(){
         // All of the work happens in this callback. When the item is null nothing is exported and
         // no dialog appears.
         baseactivity.getinstance().checkstoragepermission(new itemchanged() {
             @Override
             public void onItemChanged(Object item) {
                 // A non-null item is the signal to continue; its actual value is not used.
                 if(item!=null){
                     try {
                         // A failure to show the waiting dialog is only printed and does not stop
                         // the export.
                         ProgressDialog.showWaitingDialog(applicationdroidphoneinfo.getactivity(),"Exporting...");
                     }catch (Exception e){
                         e.printStackTrace();
                     }
                     // PDF layout and file writing run off the UI thread. Every later UI call is
                     // therefore posted back through runOnUiThread.
                     new Thread(new Runnable() {
                         @Override
                         public void run() {
                             // The file name is fixed before the stream is opened. The final
                             // closure for the viewer reuses this exact path.
                             final String myFile = getpdffile();
                             try {
                                 // Opening the stream can throw, for example when the Documents
                                 // folder cannot be written. That goes to the outermost catch,
                                 // which dismisses the dialog and shows a toast.
                                 FileOutputStream fOut = new FileOutputStream(myFile);
                                 // The top margin adds the header table's height to 18 + 36
                                 // points. Body content therefore starts below the header that
                                 // this page event draws. The bottom margin of 18 + 36 = 54 leaves
                                 // room for the footer.
                                 HeaderFooter headerFooter = new HeaderFooter(true, "Droid Phone Info");
                                 //lft,right,top,bottom
                                 //A4 595 x 842 Points
                                 Document document = new Document(PageSize.A4, 36, 36, (headerFooter.getTableHeight() + 18f  + 36f), (18f + 36f));
                                 // Errors during layout are printed in the matching catch and do
                                 // not reach the outer catch. The finally block still closes the
                                 // stream, and the code goes on to open the file.
                                 try {
                                         PdfWriter writer = PdfWriter.getInstance(document, fOut);
                                         // Both fonts are loaded from the app's assets with
                                         // Identity-H encoding and embedding turned on. Any glyph
                                         // the font holds can then be written, and it renders the
                                         // same way in every viewer.
                                         BaseFont bf_bold = BaseFont.createFont("assets/fonts/comfortaa_bold.ttf", BaseFont.IDENTITY_H, true);
                                         BaseFont bf_regular = BaseFont.createFont("assets/fonts/comfortaa_regular.ttf", BaseFont.IDENTITY_H, true);
                                         Font fontsubtitle = new Font(bf_bold, 14);
                                         Font fontcontent = new Font(bf_regular, 14);
                                         // The art box spans the page inside 36-point side margins
                                         // and 54 points from top and bottom of the 595 by 842 A4
                                         // page: 595 - 36 = 559 and 842 - 54 = 788.
                                         Rectangle rect = new Rectangle(36,54, 559, 788);
                                         writer.setBoxSize("art", rect);
                                         // The page event must be registered before
                                         // document.open() so it receives the events for the first
                                         // page as well.
                                         writer.setPageEvent(headerFooter);
                                         // Nothing can be added until open() is called. Closing
                                         // later, in document.close(), writes the finished file.
                                         document.open();

                                         // The logo has its own try, so a failing logo decode or
                                         // image load skips only the logo and leaves the rest of
                                         // the report intact.
                                         try {
                                             ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                             // The drawable resource is decoded to a bitmap and
                                             // recompressed as JPEG at quality 100, because the
                                             // PDF image loader here takes encoded image bytes,
                                             // not an Android Bitmap.
                                             Bitmap bitmap = BitmapFactory.decodeResource(applicationdroidphoneinfo.getactivity().getResources(),R.drawable.app_pdf_logo);
                                             bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                             com.lowagie.text.Image image = com.lowagie.text.Image.getInstance(stream.toByteArray());
                                             // scaleAbsolute fixes the printed size at 80 by 80
                                             // points whatever the source pixel size.
                                             image.scaleAbsolute(80,80);
                                             image.setAlignment(com.lowagie.text.Image.ALIGN_CENTER);



                                             Font font = new Font(bf_bold, 30);
                                             Paragraph paragraph = new Paragraph("", font);
                                             paragraph.setAlignment(com.lowagie.text.Element.ALIGN_CENTER);
                                             // Wrapping the image in a centered paragraph places
                                             // it inline at the top of the first page, above the
                                             // title.
                                             paragraph.add(image);
                                             document.add(paragraph);

                                         }catch (Exception e){
                                             e.printStackTrace();
                                         }
                                         // The report title is the app name string resource in
                                         // bold 30 pt, centered, followed by two blank lines.
                                         Font font = new Font(bf_bold, 30);
                                         Paragraph paragraph = new Paragraph(applicationdroidphoneinfo.getactivity().getResources().getString(R.string.app_name), font);
                                         paragraph.setAlignment(com.lowagie.text.Element.ALIGN_CENTER);
                                         addEmptyLine(paragraph,2);
                                         document.add(paragraph);



                                         Font fontphone = new Font(bf_bold, 20);
                                         Paragraph paraphone = new Paragraph("PHONE", fontphone);
                                         paraphone.setAlignment(Element.ALIGN_LEFT);
                                         addEmptyLine(paraphone, 2);
                                         document.add(paraphone);


                                         Font fontnameos = new Font(bf_bold, 14);
                                         // Three stored values, phone name, model and OS, go into
                                         // one centered paragraph, joined by line breaks so each
                                         // appears on its own line.
                                         Paragraph phone_namedata = new Paragraph(xdata.getinstance().getSetting(config.phone_name).concat("\n").concat(xdata.getinstance().getSetting(config.phone_model).concat("\n").concat(xdata.getinstance().getSetting(config.phone_os))), fontnameos);
                                         phone_namedata.setAlignment(Element.ALIGN_CENTER);
                                         addEmptyLine(phone_namedata, 1);
                                         document.add(phone_namedata);





                                         ArrayList<String> labelsstoragedata = new ArrayList<>();
                                         labelsstoragedata.add("TYPE");
                                         labelsstoragedata.add("STORAGE");
                                         labelsstoragedata.add("RAM");
                                         // The column count comes from the label list, so adding a
                                         // label widens the table. Each data row below must then
                                         // gain a matching cell, or the cells shift into the wrong
                                         // columns.
                                         PdfPTable tablestorage = new PdfPTable(labelsstoragedata.size());
                                         tablestorage.setSpacingBefore(25f);
                                         for (int i = 0; i < labelsstoragedata.size(); i++) {
                                             PdfPCell cell = new PdfPCell(new Phrase(labelsstoragedata.get(i), fontsubtitle));
                                             cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                                             // A gray fill of 1 is white in this library, so
                                             // header cells keep their default border but show no
                                             // shading.
                                             cell.setGrayFill(1f);
                                             tablestorage.addCell(cell);
                                         }
                                         // setHeaderRows(1) marks the first row as a header that
                                         // is repeated at the top of each page if the table breaks
                                         // across pages.
                                         tablestorage.setHeaderRows(1);
                                         // This second setSpacingBefore call replaces the 25 set
                                         // earlier, so the effective space above the table is 10
                                         // points. The same pattern repeats for every table below.
                                         tablestorage.setSpacingBefore(10F);
                                         tablestorage.setWidthPercentage(100f);
                                         // Default-cell settings apply only to cells the table
                                         // creates itself from plain text or phrases. Each
                                         // explicit PdfPCell below therefore sets its own border
                                         // and alignment.
                                         tablestorage.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                                         tablestorage.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                                         tablestorage.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

                                         // The single body row is three cells, each holding three
                                         // stacked paragraphs. The row reads as a small grid: the
                                         // first column labels the lines FREE, USED and TOTAL, and
                                         // the next two give the storage and RAM values in the
                                         // same order.
                                         PdfPCell storagetype = new PdfPCell();
                                         storagetype.setHorizontalAlignment(Element.ALIGN_CENTER);
                                         storagetype.setBorder(Rectangle.NO_BORDER);
                                         Paragraph paragraphdata = new Paragraph("FREE", fontsubtitle);
                                         paragraphdata.setAlignment(Element.ALIGN_CENTER);
                                         storagetype.addElement(paragraphdata);
                                         paragraphdata = new Paragraph("USED", fontsubtitle);
                                         paragraphdata.setAlignment(Element.ALIGN_CENTER);
                                         storagetype.addElement(paragraphdata);
                                         paragraphdata = new Paragraph("TOTAL", fontsubtitle);
                                         paragraphdata.setAlignment(Element.ALIGN_CENTER);
                                         storagetype.addElement(paragraphdata);
                                         // The label cell must be added first because cells fill
                                         // rows left to right under the TYPE heading.
                                         tablestorage.addCell(storagetype);


                                         // Values are stored as display text and printed as they
                                         // stand; nothing here converts units or checks that they
                                         // are present.
                                         PdfPCell storagevalues = new PdfPCell();
                                         storagevalues.setHorizontalAlignment(Element.ALIGN_CENTER);
                                         storagevalues.setBorder(Rectangle.NO_BORDER);
                                         paragraphdata = new Paragraph(xdata.getinstance().getSetting(config.phone_storage_free), fontcontent);
                                         paragraphdata.setAlignment(Element.ALIGN_CENTER);
                                         storagevalues.addElement(paragraphdata);
                                         paragraphdata = new Paragraph(xdata.getinstance().getSetting(config.phone_storage_used), fontcontent);
                                         paragraphdata.setAlignment(Element.ALIGN_CENTER);
                                         storagevalues.addElement(paragraphdata);
                                         paragraphdata = new Paragraph(xdata.getinstance().getSetting(config.phone_storage_total), fontcontent);
                                         paragraphdata.setAlignment(Element.ALIGN_CENTER);
                                         storagevalues.addElement(paragraphdata);
                                         tablestorage.addCell(storagevalues);


                                         PdfPCell ramvalues = new PdfPCell();
                                         ramvalues.setHorizontalAlignment(Element.ALIGN_CENTER);
                                         ramvalues.setBorder(Rectangle.NO_BORDER);
                                         paragraphdata = new Paragraph(xdata.getinstance().getSetting(config.phone_ram_free), fontcontent);
                                         paragraphdata.setAlignment(Element.ALIGN_CENTER);
                                         ramvalues.addElement(paragraphdata);
                                         paragraphdata = new Paragraph(xdata.getinstance().getSetting(config.phone_ram_used), fontcontent);
                                         paragraphdata.setAlignment(Element.ALIGN_CENTER);
                                         ramvalues.addElement(paragraphdata);
                                         paragraphdata = new Paragraph(xdata.getinstance().getSetting(config.phone_ram_total), fontcontent);
                                         paragraphdata.setAlignment(Element.ALIGN_CENTER);
                                         ramvalues.addElement(paragraphdata);
                                         tablestorage.addCell(ramvalues);
                                         // The storage table goes to the document only after all
                                         // three body cells are added, completing the second row.
                                         document.add(tablestorage);


                                         Font fontcpu = new Font(bf_bold, 20);
                                         // An empty paragraph with blank lines acts as a spacer
                                         // above the CPU heading. Each following section uses the
                                         // same spacer-then-title pattern, with more or fewer
                                         // blank lines.
                                         Paragraph paracpu = new Paragraph("", fontcpu);
                                         paracpu.setAlignment(Element.ALIGN_LEFT);
                                         addEmptyLine(paracpu, 2);
                                         document.add(paracpu);

                                         Font fontcputitle = new Font(bf_bold, 20);
                                         Paragraph cputitle = new Paragraph("CPU", fontcputitle);
                                         cputitle.setAlignment(Element.ALIGN_LEFT);
                                         addEmptyLine(cputitle, 1);
                                         document.add(cputitle);


                                        Font fontarchitectures = new Font(bf_bold, 14);
                                         // Architecture and supported ABI text are printed as two
                                         // centered lines under the CPU heading.
                                         Paragraph cpuaccitectres_data = new Paragraph(xdata.getinstance().getSetting(config.cpu_architectures).concat("\n").concat(xdata.getinstance().getSetting(config.supported_abis)), fontarchitectures);
                                         cpuaccitectres_data.setAlignment(Element.ALIGN_CENTER);
                                         addEmptyLine(cpuaccitectres_data, 1);
                                         document.add(cpuaccitectres_data);


                                         // The CPU frequency table is built only when its stored
                                         // text is non-blank. It is parsed as a JSON array of
                                         // objects, and any parse error prints and skips only this
                                         // table.
                                         try {
                                             if (!xdata.getinstance().getSetting(config.cpu_frequency).trim().isEmpty()) {
                                                 JSONArray cpu_data = new JSONArray(xdata.getinstance().getSetting(config.cpu_frequency));
                                                 // The column count is the number of objects in the
                                                 // array. For example, four objects each holding a
                                                 // single key give four columns: the header row lists
                                                 // the four keys and the second row lists their
                                                 // values. Cells fill rows left to right, so the two
                                                 // rows line up only when each object holds exactly
                                                 // one key.
                                                 PdfPTable cputable = new PdfPTable(cpu_data.length());
                                                 cputable.setSpacingBefore(25f);
                                                 // The first pass over the array writes every key of
                                                 // every object as a header cell.
                                                 for (int i = 0; i < cpu_data.length(); i++) {
                                                     JSONObject json = cpu_data.getJSONObject(i);
                                                     Iterator<String> iter = json.keys();
                                                     while (iter.hasNext()) {
                                                         String key = iter.next();
                                                         PdfPCell cell = new PdfPCell(new Phrase(key, fontsubtitle));
                                                         cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                                                         cell.setGrayFill(1f);
                                                         cputable.addCell(cell);
                                                     }
                                                 }

                                                 // The header flag is set after the key cells were
                                                 // added; it still marks the first row for repetition
                                                 // across pages.
                                                 cputable.setHeaderRows(1);
                                                 cputable.setSpacingBefore(10F);
                                                 cputable.setWidthPercentage(100f);
                                                 cputable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                                                 cputable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                                                 cputable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

                                                 // The second pass walks the same objects and keys in
                                                 // the same order. Value cells therefore land under
                                                 // the key cells added in the first pass.
                                                 for (int i = 0; i < cpu_data.length(); i++) {
                                                     JSONObject json = cpu_data.getJSONObject(i);
                                                     Iterator<String> iter = json.keys();
                                                     while (iter.hasNext()) {
                                                         // optString returns an empty string for a null value
                                                         // rather than throwing, so a key with a null value
                                                         // still gets a blank cell.
                                                         String value = json.optString(iter.next());
                                                         PdfPCell cputableitem = new PdfPCell();
                                                         cputableitem.setHorizontalAlignment(Element.ALIGN_CENTER);
                                                         cputableitem.setBorder(Rectangle.NO_BORDER);
                                                         Paragraph paragraphdatacpu = new Paragraph(value, fontcontent);
                                                         paragraphdatacpu.setAlignment(Element.ALIGN_CENTER);
                                                         cputableitem.addElement(paragraphdatacpu);
                                                         cputable.addCell(cputableitem);
                                                     }
                                                 }
                                                 // The table is added only after both passes, still
                                                 // inside the try, so a JSON error in either pass
                                                 // leaves out the whole table.
                                                 document.add(cputable);
                                             }
                                         }catch (Exception e){
                                             e.printStackTrace();
                                         }



                                         Font fontbattery = new Font(bf_bold, 20);
                                         // Four blank lines here give the battery section a larger
                                         // gap than the other sections.
                                         Paragraph parabattery = new Paragraph("", fontbattery);
                                         parabattery.setAlignment(Element.ALIGN_LEFT);
                                         addEmptyLine(parabattery, 4);
                                         document.add(parabattery);

                                         Font fontbat = new Font(bf_bold, 20);
                                         Paragraph paraphbatterytitle = new Paragraph("BATTERY", fontbat);
                                         paraphbatterytitle.setAlignment(Element.ALIGN_LEFT);
                                         addEmptyLine(paraphbatterytitle, 1);
                                         document.add(paraphbatterytitle);

                                         ArrayList<String> labels = new ArrayList<>();
                                         labels.add("LEVEL");
                                         labels.add("TEMP");
                                         labels.add("TECH");
                                         labels.add("VOLTAGE");
                                         labels.add("HEALTH");
                                         labels.add("CHARGING");

                                         // Six labelled columns with one body row of six cells.
                                         // The cells are added below in the same order as the
                                         // labels: level, temperature, technology, voltage,
                                         // health, charging type.
                                         PdfPTable table = new PdfPTable(labels.size());
                                         table.setSpacingBefore(25f);
                                         for (int i = 0; i < labels.size(); i++) {
                                             PdfPCell cell = new PdfPCell(new Phrase(labels.get(i), fontsubtitle));
                                             cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                                             cell.setGrayFill(1f);
                                             table.addCell(cell);
                                         }
                                         table.setHeaderRows(1);
                                         table.setSpacingBefore(10F);
                                         table.setWidthPercentage(100f);
                                         table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                                         table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                                         table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);


                                         // Each battery value is one stored string in a borderless
                                         // centered cell. An empty stored value leaves a blank
                                         // cell without shifting the columns.
                                         PdfPCell batteryleveltable = new PdfPCell();
                                         batteryleveltable.setHorizontalAlignment(Element.ALIGN_CENTER);
                                         batteryleveltable.setBorder(Rectangle.NO_BORDER);
                                         paragraphdata = new Paragraph(xdata.getinstance().getSetting(config.battery_level), fontcontent);
                                         paragraphdata.setAlignment(Element.ALIGN_CENTER);
                                         batteryleveltable.addElement(paragraphdata);
                                         table.addCell(batteryleveltable);


                                         PdfPCell batteryTemp = new PdfPCell();
                                         batteryTemp.setHorizontalAlignment(Element.ALIGN_CENTER);
                                         batteryTemp.setBorder(Rectangle.NO_BORDER);
                                         Paragraph paraphTEMP = new Paragraph(xdata.getinstance().getSetting(config.battery_temp), fontcontent);
                                         paraphTEMP.setAlignment(Element.ALIGN_CENTER);
                                         batteryTemp.addElement(paraphTEMP);
                                         table.addCell(batteryTemp);


                                         PdfPCell batteryTech = new PdfPCell();
                                         batteryTech.setHorizontalAlignment(Element.ALIGN_CENTER);
                                         batteryTech.setBorder(Rectangle.NO_BORDER);
                                         Paragraph paraphbatterytech = new Paragraph(xdata.getinstance().getSetting(config.battery_technology), fontcontent);
                                         paraphbatterytech.setAlignment(Element.ALIGN_CENTER);
                                         batteryTech.addElement(paraphbatterytech);
                                         table.addCell(batteryTech);


                                         PdfPCell batteryvoltage = new PdfPCell();
                                         batteryvoltage.setHorizontalAlignment(Element.ALIGN_CENTER);
                                         batteryvoltage.setBorder(Rectangle.NO_BORDER);
                                         Paragraph paraphbatteryvoltage = new Paragraph(xdata.getinstance().getSetting(config.battery_voltage), fontcontent);
                                         paraphbatteryvoltage.setAlignment(Element.ALIGN_CENTER);
                                         batteryvoltage.addElement(paraphbatteryvoltage);
                                         table.addCell(batteryvoltage);


                                         PdfPCell batteryhealth = new PdfPCell();
                                         batteryhealth.setHorizontalAlignment(Element.ALIGN_CENTER);
                                         batteryhealth.setBorder(Rectangle.NO_BORDER);
                                         Paragraph paraphbatteryhealth = new Paragraph(xdata.getinstance().getSetting(config.battery_health), fontcontent);
                                         paraphbatteryhealth.setAlignment(Element.ALIGN_CENTER);
                                         batteryhealth.addElement(paraphbatteryhealth);
                                         table.addCell(batteryhealth);


                                         PdfPCell batterycharging = new PdfPCell();
                                         batterycharging.setHorizontalAlignment(Element.ALIGN_CENTER);
                                         batterycharging.setBorder(Rectangle.NO_BORDER);
                                         Paragraph paraphbatterycharging = new Paragraph(xdata.getinstance().getSetting(config.battery_charging_type), fontcontent);
                                         paraphbatterycharging.setAlignment(Element.ALIGN_CENTER);
                                         batterycharging.addElement(paraphbatterycharging);
                                         table.addCell(batterycharging);

                                         // The battery table is added outside any inner try, so an
                                         // error while building it jumps to the outer catch and
                                         // ends the rest of the layout.
                                         document.add(table);



                                         Font fontphoneinfo = new Font(bf_bold, 20);
                                         Paragraph paraphoneinfo = new Paragraph("", fontphoneinfo);
                                         paraphoneinfo.setAlignment(Element.ALIGN_LEFT);
                                         addEmptyLine(paraphoneinfo, 1);
                                         document.add(paraphoneinfo);


                                         Font fontphonetitle = new Font(bf_bold, 20);
                                         Paragraph paraphphonetitle = new Paragraph("OTHER INFO", fontphonetitle);
                                         paraphphonetitle.setAlignment(Element.ALIGN_LEFT);
                                         addEmptyLine(paraphphonetitle, 1);
                                         document.add(paraphphonetitle);


                                         ArrayList<String> labels1 = new ArrayList<>();
                                         // Each header cell holds both a label and its stored
                                         // value, separated by a line break, rather than a plain
                                         // column title.
                                         labels1.add("BRIGHTNESS".concat("\n").concat(xdata.getinstance().getSetting(config.phone_brightness)));
                                         labels1.add("SCREEN".concat("\n").concat(xdata.getinstance().getSetting(config.phone_screensize)));
                                         labels1.add("ORIENTATION".concat("\n").concat(xdata.getinstance().getSetting(config.phone_orientation)));

                                         // Three columns. The header row shows brightness, screen
                                         // size and orientation, and the nine cells added next
                                         // fill three more rows of three.
                                         PdfPTable table1 = new PdfPTable(labels1.size());
                                         table1.setSpacingBefore(25f);
                                         for (int i = 0; i < labels1.size(); i++) {
                                             PdfPCell cell = new PdfPCell(new Phrase(labels1.get(i), fontcontent));
                                             cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                                             cell.setGrayFill(1f);
                                             table1.addCell(cell);
                                         }
                                         // Because the first row is a header, brightness, screen
                                         // and orientation repeat at the top of each page if this
                                         // table breaks across pages.
                                         table1.setHeaderRows(1);
                                         table1.setSpacingBefore(10F);
                                         table1.setWidthPercentage(100f);
                                         table1.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                                         table1.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                                         table1.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);



                                         // These cells do not call setBorder, so they keep the
                                         // default cell border, unlike the borderless value cells
                                         // of the tables above.
                                         PdfPCell languagetbe = new PdfPCell();
                                         languagetbe.setHorizontalAlignment(Element.ALIGN_CENTER);
                                         Paragraph paraphlanguage = new Paragraph("LANGUAGE".concat("\n").concat(xdata.getinstance().getSetting(config.phone_language)), fontcontent);
                                         paraphlanguage.setAlignment(Element.ALIGN_CENTER);
                                         languagetbe.addElement(paraphlanguage);
                                         // Nine label and value cells follow in this order:
                                         // language, country, currency, airplane, GPS, jailbreak,
                                         // time, time zone and uptime. That order fixes their
                                         // place in the three rows.
                                         table1.addCell(languagetbe);


                                         PdfPCell Countrytbe = new PdfPCell();
                                         Countrytbe.setHorizontalAlignment(Element.ALIGN_CENTER);
                                         Paragraph paraphcountry = new Paragraph("COUNTRY".concat("\n").concat(xdata.getinstance().getSetting(config.phone_country)), fontcontent);
                                         paraphcountry.setAlignment(Element.ALIGN_CENTER);
                                         Countrytbe.addElement(paraphcountry);
                                         table1.addCell(Countrytbe);




                                         PdfPCell Currencytbe = new PdfPCell();
                                         Currencytbe.setHorizontalAlignment(Element.ALIGN_CENTER);
                                         Paragraph paraphcurrency = new Paragraph("CURRENCY".concat("\n").concat(xdata.getinstance().getSetting(config.phone_currency)), fontcontent);
                                         paraphcurrency.setAlignment(Element.ALIGN_CENTER);
                                         Currencytbe.addElement(paraphcurrency);
                                         table1.addCell(Currencytbe);


                                         PdfPCell Airplanetbe = new PdfPCell();
                                         Airplanetbe.setHorizontalAlignment(Element.ALIGN_CENTER);
                                         Paragraph paraphairplane = new Paragraph("AIRPLANE".concat("\n").concat(xdata.getinstance().getSetting(config.phone_airplane)), fontcontent);
                                         paraphairplane.setAlignment(Element.ALIGN_CENTER);
                                         Airplanetbe.addElement(paraphairplane);
                                         table1.addCell(Airplanetbe);


                                         PdfPCell GPStbe = new PdfPCell();
                                         GPStbe.setHorizontalAlignment(Element.ALIGN_CENTER);
                                         Paragraph paraphgps = new Paragraph("GPS".concat("\n").concat(xdata.getinstance().getSetting(config.phone_gps)), fontcontent);
                                         paraphgps.setAlignment(Element.ALIGN_CENTER);
                                         GPStbe.addElement(paraphgps);
                                         table1.addCell(GPStbe);

                                         PdfPCell Jailtbe = new PdfPCell();
                                         Jailtbe.setHorizontalAlignment(Element.ALIGN_CENTER);
                                         Paragraph paraphjal = new Paragraph("JAIL BROKEN".concat("\n").concat(xdata.getinstance().getSetting(config.phone_jailbroken)), fontcontent);
                                         paraphjal.setAlignment(Element.ALIGN_CENTER);
                                         Jailtbe.addElement(paraphjal);
                                         table1.addCell(Jailtbe);


                                         PdfPCell Timetbe = new PdfPCell();
                                         Timetbe.setHorizontalAlignment(Element.ALIGN_CENTER);
                                         Paragraph paraphtime = new Paragraph("TIME".concat("\n").concat(xdata.getinstance().getSetting(config.phone_time)), fontcontent);
                                         paraphtime.setAlignment(Element.ALIGN_CENTER);
                                         Timetbe.addElement(paraphtime);
                                         table1.addCell(Timetbe);


                                         PdfPCell Timezonetbe = new PdfPCell();
                                         Timezonetbe.setHorizontalAlignment(Element.ALIGN_CENTER);
                                         Paragraph paraphtimezone = new Paragraph("TIME ZONE".concat("\n").concat(xdata.getinstance().getSetting(config.phone_timezone)), fontcontent);
                                         paraphtimezone.setAlignment(Element.ALIGN_CENTER);
                                         Timezonetbe.addElement(paraphtimezone);
                                         table1.addCell(Timezonetbe);


                                         PdfPCell Uptimetbe = new PdfPCell();
                                         Uptimetbe.setHorizontalAlignment(Element.ALIGN_CENTER);
                                         Paragraph paraphuptime = new Paragraph("UP TIME".concat("\n").concat(xdata.getinstance().getSetting(config.phone_uptime)), fontcontent);
                                         paraphuptime.setAlignment(Element.ALIGN_CENTER);
                                         Uptimetbe.addElement(paraphuptime);
                                         table1.addCell(Uptimetbe);


                                         // Nine body cells exactly fill three rows of three, so
                                         // the table ends on a complete row.
                                         document.add(table1);



                                         Font fontosinfo = new Font(bf_bold, 20);
                                         Paragraph paraphosinfo = new Paragraph("", fontosinfo);
                                         paraphosinfo.setAlignment(Element.ALIGN_LEFT);
                                         addEmptyLine(paraphosinfo, 2);
                                         document.add(paraphosinfo);


                                         Font fontostitle = new Font(bf_bold, 20);
                                         Paragraph paraphostitle = new Paragraph("OPERATING SYSTEM", fontostitle);
                                         paraphostitle.setAlignment(Element.ALIGN_LEFT);
                                         addEmptyLine(paraphostitle, 1);
                                         document.add(paraphostitle);

                                         // The OS table has three columns, and its header row
                                         // holds OS version, API version and Android ID, each as
                                         // label plus value.
                                         ArrayList<String> labelsosinfo = new ArrayList<>();
                                         labelsosinfo.add("OS VERSION".concat("\n").concat(xdata.getinstance().getSetting(config.os_version)));
                                         labelsosinfo.add("API VERSION".concat("\n").concat(xdata.getinstance().getSetting(config.os_apiversion)));
                                         labelsosinfo.add("ANDROID ID".concat("\n").concat(xdata.getinstance().getSetting(config.os_androidid)));
                                         PdfPTable tableosinfo = new PdfPTable(labelsosinfo.size());
                                         tableosinfo.setSpacingBefore(25f);
                                         for (int i = 0; i < labelsosinfo.size(); i++) {
                                             PdfPCell cell = new PdfPCell(new Phrase(labelsosinfo.get(i), fontcontent));
                                             cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                                             cell.setGrayFill(1f);
                                             tableosinfo.addCell(cell);
                                         }
                                         tableosinfo.setHeaderRows(1);
                                         tableosinfo.setSpacingBefore(10F);
                                         tableosinfo.setWidthPercentage(100f);
                                         tableosinfo.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                                         tableosinfo.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                                         tableosinfo.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);


                                         PdfPCell patchos = new PdfPCell();
                                         patchos.setHorizontalAlignment(Element.ALIGN_CENTER);
                                         Paragraph paraphpatchos = new Paragraph("SECURITY PATCH".concat("\n").concat(xdata.getinstance().getSetting(config.os_securitypatch)), fontcontent);
                                         paraphpatchos.setAlignment(Element.ALIGN_CENTER);
                                         patchos.addElement(paraphpatchos);
                                         tableosinfo.addCell(patchos);



                                         PdfPCell fingerprintos = new PdfPCell();
                                         fingerprintos.setHorizontalAlignment(Element.ALIGN_CENTER);
                                         Paragraph paraphfingprintos = new Paragraph("FINGERPRINT".concat("\n").concat(xdata.getinstance().getSetting(config.os_fingerprint)), fontcontent);
                                         paraphfingprintos.setAlignment(Element.ALIGN_CENTER);
                                         // A column span of 2 makes the fingerprint and the
                                         // security patch cell fill one complete row of three
                                         // columns between them.
                                         fingerprintos.setColspan(2);
                                         fingerprintos.addElement(paraphfingprintos);
                                         // The next row is build date, Android ID and IMEI, three
                                         // single-column cells. The Android ID value appears both
                                         // here and in the header.
                                         tableosinfo.addCell(fingerprintos);


                                         PdfPCell builddateos = new PdfPCell();
                                         builddateos.setHorizontalAlignment(Element.ALIGN_CENTER);
                                         Paragraph paraphbuilddateos = new Paragraph("BUILD DATE".concat("\n").concat(xdata.getinstance().getSetting(config.os_builddate)), fontcontent);
                                         paraphbuilddateos.setAlignment(Element.ALIGN_CENTER);
                                         builddateos.addElement(paraphbuilddateos);
                                         tableosinfo.addCell(builddateos);


                                         PdfPCell androididos = new PdfPCell();
                                         androididos.setHorizontalAlignment(Element.ALIGN_CENTER);
                                         Paragraph paraphandroididos = new Paragraph("ANDROID ID".concat("\n").concat(xdata.getinstance().getSetting(config.os_androidid)), fontcontent);
                                         paraphandroididos.setAlignment(Element.ALIGN_CENTER);
                                         androididos.addElement(paraphandroididos);
                                         tableosinfo.addCell(androididos);


                                         PdfPCell imeiios = new PdfPCell();
                                         imeiios.setHorizontalAlignment(Element.ALIGN_CENTER);
                                         Paragraph paraphlimeiios = new Paragraph("IMEI".concat("\n").concat(xdata.getinstance().getSetting(config.os_imei)), fontcontent);
                                         paraphlimeiios.setAlignment(Element.ALIGN_CENTER);
                                         imeiios.addElement(paraphlimeiios);
                                         tableosinfo.addCell(imeiios);

                                         PdfPCell versionios = new PdfPCell();
                                         versionios.setHorizontalAlignment(Element.ALIGN_CENTER);
                                         Paragraph paraphversionios = new Paragraph("SERVICE VERSION".concat("\n").concat(xdata.getinstance().getSetting(config.os_googleplayserviceversion)), fontcontent);
                                         paraphversionios.setAlignment(Element.ALIGN_CENTER);
                                         versionios.addElement(paraphversionios);
                                         tableosinfo.addCell(versionios);

                                         PdfPCell frameworkidios = new PdfPCell();
                                         frameworkidios.setHorizontalAlignment(Element.ALIGN_CENTER);
                                         Paragraph paraphframeworkidios = new Paragraph("FRAMEWORK ID".concat("\n").concat(xdata.getinstance().getSetting(config.os_googleframeworkid)), fontcontent);
                                         paraphframeworkidios.setAlignment(Element.ALIGN_CENTER);
                                         // The service version cell plus this cell spanning two
                                         // columns complete the last row, so every body row holds
                                         // exactly three columns.
                                         frameworkidios.setColspan(2);
                                         frameworkidios.addElement(paraphframeworkidios);
                                         tableosinfo.addCell(frameworkidios);


                                         document.add(tableosinfo);


                                         // The whole location section, heading included, appears
                                         // only when a latitude is stored. The other location
                                         // fields are printed whether or not they are empty.
                                         if (!xdata.getinstance().getSetting(config.gpslatitude).trim().isEmpty()) {

                                             Font fontlocation = new Font(bf_bold, 20);
                                             Paragraph paralocation = new Paragraph("", fontlocation);
                                             paralocation.setAlignment(Element.ALIGN_LEFT);
                                             addEmptyLine(paralocation, 3);
                                             document.add(paralocation);


                                             Font fontlocationtitle = new Font(bf_bold, 20);
                                             Paragraph paralocationtitle = new Paragraph("LOCATION", fontlocationtitle);
                                             paralocationtitle.setAlignment(Element.ALIGN_LEFT);
                                             addEmptyLine(paralocationtitle, 1);
                                             document.add(paralocationtitle);


                                             // Four columns: latitude, longitude, elevation and
                                             // accuracy form the header row, and the address and
                                             // speed then each span all four columns in their own
                                             // row.
                                             PdfPTable locationtable = new PdfPTable(4);
                                             locationtable.setSpacingBefore(25f);


                                             PdfPCell latutude = new PdfPCell(new Phrase("LATITUDE".concat("\n").concat(xdata.getinstance().getSetting(config.gpslatitude)), fontcontent));
                                             latutude.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                                             latutude.setGrayFill(1f);
                                             locationtable.addCell(latutude);

                                             PdfPCell longitude = new PdfPCell(new Phrase("LONGITUDE".concat("\n").concat(xdata.getinstance().getSetting(config.gpslongitude)), fontcontent));
                                             longitude.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                                             longitude.setGrayFill(1f);
                                             locationtable.addCell(longitude);

                                             // Elevation and accuracy get a " Feet" suffix here;
                                             // the stored text must already be in feet, because
                                             // nothing is converted at this point.
                                             PdfPCell elevation = new PdfPCell(new Phrase("ELEVATION".concat("\n").concat(xdata.getinstance().getSetting(config.gpsaltitude).concat(" Feet")), fontcontent));
                                             elevation.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                                             elevation.setGrayFill(1f);
                                             locationtable.addCell(elevation);

                                             // Accuracy is printed as "+/- " followed by the
                                             // stored value and " Feet", for example "+/- 16 Feet"
                                             // for a stored "16".
                                             PdfPCell accuracy = new PdfPCell(new Phrase("ACCURACY".concat("\n").concat("+/- ".concat(xdata.getinstance().getSetting(config.gpsaccuracy).concat(" Feet"))), fontcontent));
                                             accuracy.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                                             accuracy.setGrayFill(1f);
                                             locationtable.addCell(accuracy);


                                             locationtable.setHeaderRows(1);
                                             locationtable.setSpacingBefore(10F);
                                             locationtable.setWidthPercentage(100f);
                                             locationtable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                                             locationtable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                                             locationtable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);



                                             PdfPCell address = new PdfPCell();
                                             address.setHorizontalAlignment(Element.ALIGN_CENTER);
                                             Paragraph paraphaddress = new Paragraph("ADDRESS".concat("\n").concat(xdata.getinstance().getSetting(config.userlocation)), fontcontent);
                                             paraphaddress.setAlignment(Element.ALIGN_CENTER);
                                             address.addElement(paraphaddress);
                                             // Column span 4 gives the address a full-width row of
                                             // its own under the four-column header.
                                             address.setColspan(4);
                                             locationtable.addCell(address);

                                             PdfPCell speed = new PdfPCell();
                                             speed.setHorizontalAlignment(Element.ALIGN_CENTER);
                                             // The stored speed is already in miles per hour.
                                             Paragraph paraphspeed = new Paragraph("SPEED".concat("\n").concat(xdata.getinstance().getSetting(config.gpsspeed).concat(" MPH")), fontcontent);
                                             paraphspeed.setAlignment(Element.ALIGN_CENTER);
                                             speed.addElement(paraphspeed);
                                             speed.setColspan(4);
                                             locationtable.addCell(speed);

                                             document.add(locationtable);

                                         }


                                         try {
                                             // The cell section appears only when stored cell data
                                             // is non-blank. Two nested tries mean a JSON error
                                             // prints and drops only the table, while the heading
                                             // already written stays in the document.
                                             if (!xdata.getinstance().getSetting(config.network_cell_data).trim().isEmpty()) {

                                                 Font fontcell = new Font(bf_bold, 20);
                                                 Paragraph paracell = new Paragraph("", fontcell);
                                                 paracell.setAlignment(Element.ALIGN_LEFT);
                                                 addEmptyLine(paracell, 3);
                                                 document.add(paracell);


                                                 Font fontcelltitle = new Font(bf_bold, 20);
                                                 Paragraph paracelltitle = new Paragraph("NETWORK CELL", fontcelltitle);
                                                 paracelltitle.setAlignment(Element.ALIGN_LEFT);
                                                 addEmptyLine(paracelltitle, 1);
                                                 document.add(paracelltitle);

                                                 try {
                                                     // The stored text must be a JSON array of objects,
                                                     // each with the keys type, service, provider,
                                                     // country and dbm as strings.
                                                     JSONArray network_cell = new JSONArray(xdata.getinstance().getSetting(config.network_cell_data));

                                                     // Five columns match the five keys read per object,
                                                     // so each object makes exactly one row.
                                                     PdfPTable tablecell = new PdfPTable(5);
                                                    tablecell.setSpacingBefore(25f);

                                                     PdfPCell type = new PdfPCell(new Phrase("TYPE", fontsubtitle));
                                                     type.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                                                     type.setGrayFill(1f);
                                                    tablecell.addCell(type);

                                                     PdfPCell technologycell = new PdfPCell(new Phrase("TECH", fontsubtitle));
                                                     technologycell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                                                     technologycell.setGrayFill(1f);
                                                    tablecell.addCell(technologycell);


                                                     PdfPCell provicdercell = new PdfPCell(new Phrase("PROVIDER", fontsubtitle));
                                                     provicdercell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                                                     provicdercell.setGrayFill(1f);
                                                    tablecell.addCell(provicdercell);

                                                     PdfPCell countrycell = new PdfPCell(new Phrase("COUNTRY", fontsubtitle));
                                                     countrycell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                                                     countrycell.setGrayFill(1f);
                                                    tablecell.addCell(countrycell);

                                                     PdfPCell dbmcell = new PdfPCell(new Phrase("DBM", fontsubtitle));
                                                     dbmcell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                                                     dbmcell.setGrayFill(1f);
                                                    tablecell.addCell(dbmcell);

                                                    tablecell.setHeaderRows(1);
                                                    tablecell.setSpacingBefore(10F);
                                                    tablecell.setWidthPercentage(100f);
                                                    tablecell.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                                                    tablecell.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                                                    tablecell.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);


                                                    // Cell rows use a smaller 12 pt regular font than
                                                    // the 14 pt used by the other content tables, so
                                                    // five columns fit the page width.
                                                    Font fontcellcontent = new Font(bf_regular, 12);


                                                     for (int i = 0; i < network_cell.length(); i++) {
                                                         JSONObject json = network_cell.getJSONObject(i);
                                                         PdfPCell typedata = new PdfPCell();
                                                         typedata.setHorizontalAlignment(Element.ALIGN_CENTER);
                                                         typedata.setBorder(Rectangle.NO_BORDER);
                                                         // getString throws JSONException when a key is
                                                         // missing. Because document.add comes only after the
                                                         // loop, one incomplete object drops the entire
                                                         // table.
                                                         Paragraph typeparagraph = new Paragraph(json.getString("type"), fontcellcontent);
                                                         typeparagraph.setAlignment(Element.ALIGN_CENTER);
                                                         typedata.addElement(typeparagraph);
                                                        tablecell.addCell(typedata);

                                                         PdfPCell technology = new PdfPCell();
                                                         technology.setHorizontalAlignment(Element.ALIGN_CENTER);
                                                         technology.setBorder(Rectangle.NO_BORDER);
                                                         Paragraph technologydata = new Paragraph(json.getString("service"), fontcellcontent);
                                                         technologydata.setAlignment(Element.ALIGN_CENTER);
                                                         technology.addElement(technologydata);
                                                        tablecell.addCell(technology);

                                                         PdfPCell provider = new PdfPCell();
                                                         provider.setHorizontalAlignment(Element.ALIGN_CENTER);
                                                         provider.setBorder(Rectangle.NO_BORDER);
                                                         Paragraph providerdata = new Paragraph(json.getString("provider"), fontcellcontent);
                                                         providerdata.setAlignment(Element.ALIGN_CENTER);
                                                         provider.addElement(providerdata);
                                                        tablecell.addCell(provider);

                                                         PdfPCell country = new PdfPCell();
                                                         country.setHorizontalAlignment(Element.ALIGN_CENTER);
                                                         country.setBorder(Rectangle.NO_BORDER);
                                                         Paragraph countrybdata = new Paragraph(json.getString("country"), fontcellcontent);
                                                         countrybdata.setAlignment(Element.ALIGN_CENTER);
                                                         country.addElement(countrybdata);
                                                        tablecell.addCell(country);

                                                         PdfPCell dbm = new PdfPCell();
                                                         dbm.setHorizontalAlignment(Element.ALIGN_CENTER);
                                                         dbm.setBorder(Rectangle.NO_BORDER);
                                                         Paragraph dbmdata = new Paragraph(json.getString("dbm"), fontcellcontent);
                                                         dbmdata.setAlignment(Element.ALIGN_CENTER);
                                                         dbm.addElement(dbmdata);
                                                        tablecell.addCell(dbm);
                                                     }
                                                    // Adding the table after the loop means only
                                                    // complete tables ever reach the document.
                                                    document.add(tablecell);
                                                 } catch (Exception e) {
                                                     e.printStackTrace();
                                                 }
                                             }
                                         } catch (Exception e) {
                                             e.printStackTrace();
                                         }


                                         // The sensor heading is written before the data check, so
                                         // SENSORS appears even when no sensor data is stored.
                                         Font sensorfont = new Font(bf_bold, 20);
                                         Paragraph parasensortitle = new Paragraph("", sensorfont);
                                         parasensortitle.setAlignment(Element.ALIGN_LEFT);
                                         addEmptyLine(parasensortitle, 3);
                                         document.add(parasensortitle);

                                         Font sensort = new Font(bf_bold, 20);
                                         Paragraph parasensor = new Paragraph("SENSORS", sensort);
                                         parasensor.setAlignment(Element.ALIGN_LEFT);
                                         addEmptyLine(parasensor, 1);
                                         document.add(parasensor);





                                         try {
                                             // Sensor data is a JSON array of objects keyed name,
                                             // vendor, type, maxrange, maxdelay and power, printed
                                             // in that column order, one object per row.
                                             if (!xdata.getinstance().getSetting(config.sensor_data).trim().isEmpty()) {
                                                 JSONArray sensor_data = new JSONArray(xdata.getinstance().getSetting(config.sensor_data));
                                                 ArrayList<String> label = new ArrayList<>();
                                                 label.add("NAME");
                                                 label.add("VENDOR");
                                                 label.add("TYPE");
                                                 label.add("MAX RANGE");
                                                 label.add("MAX DELAY");
                                                 label.add("POWER");

                                                 PdfPTable table2 = new PdfPTable(label.size());
                                                table2.setSpacingBefore(25f);
                                                 for (int i = 0; i < label.size(); i++) {
                                                     PdfPCell cell = new PdfPCell(new Phrase(label.get(i), fontsubtitle));
                                                     cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                                                     cell.setGrayFill(1f);
                                                    table2.addCell(cell);
                                                 }
                                                table2.setHeaderRows(1);
                                                table2.setSpacingBefore(10F);
                                                table2.setWidthPercentage(100f);
                                                table2.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                                                table2.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                                                table2.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
                                                 // Each object adds six cells in label order. A
                                                 // missing key throws JSONException, and the catch
                                                 // below then leaves out the whole sensor table.
                                                 for (int i = 0; i < sensor_data.length(); i++) {
                                                     JSONObject json = sensor_data.getJSONObject(i);
                                                     PdfPCell name = new PdfPCell();
                                                     name.setHorizontalAlignment(Element.ALIGN_CENTER);
                                                     name.setBorder(Rectangle.NO_BORDER);
                                                     Paragraph namedata = new Paragraph(json.getString("name"), fontcontent);
                                                     namedata.setAlignment(Element.ALIGN_CENTER);
                                                     name.addElement(namedata);
                                                    table2.addCell(name);

                                                     PdfPCell vender = new PdfPCell();
                                                     vender.setHorizontalAlignment(Element.ALIGN_CENTER);
                                                     vender.setBorder(Rectangle.NO_BORDER);
                                                     Paragraph vendordata = new Paragraph(json.getString("vendor"), fontcontent);
                                                     vendordata.setAlignment(Element.ALIGN_CENTER);
                                                     vender.addElement(vendordata);
                                                    table2.addCell(vender);

                                                     PdfPCell type = new PdfPCell();
                                                     type.setHorizontalAlignment(Element.ALIGN_CENTER);
                                                     type.setBorder(Rectangle.NO_BORDER);
                                                     Paragraph typedata = new Paragraph(json.getString("type"), fontcontent);
                                                     typedata.setAlignment(Element.ALIGN_CENTER);
                                                     type.addElement(typedata);
                                                    table2.addCell(type);

                                                     PdfPCell maxrange = new PdfPCell();
                                                     maxrange.setHorizontalAlignment(Element.ALIGN_CENTER);
                                                     maxrange.setBorder(Rectangle.NO_BORDER);
                                                     Paragraph maxrangedata = new Paragraph(json.getString("maxrange"), fontcontent);
                                                     maxrangedata.setAlignment(Element.ALIGN_CENTER);
                                                     maxrange.addElement(maxrangedata);
                                                    table2.addCell(maxrange);

                                                     PdfPCell maxdelay = new PdfPCell();
                                                     maxdelay.setHorizontalAlignment(Element.ALIGN_CENTER);
                                                     maxdelay.setBorder(Rectangle.NO_BORDER);
                                                     Paragraph maxdelaydata = new Paragraph(json.getString("maxdelay"), fontcontent);
                                                     maxdelaydata.setAlignment(Element.ALIGN_CENTER);
                                                     maxdelay.addElement(maxdelaydata);
                                                    table2.addCell(maxdelay);

                                                     PdfPCell power = new PdfPCell();
                                                     power.setHorizontalAlignment(Element.ALIGN_CENTER);
                                                     power.setBorder(Rectangle.NO_BORDER);
                                                     Paragraph powerdata = new Paragraph(json.getString("power"), fontcontent);
                                                     powerdata.setAlignment(Element.ALIGN_CENTER);
                                                     power.addElement(powerdata);
                                                    table2.addCell(power);
                                                 }

                                                 document.add(table2);
                                             }
                                         } catch (Exception e) {
                                             e.printStackTrace();
                                         }



                                         // The Wi-Fi section appears only when the nearby-networks
                                         // list is non-blank. A stored connected network is
                                         // therefore not printed on its own.
                                         if (!xdata.getinstance().getSetting(config.wifi_nearby_info).trim().isEmpty()) {


                                             Font fontwifi = new Font(bf_bold, 20);
                                             Paragraph parawifi = new Paragraph("", fontwifi);
                                             parawifi.setAlignment(Element.ALIGN_LEFT);
                                             addEmptyLine(parawifi, 3);
                                             document.add(parawifi);

                                             Font fontwifititle = new Font(bf_bold, 20);
                                             Paragraph parawifititle = new Paragraph("WIFI", fontwifititle);
                                             parawifititle.setAlignment(Element.ALIGN_LEFT);
                                             addEmptyLine(parawifititle, 1);
                                             document.add(parawifititle);
                                             // The three connected-network lines are printed only
                                             // when a network name is stored; the BSSID and
                                             // frequency are shown as they stand, even if blank.
                                             if (!xdata.getinstance().getSetting(config.wifi_name).trim().isEmpty()) {
                                                 Font wificonnectedto = new Font(bf_bold, 14);
                                                 Paragraph parawifiecconnectedto = new Paragraph("CONNECTED TO : " + xdata.getinstance().getSetting(config.wifi_name), wificonnectedto);
                                                 parawifiecconnectedto.setAlignment(Element.ALIGN_CENTER);
                                                 document.add(parawifiecconnectedto);
                                                 Font wifibssid = new Font(bf_bold, 14);
                                                 Paragraph parawifiecbssdid= new Paragraph("BSSID : " + xdata.getinstance().getSetting(config.wifi_bssid), wifibssid);
                                                 parawifiecbssdid.setAlignment(Element.ALIGN_CENTER);
                                                 document.add(parawifiecbssdid);

                                                 Font wififreq = new Font(bf_bold, 14);
                                                 Paragraph parawifiecfreq= new Paragraph("FREQUENCY : " + xdata.getinstance().getSetting(config.wifi_frequency), wififreq);
                                                 parawifiecfreq.setAlignment(Element.ALIGN_CENTER);
                                                 document.add(parawifiecfreq);
                                             }
                                             try {
                                                 // This check repeats the one at the start of the
                                                 // section, so it always passes here. The try around
                                                 // it limits a JSON error to dropping the table.
                                                 if (!xdata.getinstance().getSetting(config.wifi_nearby_info).trim().isEmpty()) {
                                                     JSONArray wifinearby = new JSONArray(xdata.getinstance().getSetting(config.wifi_nearby_info));
                                                     PdfPTable wifitable = new PdfPTable(3);
                                                     wifitable.setSpacingBefore(25f);

                                                     PdfPCell namecell = new PdfPCell(new Phrase("NAME", fontsubtitle));
                                                     namecell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                                                     namecell.setGrayFill(1f);
                                                     wifitable.addCell(namecell);

                                                     PdfPCell bssidcell = new PdfPCell(new Phrase("BSSID", fontsubtitle));
                                                     bssidcell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                                                     bssidcell.setGrayFill(1f);
                                                     wifitable.addCell(bssidcell);

                                                     PdfPCell dbmcell = new PdfPCell(new Phrase("DBM", fontsubtitle));
                                                     dbmcell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                                                     dbmcell.setGrayFill(1f);
                                                     wifitable.addCell(dbmcell);

                                                     wifitable.setHeaderRows(1);
                                                     wifitable.setSpacingBefore(10F);
                                                     wifitable.setWidthPercentage(100f);
                                                     wifitable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                                                     wifitable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                                                     wifitable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

                                                     // fontcontent is reassigned to 12 pt here. This
                                                     // changes the local variable, not only for this
                                                     // table, so any later use of fontcontent also gets
                                                     // 12 pt.
                                                     fontcontent = new Font(bf_regular, 12);
                                                     for (int i = 0; i < wifinearby.length(); i++) {
                                                         JSONObject json = wifinearby.getJSONObject(i);
                                                         PdfPCell name = new PdfPCell();
                                                         name.setHorizontalAlignment(Element.ALIGN_CENTER);
                                                         name.setBorder(Rectangle.NO_BORDER);
                                                         Paragraph namebdata = new Paragraph(json.getString("name"), fontcontent);
                                                         namebdata.setAlignment(Element.ALIGN_CENTER);
                                                         name.addElement(namebdata);
                                                         wifitable.addCell(name);

                                                         PdfPCell bssid = new PdfPCell();
                                                         bssid.setHorizontalAlignment(Element.ALIGN_CENTER);
                                                         bssid.setBorder(Rectangle.NO_BORDER);
                                                         Paragraph bssiddata = new Paragraph(json.getString("bssid"), fontcontent);
                                                         bssiddata.setAlignment(Element.ALIGN_CENTER);
                                                         bssid.addElement(bssiddata);
                                                         wifitable.addCell(bssid);

                                                         PdfPCell dbm = new PdfPCell();
                                                         dbm.setHorizontalAlignment(Element.ALIGN_CENTER);
                                                         dbm.setBorder(Rectangle.NO_BORDER);
                                                         Paragraph dbmdata = new Paragraph(json.getString("dbm"), fontcontent);
                                                         dbmdata.setAlignment(Element.ALIGN_CENTER);
                                                         dbm.addElement(dbmdata);
                                                         wifitable.addCell(dbm);
                                                     }
                                                     document.add(wifitable);
                                                 }
                                             } catch (Exception e) {
                                                 e.printStackTrace();
                                             }
                                         }



                                         try {
                                             // The apps section, heading included, is written only
                                             // when stored app data is non-blank. It is wrapped in
                                             // its own try so an app-data error does not stop
                                             // document.close() below.
                                             if (!xdata.getinstance().getSetting(config.user_apps_info).trim().isEmpty()) {


                                                 Font fontlapps = new Font(bf_bold, 20);
                                                 Paragraph paralapps = new Paragraph("", fontlapps);
                                                 paralapps.setAlignment(Element.ALIGN_LEFT);
                                                 addEmptyLine(paralapps, 3);
                                                 document.add(paralapps);


                                                 Font appsfont = new Font(bf_bold, 20);
                                                 Paragraph paraapp = new Paragraph("APPS", appsfont);
                                                 paraapp.setAlignment(Element.ALIGN_LEFT);
                                                 addEmptyLine(paraapp, 1);
                                                 document.add(paraapp);



                                                 // Each array element is an object with name and
                                                 // package keys, both required, and an optional
                                                 // version key.
                                                 JSONArray appsdata = new JSONArray(xdata.getinstance().getSetting(config.user_apps_info));
                                                 PdfPTable tableapps = new PdfPTable(3);
                                                 tableapps.setSpacingBefore(25f);

                                                 PdfPCell applicationname = new PdfPCell(new Phrase("NAME", fontsubtitle));
                                                 applicationname.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                                                 applicationname.setGrayFill(1f);
                                                 tableapps.addCell(applicationname);

                                                 PdfPCell packagename = new PdfPCell(new Phrase("PACKAGE", fontsubtitle));
                                                 packagename.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                                                 packagename.setGrayFill(1f);
                                                 tableapps.addCell(packagename);

                                                 PdfPCell versioncode = new PdfPCell(new Phrase("VERSION", fontsubtitle));
                                                 versioncode.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                                                 versioncode.setGrayFill(1f);
                                                 tableapps.addCell(versioncode);


                                                 tableapps.setHeaderRows(1);
                                                 tableapps.setSpacingBefore(10F);
                                                 tableapps.setWidthPercentage(100f);
                                                 tableapps.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                                                 tableapps.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                                                 tableapps.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

                                                 // The same 12 pt reassignment as in the Wi-Fi
                                                 // section; it matters when the Wi-Fi section was
                                                 // skipped.
                                                 fontcontent = new Font(bf_regular, 12);


                                                 for (int i = 0; i < appsdata.length(); i++) {
                                                     JSONObject json = appsdata.getJSONObject(i);
                                                     PdfPCell appname = new PdfPCell();
                                                     appname.setHorizontalAlignment(Element.ALIGN_CENTER);
                                                     appname.setBorder(Rectangle.NO_BORDER);
                                                     Paragraph namebdata = new Paragraph(json.getString("name"), fontcontent);
                                                     namebdata.setAlignment(Element.ALIGN_CENTER);
                                                     appname.addElement(namebdata);
                                                     tableapps.addCell(appname);

                                                     PdfPCell packagen = new PdfPCell();
                                                     packagen.setHorizontalAlignment(Element.ALIGN_CENTER);
                                                     packagen.setBorder(Rectangle.NO_BORDER);
                                                     Paragraph packagedata = new Paragraph(json.getString("package"), fontcontent);
                                                     packagedata.setAlignment(Element.ALIGN_CENTER);
                                                     packagen.addElement(packagedata);
                                                     tableapps.addCell(packagen);


                                                     // An app without a version key shows "NA" instead of
                                                     // throwing, unlike name and package, whose absence
                                                     // drops the whole table.
                                                     String version = "NA";
                                                     if (json.has("version")) {
                                                         version = json.getString("version");
                                                     }
                                                     PdfPCell versioncodestable = new PdfPCell();
                                                     versioncodestable.setHorizontalAlignment(Element.ALIGN_CENTER);
                                                     versioncodestable.setBorder(Rectangle.NO_BORDER);
                                                     Paragraph versiondata = new Paragraph(version, fontcontent);
                                                     versiondata.setAlignment(Element.ALIGN_CENTER);
                                                     versioncodestable.addElement(versiondata);
                                                     tableapps.addCell(versioncodestable);
                                                 }

                                                 document.add(tableapps);
                                             }
                                         }catch (Exception e){
                                             e.printStackTrace();
                                         }
                                         // close() writes the finished document to the stream. It
                                         // is reached only when no exception escaped the sections
                                         // above, and it must run before the stream is closed.
                                         document.close();
                                 } catch (Exception e) {
                                     e.printStackTrace();
                                 } finally {
                                     // The stream is closed whether layout succeeded or not, so
                                     // the file handle is released before the viewer opens the
                                     // path.
                                     fOut.close();
                                 }

                                 //open pdf
                                 applicationdroidphoneinfo.getactivity().runOnUiThread(new Runnable() {
                                     @Override
                                     public void run() {
                                         // Dismissing first means the waiting dialog is gone even
                                         // if starting the viewer fails below.
                                         ProgressDialog.dismissWaitDIalog();
                                         // A content URI from FileProvider is used instead of a
                                         // file path so another app can read the file. The
                                         // authority string must match the provider declared for
                                         // this app.
                                         Uri uri = FileProvider.getUriForFile(
                                                 applicationdroidphoneinfo.getactivity(),
                                                 "com.droid.phoneinfo.provider",
                                                 new File(myFile));
                                         Intent intent = new Intent(Intent.ACTION_VIEW);
                                         // The read grant lets the receiving viewer open this one
                                         // URI without any storage permission of its own.
                                         intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                         // NO_HISTORY keeps the viewer out of the back stack once
                                         // the user leaves it.
                                         intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                         intent.setDataAndType(uri, "application/pdf");
                                         // When no app handles PDFs, the exception is only
                                         // printed; the file stays in the Documents folder.
                                         try {
                                             applicationdroidphoneinfo.getactivity().startActivity(intent);
                                         } catch (Exception e) {
                                             e.printStackTrace();
                                         }
                                     }
                                 });
                             } catch (Exception e) {
                                 // Any exception from opening the stream or closing it lands here.
                                 // The waiting dialog is dismissed and a short toast is shown on
                                 // the UI thread.
                                 applicationdroidphoneinfo.getactivity().runOnUiThread(new Runnable() {
                                     @Override
                                     public void run() {
                                         ProgressDialog.dismissWaitDIalog();
                                         Toast.makeText(applicationdroidphoneinfo.getactivity(),"Something went wrong!!",Toast.LENGTH_SHORT).show();
                                     }
                                 });

                                 e.printStackTrace();
                             }
                         }
                     }).start();
                 }
             }
         });
    }
    /**
     * Builds the export path in the public Documents folder. The name is manufacturer and model
     * run together, an underscore, a per-second timestamp and ".pdf", with every space removed.
     * For example, maker "Abc" with model "Z 1" yields "AbcZ1_" followed by the timestamp. Two
     * exports within the same second produce the same name.
     */
    public static String getpdffile() {
        // replace(" ", "") runs after the whole name is built, so it also strips spaces inside the
        // manufacturer and model strings.
        String name=  (android.os.Build.MANUFACTURER.concat(android.os.Build.MODEL).concat("_").concat( new SimpleDateFormat("yyyyMM_dd-HHmmss").format(new Date()) + ".pdf")).replace(" ","");
          return getAndroidDocFolder().getAbsolutePath() + File.separator + name;
    }
    /**
     * Returns the shared external Documents directory, creating it if it does not exist yet.
     */
    public static File getAndroidDocFolder(){
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        if(!folder.exists()){
            // mkdir creates only this final directory level, and its boolean result is not used.
            // The folder is returned whether or not it now exists.
            folder.mkdir();
        }
        return folder;
    }

}
