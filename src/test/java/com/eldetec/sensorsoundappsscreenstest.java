/*
 * Drives the sensor, sound and installed-apps pages of the running app through Robolectric
 * shadows, and checks what each page shows and what it stores. Each test seeds a shadowed system
 * service, audio source or package first, then calls startapp and showpage, so the page reads the
 * seeded data when it comes up. Results stored under config keys are read back with saved as JSON
 * text. Private view fields are read by reflection, and waitfor polls for values that arrive later
 * before anything is asserted.
 */
package com.eldetec;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.droid.phoneinfo.R;
import com.eldetec.fragments.installedappsfragment;
import com.eldetec.fragments.orientationfragment;
import com.eldetec.fragments.soundinfofragment;
import com.eldetec.utils.config;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The sensors, sound and installed apps screens, fed through the device's sensors, microphone and packages. */
public class sensorsoundappsscreenstest extends apptestbase {
    /**
     * The application is taken from its static field when the test object is built; the tests
     * install packages and grant permissions on it before startapp.
     */
    private final applicationdroidphoneinfo app = applicationdroidphoneinfo.minstance;

    @Test
    public void sensorsscreensavesthesensorlistandshowstheorientation() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensor(Sensor.TYPE_ACCELEROMETER, "Accel");
        // Sensors are added before startapp because the saved list and the page rows are checked
        // right after the first showpage, with no wait in between.
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(sensor(Sensor.TYPE_GYROSCOPE, "Gyro"));
        startapp();
        View v = showpage(orientationfragment.class).getView();
        JSONArray list = new JSONArray(saved(config.sensor_data));
        // Two entries, in the order the sensors were added: index 0 is checked by name as the
        // accelerometer, and index 1 by type as the gyroscope.
        assertEquals(2, list.length());
        assertEquals(2, ((RecyclerView) v.findViewById(R.id.recycler_itemlist)).getAdapter().getItemCount());
        assertEquals("Accel", list.getJSONObject(0).getString("name"));
        assertEquals(Sensor.TYPE_GYROSCOPE, list.getJSONObject(1).getInt("type"));

