/*
 * The host's part of a start: Robolectric stands for the device. Starts the stand-in servers,
 * points the app at them by its settings, launches the Application named in the manifest and
 * then the launcher activity, lets the main looper run a few seconds, prints the texts on screen
 * and saves a screenshot to target/screenshot.png. Run by the README's start command.
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.droid.phoneinfo.R;
import com.eldetec.applicationdroidphoneinfo;
import com.eldetec.utils.config;
import com.eldetec.utils.xdata;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class launcher {

    @Test
    public void start() throws Exception {
        ipstackserver.useasproxy(ipstackserver.start());
        xdata.getinstance().saveSetting(config.item_celltowers, cellserver.start());
        // The traceroute host is this machine: in the preference screen's store and in xdata,
        // where the settings screen copies it.
        String pingkey = applicationdroidphoneinfo.minstance.getString(R.string.pref_key_ippingurl);
        PreferenceManager.getDefaultSharedPreferences(applicationdroidphoneinfo.minstance).edit().putString(pingkey, "127.0.0.1").commit();
        xdata.getinstance().saveSetting(pingkey, "127.0.0.1");

        // The launcher activity is the one the manifest names for MAIN/LAUNCHER, as a device finds it.
        Intent launch = applicationdroidphoneinfo.minstance.getPackageManager().getLaunchIntentForPackage(applicationdroidphoneinfo.minstance.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }

        View root = activity.getWindow().getDecorView();
        printtexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
        cellserver.stop();
        ipstackserver.stop();
    }

    private static void printtexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printtexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
