/*
 * Drives the options menu: the PDF export is run and its output read back with a PDF text
 * extractor, and the share, contact, app-info and rate items are clicked and the intents they
 * start are checked. export clears FileProvider's cached roots, clicks the export item, waits for
 * the viewer intent, checks that exactly one file is in the public documents folder and that the
 * intent points at it, then returns the PDF's text with every run of whitespace collapsed to one
 * space, so a label and its value match even across line breaks.
 */
package com.eldetec;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.droid.phoneinfo.R;
import com.eldetec.utils.config;
import com.eldetec.utils.xdata;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class menutest extends apptestbase {

    @Test
    public void exportwritesthesavedvaluestoapdfandopensitsviewer() throws Exception {
        startapp();
        // Values saved after startup, including non-ASCII text, must reach the PDF exactly as
        // stored.
        xdata.getinstance().saveSetting(config.battery_temp, "31°C");
        xdata.getinstance().saveSetting(config.gpslatitude, "48.8566");
        xdata.getinstance().saveSetting(config.userlocation, "Paris, Île-de-France");
        String text = export();
        assertTrue(text.contains(saved(config.phone_model)));
        assertTrue(text, text.contains("31°C") && text.contains("Paris, Île-de-France"));
        String[][] shown = {{"OS VERSION", config.os_version}, {"API VERSION", config.os_apiversion},
                {"SCREEN", config.phone_screensize}, {"LANGUAGE", config.phone_language}};
        for (String[] value : shown) {
            // Each label must be followed by its saved value, e.g. "OS VERSION " plus the saved
            // os_version; the label doubles as the failure message.
            assertTrue(value[0], text.contains(value[0] + " " + saved(value[1])));
        }
    }

    @Test
    public void malformedstoredlistsdonotstoptheexport() throws Exception {
        startapp();
        for (String key : new String[]{config.network_cell_data, config.sensor_data, config.wifi_nearby_info, config.user_apps_info}) {
            // Each list key gets the same cut-off JSON text, which cannot be parsed.
            xdata.getinstance().saveSetting(key, "[{\"name\":");
        }
        String text = export();
        for (String title : new String[]{"NETWORK CELL", "SENSORS", "WIFI", "APPS"}) {
            // Each section title still appears even though its stored list could not be read.
            assertTrue(title, text.contains(title));
        }
    }

    @Test
    public void sharecontactappinfoandratesendtheirintents() {
        startapp();
        // The share text and the rate link both end with this store path for the app's own
        // package.
        String id = "details?id=" + activity.getPackageName();
        Intent share = click(R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Droid Phone Info: https://play.google.com/store/apps/" + id, send.getStringExtra(Intent.EXTRA_TEXT));

        Intent mail = click(R.id.action_contactus);
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals(Uri.parse("mailto:support@mail.example"), mail.getData());

        Intent appinfo = click(R.id.action_appinfo);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appinfo.getAction());
        assertEquals(Uri.parse("package:" + activity.getPackageName()), appinfo.getData());

        Intent rate = click(R.id.action_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://" + id), rate.getData());
    }

    private Intent click(int item) {
        shadowOf(activity).clickMenuItem(item);
        // getNextStartedActivity takes the intent off the queue, so each click reads only the
        // intent it started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the export from the menu; checks the viewer intent and returns the text of the written PDF. */
    private String export() throws Exception {
        // FileProvider's static cache of roots outlives a test's storage folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        ShadowActivity screen = shadowOf(activity);
        screen.clickMenuItem(R.id.action_exportpdf);
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        waitfor("the viewer", () -> screen.peekNextStartedActivity() != null);
        Intent viewer = screen.getNextStartedActivity();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).listFiles();
        // Exactly one file is expected in the public documents folder, and the viewer's content
        // URI must name that file.
        assertEquals(1, files.length);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals(Uri.parse("content://com.droid.phoneinfo.provider/documents/" + files[0].getName()), viewer.getData());
        PdfReader reader = new PdfReader(files[0].getPath());
        StringBuilder text = new StringBuilder();
        // PDF pages are numbered from 1, so the loop runs up to getNumberOfPages inclusive.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(new PdfTextExtractor(reader).getTextFromPage(page)).append('\n');
        }
        reader.close();
        // Collapsing whitespace turns line breaks between a label and its value into single
        // spaces.
        return text.toString().replaceAll("\\s+", " ");
    }
}