        // Gravity 5 split 3 along x, 0 along y and 4 along z: the phone lies tilted, turned a quarter.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setTimestamp(1).setValues(new float[]{3, 0, 4}).build());
        // idle(100) lets any posted view update run before the labels are read.
        idle(100);
        // Each expected label equals asin of its component over the magnitude 5, shown to one
        // decimal: asin(0.6) = 36.87° gives 36.9°, asin(0) gives 0.0°, and asin(0.8) = 53.13°
        // gives 53.1°.
        assertEquals("36.9°", text(v, R.id.txt_acc_x));
        assertEquals("0.0°", text(v, R.id.txt_acc_y));
        assertEquals("53.1°", text(v, R.id.txt_acc_z));
        // With gravity only along x and none along y, the phone image is expected turned 90
        // degrees, within 0.01.
        assertEquals(90f, v.findViewById(R.id.img_phone_orientation).getRotation(), 0.01f);
    }

    @Test
    public void soundscreenpromptsforthemicrophoneandthendrawsitssamplesinbothviews() {
        // Every buffer peaks at 16384, half of full scale: -6 dB, a bar of 44.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    // Even samples are 1000 and odd ones -16384, so the largest signed value is
                    // 1000 but the largest magnitude is 16384. The amplitude of 16384 asserted
                    // below shows that magnitude is what gets measured.
                    data[offset + i] = (short) (i % 2 == 0 ? 1000 : -16384);
                }
                // Returning size reports every read as a full buffer.
                return size;
            }
        });
        startapp();
        soundinfofragment sound = showpage(soundinfofragment.class);
        View prompt = sound.getView().findViewById(R.id.txt_enable_permission);
        // Without RECORD_AUDIO the page first shows the enable prompt, and one click on it must
        // request exactly that permission.
        assertEquals(View.VISIBLE, prompt.getVisibility());
        prompt.performClick();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The shadow grant comes before the result callback, so any permission check made after it
        // sees RECORD_AUDIO as granted.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The prompt is checked only after a pause and resume, so the assertion covers the page
        // coming back to the foreground with the permission held.
        controller.pause().resume();
        assertEquals(View.GONE, prompt.getVisibility());
        // Both views keep their samples in private fields, read here by reflection. The waitfor
        // condition sees new values as long as the views keep filling these same list and array
        // objects.
        List<Integer> amplitudes = ReflectionHelpers.getField(sound.getView().findViewById(R.id.myvisualizerview), "amplitudes");
        int[] levels = ReflectionHelpers.getField(sound.getView().findViewById(R.id.barvisualizer), "levels");
        // The wait ends once three amplitudes exist and the third-from-last bar is non-zero, so
        // the bars are not read before samples arrive.
        waitfor("samples in both views", () -> amplitudes.size() >= 3 && levels[levels.length - 3] != 0);
        assertEquals(Arrays.asList(16384, 16384, 16384), amplitudes.subList(amplitudes.size() - 3, amplitudes.size()));
        // 20·log10(16384/32768) ≈ -6.02 dB; the last bar in the array is expected at 44.
        assertEquals(44, levels[levels.length - 1]);
    }

    @Test
    public void silencedrawsanemptybar() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Writes nothing into the buffer and only reports it full; the test expects every
                // measured amplitude and the last bar to be 0.
                return size;
            }
        });
        // The permission is granted before startapp, so the page comes up without the prompt and
        // produces samples with no click.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        startapp();
        View page = showpage(soundinfofragment.class).getView();
        List<Integer> amplitudes = ReflectionHelpers.getField(page.findViewById(R.id.myvisualizerview), "amplitudes");
        int[] levels = ReflectionHelpers.getField(page.findViewById(R.id.barvisualizer), "levels");
        waitfor("silent samples", () -> amplitudes.size() >= 3);
        assertEquals(0, (int) amplitudes.get(amplitudes.size() - 1));
        assertEquals(0, levels[levels.length - 1]);
    }

    @Test
    public void installedappsscreenlistsandsavesuserappsonlysortedbyname() throws Exception {
        shadowOf(app.getPackageManager()).installPackage(app("com.example.zoo", "Zoo", 0));
        // Only this package has FLAG_SYSTEM, and it is left out of both the list and the saved
        // JSON.
        shadowOf(app.getPackageManager()).installPackage(app("com.example.system", "Bluetooth", ApplicationInfo.FLAG_SYSTEM));
        shadowOf(app.getPackageManager()).installPackage(app("com.example.maps", "Maps", 0));
        startapp();
        RecyclerView list = showpage(installedappsfragment.class).getView().findViewById(R.id.recycler_itemlist);
        // The adapter appears some time after showpage returns, so the wait comes first. idle(100)
        // then lets the saved JSON and the list rows settle.
        waitfor("the app list", () -> list.getAdapter() != null);
        idle(100);
        List<String> names = new ArrayList<>();
        JSONArray saved = new JSONArray(saved(config.user_apps_info));
        for (int i = 0; i < saved.length(); i++) {
            names.add(saved.getJSONObject(i).getString("name"));
        }
        // Three names: the app under test under its own label, then Maps and Zoo. They are in name
        // order, not install order, since Zoo was installed first.
        assertEquals(Arrays.asList("Droid Phone Info", "Maps", "Zoo"), names);
        // Each saved entry also carries its package name; index 1 is Maps after sorting.
        assertEquals("com.example.maps", saved.getJSONObject(1).getString("package"));
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 1 of the laid-out list shows the same second name.
        assertEquals("Maps", text(list.getChildAt(1), R.id.txt_appname));
    }

    /**
     * Creates a shadow sensor of the given type and sets the name that the saved list and the page
     * show.
     */
    private static Sensor sensor(int type, String name) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensor).setName(name);
        return sensor;
    }

    /**
     * A minimal package for the shadow package manager. The label goes in nonLocalizedLabel so it
     * resolves without a resource, and flags decide whether the app counts as a system app.
     */
    private static PackageInfo app(String packagename, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packagename;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packagename;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        return info;
    }
}
