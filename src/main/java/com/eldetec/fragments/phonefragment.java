/*
 * Shows a device summary: maker, model, OS name, ABIs, battery, storage, RAM, per-core CPU
 * frequency, and screen, locale, airplane, GPS, clock and uptime values. Most shown values are
 * also saved through xdata.getinstance().saveSetting under a config key. onCreateView inflates and
 * fills the view once, caches it in rootview, and registers a battery receiver whose broadcasts
 * re-run showbatteryinfo. onResume starts a main-thread Handler loop that refreshes the changing
 * values each second and re-reads CPU frequencies every tenth tick on a worker thread. onStop
 * cancels that loop and onDestroy unregisters the receiver; frequencylist is the state shared
 * between the worker's results and the adapter.
 */
package com.eldetec.fragments;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldetec.adapters.cpufrequencyadapter;
import com.eldetec.applicationdroidphoneinfo;
import com.eldetec.models.cpufrequency;
import com.eldetec.utils.common;
import com.eldetec.utils.config;
import com.eldetec.utils.xdata;
import com.droid.phoneinfo.R;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Context, system services and resources all come from applicationdroidphoneinfo.getactivity()
 * rather than the fragment's own host. Every view field is usable only after ButterKnife binds it
 * in onCreateView.
 */
public class phonefragment extends Fragment {

    /**
     * One entry per core, keyed by names such as "Core 1". The adapter is given this same list, so
     * it is changed only on the UI thread and each change is followed by notifyDataSetChanged.
     */
    ArrayList<cpufrequency> frequencylist=new ArrayList<>();
    cpufrequencyadapter frequencyadapter;
    /**
     * Cached so a second onCreateView returns the same tree and skips all setup below, which also
     * keeps the receiver from being registered twice.
     */
    View rootview;

    /**
     * Matches the first run of 6 or 7 digits; formatCPUFreq uses it to pull the kHz value out of
     * scaling_cur_freq output.
     */
    String pattern = "([0-9]{6,7})";
    Pattern pat = Pattern.compile(pattern);

    String patter2 = "([0-9]{1,2})";
    Pattern pat2 = Pattern.compile(patter2);

    @BindView(R.id.cpu_frequency_recycler) RecyclerView cpu_frequency_recycler;

    @BindView(R.id.pie_chart_memory) DecoView pie_chart_memory;

    @BindView(R.id.txt_total_memory) TextView txt_total_memory;
    @BindView(R.id.txt_free_memory) TextView txt_free_memory;
    @BindView(R.id.txt_memory_per) TextView txt_memory_per;
    @BindView(R.id.txt_used_memory) TextView txt_used_memory;

    @BindView(R.id.pie_chart_storage) DecoView pie_chart_storage;

    @BindView(R.id.txt_total_storage) TextView txt_total_storage;
    @BindView(R.id.txt_free_storage) TextView txt_free_storage;
    @BindView(R.id.txt_storage_per) TextView txt_storage_per;
    @BindView(R.id.txt_used_storage) TextView txt_used_storage;

    /**
     * Holds the sticky ACTION_BATTERY_CHANGED intent that registerReceiver returns; it can be
     * null, which showbatteryinfo checks.
     */
    Intent batteryStatus;
    @BindView(R.id.progress_battery) ProgressBar progress_battery;
    @BindView(R.id.txt_battery) TextView txt_battery;
    @BindView(R.id.txt_temperature) TextView txt_temperature;
    @BindView(R.id.txt_charging_type) TextView txt_charging_type;

    IntentFilter batteryintentfilter;

    @BindView(R.id.img_phone_model) ImageView img_phone_model;

    @BindView(R.id.txt_manufacturer) TextView txt_manufacturer;
    @BindView(R.id.txt_model) TextView txt_model;
    @BindView(R.id.txt_android_os) TextView txt_android_os;

    @BindView(R.id.txt_architectures) TextView txt_architectures;
    @BindView(R.id.txt_supported_abis) TextView txt_supported_abis;

    String TAG="phonefragment";

    @BindView(R.id.txt_brightness) TextView txt_brightness;
    @BindView(R.id.txt_screensize) TextView txt_screensize;
    @BindView(R.id.txt_orientation) TextView txt_orientation;
    @BindView(R.id.txt_language) TextView txt_language;
    @BindView(R.id.txt_country) TextView txt_country;
    @BindView(R.id.txt_currency) TextView txt_currency;
    @BindView(R.id.txt_airplane) TextView txt_airplane;
    @BindView(R.id.txt_gps) TextView txt_gps;
    @BindView(R.id.txt_jailbroken) TextView txt_jailbroken;
    @BindView(R.id.txt_phonetime) TextView txt_phonetime;
    @BindView(R.id.txt_timezone) TextView txt_timezone;
    @BindView(R.id.txt_phoneuptime) TextView txt_phoneuptime;

    /**
     * State of the refresh loop started in runupdatetimer; counter counts one-second ticks since
     * the last CPU frequency read.
     */
    private Handler myHandler;
    private Runnable myRunnable;
    private int counter=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootview == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootview = inflater.inflate(R.layout.fragment_phone, container, false);
            // Must come before any use of the @BindView fields, which are null until bound.
            ButterKnife.bind(this, rootview);
            batteryintentfilter=new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

            txt_manufacturer.setText(Build.MANUFACTURER);
            txt_model.setText(Build.MODEL);

            //get android os version
            Field[] fields = Build.VERSION_CODES.class.getFields();
            // The field whose value is the API level: L and LOLLIPOP share 21, so a field's position is not its level.
            String osName = "";
            for (Field field : fields) {
                try {
                    // getInt(null) reads the static int constant; fields that are not ints throw,
                    // and the empty catch skips them. The last matching field in the array wins,
                    // and if none matches, such as on a level with no named constant, osName stays
                    // empty and the label reads "Android ".
                    if (field.getInt(null) == Build.VERSION.SDK_INT) osName = field.getName();
                } catch (Exception e) {
                }
            }
            // The same "Android " + osName text is saved under config.phone_os below.
            txt_android_os.setText("Android "+osName);

            //save settings
            xdata.getinstance().saveSetting(config.phone_name,Build.MANUFACTURER);
            xdata.getinstance().saveSetting(config.phone_model,Build.MODEL);
            xdata.getinstance().saveSetting(config.phone_os,"Android "+osName);

            //get android architectures
            txt_architectures.setText(System.getProperty("os.arch"));


            // Each ABI is appended followed by a space, e.g. "arm64-v8a armeabi-v7a armeabi ", and
            // "-" is appended when the array is empty.
            String[] support_abis=Build.SUPPORTED_ABIS;
            if (support_abis!=null && support_abis.length>0){
                for (int i = 0;i<support_abis.length;i++){
                    txt_supported_abis.append(support_abis[i]+" ");
                }
            }else {
                txt_supported_abis.append("-");
            }

            xdata.getinstance().saveSetting(config.cpu_architectures,System.getProperty("os.arch"));
            // Saved from the TextView, so the stored string keeps the trailing space or the "-".
            xdata.getinstance().saveSetting(config.supported_abis,txt_supported_abis.getText().toString());

            // Four core cells per row.
            GridLayoutManager gridLayoutManager=new GridLayoutManager(applicationdroidphoneinfo.getactivity(),4);
            cpu_frequency_recycler.setLayoutManager(gridLayoutManager);
            frequencyadapter=new cpufrequencyadapter(applicationdroidphoneinfo.getactivity(),frequencylist);
            cpu_frequency_recycler.setAdapter(frequencyadapter);
            // Turns off the grid's own nested scrolling so scroll gestures go to the enclosing
            // scroll container.
            cpu_frequency_recycler.setNestedScrollingEnabled(false);

            //battery capacity
            batteryStatus = applicationdroidphoneinfo.getactivity().registerReceiver(broadcastreceiver, batteryintentfilter);

            // Because the filtered action is sticky, registerReceiver returned the latest battery
            // intent at once, so the battery section is filled before any new broadcast arrives.
            showbatteryinfo(batteryStatus);

            //storage information
            showstoragechart();

            //memory (ram) information
            showmemorychart();

            //cpu information
            getCPUInfo();

            //other information
            showotherinfo();

            //run one time
            processcpuinfo();

        }
        // Returned both on first creation and on later calls, when only the cached view comes
        // back.
        return rootview;
    }

    public void showotherinfo(){
        // getSize reports the area available to the app, which can be smaller than the physical
        // panel because system decoration areas are left out.
        Display display = applicationdroidphoneinfo.getactivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // Shown as width*height in pixels, e.g. "1080*2208".
        txt_screensize.setText(width+"*"+height);

        try
        {
            float curBrightnessValue = 0;
            // If the setting is absent getString returns null; the resulting NullPointerException,
            // like a non-numeric value, lands in the catch and leaves the brightness text
            // unchanged.
            String brightnessstring=Settings.System.getString(applicationdroidphoneinfo.getactivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            if (!brightnessstring.trim().isEmpty()) {
                curBrightnessValue=Float.parseFloat(brightnessstring);
                float brightnessVal=0;
                // A raw value above 255 is scaled against 4095, e.g. 2048 gives 50%. Values up to
                // 255 are scaled against 255, e.g. 128 gives 50%. The int cast truncates, so
                // 50.19 shows as "50%".
                if(curBrightnessValue>255){
                    brightnessVal=(curBrightnessValue*100/4095);
                }else{
                    brightnessVal=(curBrightnessValue*100/255);
                }
                txt_brightness.setText((int)brightnessVal+"%");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Any value other than portrait, including undefined, is shown as "Landscape".
        if (applicationdroidphoneinfo.getactivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            txt_orientation.setText("Portrait");
        } else
        {
            txt_orientation.setText("Landscape");
        }

        // The display language comes out in the default locale's own terms, e.g. "English". The
        // country is the locale's code, e.g. "US", and is empty when the locale has no country.
        txt_language.setText(Locale.getDefault().getDisplayLanguage());
        txt_country.setText(Locale.getDefault().getCountry());
        //get currency
        Locale locale=Locale.getDefault();
        txt_currency.setText(common.displayCurrencyInfoForLocale(locale));

        // Defaults to 0 when the setting is missing, which shows "OFF".
        int isAirplaneMode_enabled = Settings.Global.getInt(applicationdroidphoneinfo.getactivity().getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0);
        if(isAirplaneMode_enabled==0){
            txt_airplane.setText("OFF");
        }else{
            txt_airplane.setText("ON");
        }


        LocationManager locationManager = (LocationManager) applicationdroidphoneinfo.getactivity().getSystemService( Context.LOCATION_SERVICE );
        // Only the GPS provider is checked; network location being on does not make this "ON".
        if (locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER )) {
            txt_gps.setText("ON");
        }else{
            txt_gps.setText("OFF");
        }


        txt_jailbroken.setText("NO");

        txt_phonetime.setText(common.getphonetime());
        txt_timezone.setText(common.gettimezoneshortname());
        // Uptime in seconds is passed to common.systemuptime as a string for formatting.
        int uptimeinseconds=common.getsystemuptimeinseconds();
        txt_phoneuptime.setText(common.systemuptime(String.valueOf(uptimeinseconds)));


        // The saved values are read back from the TextViews, so if the brightness read failed,
        // whatever text that view already held is stored.
        xdata.getinstance().saveSetting(config.phone_brightness,txt_brightness.getText().toString());
        xdata.getinstance().saveSetting(config.phone_screensize,txt_screensize.getText().toString());
        xdata.getinstance().saveSetting(config.phone_orientation,txt_orientation.getText().toString());
        xdata.getinstance().saveSetting(config.phone_language,txt_language.getText().toString());
        xdata.getinstance().saveSetting(config.phone_country,txt_country.getText().toString());
        xdata.getinstance().saveSetting(config.phone_currency,txt_currency.getText().toString());
        xdata.getinstance().saveSetting(config.phone_airplane,txt_airplane.getText().toString());
        xdata.getinstance().saveSetting(config.phone_gps,txt_gps.getText().toString());
        xdata.getinstance().saveSetting(config.phone_jailbroken,txt_jailbroken.getText().toString());

        xdata.getinstance().saveSetting(config.phone_time,txt_phonetime.getText().toString());
        xdata.getinstance().saveSetting(config.phone_timezone,txt_timezone.getText().toString());
        xdata.getinstance().saveSetting(config.phone_uptime,txt_phoneuptime.getText().toString());
    }

    /**
     * Called each second by the refresh loop. It updates only brightness, airplane mode, phone
     * time, uptime and GPS, and saves nothing, so the stored settings keep the values from
     * showotherinfo.
     */
    public void updatetherinfo(){
        try
        {
            // Same read, scaling and failure handling as the brightness block in showotherinfo.
            float curBrightnessValue = 0;
            String brightnessstring=Settings.System.getString(applicationdroidphoneinfo.getactivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            if (!brightnessstring.trim().isEmpty()) {
                curBrightnessValue=Float.parseFloat(brightnessstring);
                float brightnessVal=0;
                if(curBrightnessValue>255){
                    brightnessVal=(curBrightnessValue*100/4095);
                }else{
                    brightnessVal=(curBrightnessValue*100/255);
                }
                txt_brightness.setText((int)brightnessVal+"%");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        int isAirplaneMode_enabled = Settings.Global.getInt(applicationdroidphoneinfo.getactivity().getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0);
        if(isAirplaneMode_enabled==0){
            txt_airplane.setText("OFF");
        }else{
            txt_airplane.setText("ON");
        }

        // The timezone is not refreshed here, only the time and the uptime.
        txt_phonetime.setText(common.getphonetime());
        int uptimeinseconds=common.getsystemuptimeinseconds();
        txt_phoneuptime.setText(common.systemuptime(String.valueOf(uptimeinseconds)));

        LocationManager locationManager = (LocationManager) applicationdroidphoneinfo.getactivity().getSystemService( Context.LOCATION_SERVICE );
        if (locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER )) {
            txt_gps.setText("ON");
        }else{
            txt_gps.setText("OFF");
        }
    }

    /*
     * Reads the key/value pairs of /proc/cpuinfo
     */
    public static Map<String, String> getCPUInfo(){
        // Splits each line at ':' and keys it by the trimmed left part with spaces turned into
        // underscores, renaming "model_name" to "cpu_model". For example "model name : ARMv7
        // Processor" becomes cpu_model = "ARMv7 Processor". Lines without a colon or with nothing
        // after it are skipped, and text after a second colon is dropped. Because /proc/cpuinfo
        // repeats keys per processor, later lines overwrite earlier ones. An I/O failure returns
        // whatever was read so far.
        Map<String, String> output = new HashMap<String, String>();
        String s = "";
        String[] temp;
        try {
            BufferedReader br = new BufferedReader(new FileReader("/proc/cpuinfo"));
            while ((s = br.readLine()) != null) {
                temp = s.split(":");
                if(temp.length > 1){
                    s = temp[0].trim().replace(" ", "_");
                    if(s.equals("model_name")){
                        s = "cpu_model";
                    }
                    String astr = temp[1].trim();
                    output.put(s, astr);
                }
            }
            br.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return output;
    }

    public void runupdatetimer(){

        // Cancels the loop from an earlier onResume so that two loops never tick at once.
        if (myHandler != null && myRunnable != null){
            myHandler.removeCallbacks(myRunnable);
        }
        // new Handler() binds to the calling thread's looper, the main thread when called from
        // onResume, so the runnable can touch views directly.
        myHandler = new Handler();
        myRunnable = new Runnable() {
            @Override public void run() {
                // counter is not reset on restart, so after a resume the next CPU read comes when
                // the count already under way reaches 10.
                counter++;
                updatetherinfo();

                // With the one-second delay this re-reads CPU frequencies about every ten seconds;
                // the first read is already done in onCreateView.
                if (counter >= 10){
                    counter=0;
                    processcpuinfo();
                }
                // Rescheduled after the work is done, so the real period is one second plus the
                // time the work takes.
                myHandler.postDelayed(this, 1000);
            }};
        // The first tick runs as soon as the main looper is free rather than after a delay.
        myHandler.post(myRunnable);
    }

    /**
     * Shells out once per core on a new thread so the main thread is not blocked; each call starts
     * another thread, and results reach the list only through runOnUiThread.
     */
    private void processcpuinfo(){
        Thread cputhread=new Thread(new Runnable() {
            @Override
            public void run() {

                // Read here and put into frequencylist on the UI thread, since the adapter reads
                // that list there.
                final ArrayList<String[]> readings=new ArrayList<>();
                try {
                    int corecount=0;
                    // Lists only entries named cpu followed by digits. A null result from an
                    // unreadable directory throws at files.length, the catch absorbs it, and the
                    // UI step then runs with no readings.
                    File[] files = new File("/sys/devices/system/cpu/").listFiles(new CpuFilter());
                    for(int i=0;i<files.length;i++){
                        corecount++;
                        // The path uses the loop index, not the listed file, so n matched entries
                        // read cpu0 through cpu(n-1) whatever order listFiles returns; the label
                        // number is index plus one.
                        String command="/system/bin/cat /sys/devices/system/cpu/cpu"+String.valueOf(i)+"/cpufreq/scaling_cur_freq";
                        // Splitting on spaces gives the argument array for ProcessBuilder: the cat
                        // binary and the sysfs path.
                        String info=ReadCPU(command.split( " " ));
                        // For example output "1804800" becomes "1804 MHz". A core whose file gives
                        // no digits, such as one that is offline, shows "Error MHz".
                        readings.add(new String[]{"Core "+corecount,(formatCPUFreq(info)+" MHz")});
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                // On the UI thread the readings are put into the list, which is serialized, and
                // the adapter is notified. The saved setting is a JSON array of one-key objects,
                // e.g. [{"Core 1":"1804 MHz"}].
                applicationdroidphoneinfo.getactivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Merged by name, so existing rows are updated in place and new cores are
                        // appended; rows never disappear if a core stops being listed.
                        for(String[] reading:readings){
                            getcpuitemsinlist(reading[0],reading[1]);
                        }
                        try{
                            JSONArray jsonArray=new JSONArray();

                            // The array follows list order, so it matches the grid's order.
                            for(int i=0;i<frequencylist.size();i++){
                                JSONObject jsonObject=new JSONObject();
                                jsonObject.put(frequencylist.get(i).getName(),frequencylist.get(i).getFrequency());
                                jsonArray.put(jsonObject);
                            }

                            xdata.getinstance().saveSetting(config.cpu_frequency,jsonArray.toString());

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // Must run after the list change and on the UI thread, since the
                        // RecyclerView reads the list there.
                        frequencyadapter.notifyDataSetChanged();
                    }
                });
            }
        });
        cputhread.start();
    }

        /**
         * Searches case-insensitively for a row with this name and updates the first match; with
         * no match, or an empty list, it appends a new row.
         */
        private void getcpuitemsinlist(String name,String frequency){
        boolean found=false;
        if(frequencylist.size()>0){
            for(int i=0;i<frequencylist.size();i++){
                if(name.equalsIgnoreCase(frequencylist.get(i).getName())){
                    frequencylist.get(i).setFrequency(frequency);
                    found=true;
                    break;
                }
            }

            if(!found){
                frequencylist.add(new cpufrequency(name,frequency));
            }
        }else{
            frequencylist.add(new cpufrequency(name,frequency));
        }
    }

    /**
     * Runs the command and returns its standard output, or "" on an IOException. Standard error is
     * left separate, so error text does not end up in the result. Each read builds a String from
     * the entire 1024-byte buffer, so the result can carry trailing zero characters; the digit
     * search in formatCPUFreq skips them.
     */
    private String ReadCPU(String[] command) {
        String result = "";
        try {
            ProcessBuilder processBuilder =new ProcessBuilder(command);
            processBuilder.redirectErrorStream(false);
            Process process = processBuilder.start();
            InputStream is = process.getInputStream();
            int read;
            byte[] buffer = new byte[1024];
            while ((read = is.read(buffer)) != -1) {
                result = new String(buffer);
            }
            is.close();
            // Called once standard output has reached end of stream; the exit code is never read.
            process.destroy();


        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Accepts names such as "cpu0" or "cpu12" and rejects siblings such as "cpufreq" or "cpuidle",
     * so only per-core entries are counted.
     */
    class CpuFilter implements FileFilter {

        @Override
        public boolean accept(File pathname) {
            //Check if filename is "cpu", followed by one or more digits
            if(Pattern.matches("cpu[0-9]+", pathname.getName())) {
                return true;
            }
            return false;
        }
    }

    /**
     * Finds the first run of 6 or 7 digits and drops its last three, turning kHz into whole MHz by
     * truncation: "1804800" gives "1804". An 8-digit run matches its first 7 digits, so "12345678"
     * gives "1234". Fewer than 6 digits, or no output at all, gives "Error".
     */
    private String formatCPUFreq(String info){
        String result="";
        Matcher m = pat.matcher(info);
        if (m.find ( )) {
            result = m.group (0);
            result=result.substring(0,result.length()-3);
        }else{
            result="Error";
        }
        return result;
    }

    /**
     * Reads the data partition's size once and animates a ring to its usage. Sizes are divided by
     * 1024 three times but labelled "GB".
     */
    private void showstoragechart(){

        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());

        long total_bytes = statFs.getBlockSizeLong() * statFs.getBlockCountLong();
        // getAvailableBlocksLong counts blocks usable by apps, so "free" here leaves out space
        // reserved for the system.
        long free_bytesAvailable = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();

        double totalstorage=((total_bytes/1024.0)/1024.0)/1024.0;
        // Used is total minus available, in GB. With 64 GiB total and 16 GiB available, usedstorage
        // is 48.00, freestorage is 16.00, and usage is 75%.
        double usedstorage=(((total_bytes-free_bytesAvailable)/1024.0)/1024.0)/1024.0;
        double freestorage=((total_bytes/1024.0)/1024.0)/1024.0-(((total_bytes-free_bytesAvailable)/1024.0)/1024.0)/1024.0;

        DecimalFormat autoformatter = new DecimalFormat("0.00");
        DecimalFormat formatter = new DecimalFormat("0.0");

        // A total of zero makes this NaN, which the int casts below turn into 0.
        final double storageusage=(100*usedstorage)/totalstorage;
        // The default color is switched at 80% and again at 95%: 75% keeps the default, 85% gets
        // the second color and 96% gets red.
        int storagecolor=Color.parseColor("#228B22");
        if(storageusage>=95){
            storagecolor=Color.RED;
        }else if(storageusage>=80){
            storagecolor=Color.parseColor("#F6A724");
        }

        // Background track spanning 0 to 100 at full value. It is added before the usage series
        // and hidden until the show event reveals it after 500 ms over one second.
        final SeriesItem seriesItem2 = new SeriesItem.Builder(Color.argb(255, 218, 218, 218))
                .setRange(0, 100, 100)
                .setInitialVisibility(false)
                .setLineWidth(40)
                .build();
        pie_chart_storage.addSeries(seriesItem2);



        // The usage series starts at 0 and is moved to the percentage by the event below.
        final SeriesItem seriesItem1 = new SeriesItem.Builder(storagecolor)
                .setRange(0, 100, 0)
                .setLineWidth(40)
                .build();
        final int series1Index = pie_chart_storage.addSeries(seriesItem1);

        pie_chart_storage.addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                .setDelay(500)
                .setDuration(1000)
                .build());

        // Animates the usage series, found by series1Index, to the truncated percentage after a
        // 1000 ms delay.
        pie_chart_storage.addEvent(new DecoEvent.Builder((int) storageusage)
                .setIndex(series1Index)
                .setDelay(1000)
                .build());

        // Saved in the same two-decimal form that is displayed, e.g. "16.00 GB".
        xdata.getinstance().saveSetting(config.phone_storage_free,""+autoformatter.format(freestorage).concat(" GB"));
        xdata.getinstance().saveSetting(config.phone_storage_used,""+autoformatter.format(usedstorage).concat(" GB"));
        xdata.getinstance().saveSetting(config.phone_storage_total,""+autoformatter.format(totalstorage).concat(" GB"));

        // The cast truncates, so 74.9 shows "74%".
        txt_storage_per.setText((int) storageusage+"%");

        txt_used_storage.setText(autoformatter.format(usedstorage).concat(" GB"));
        txt_free_storage.setText(autoformatter.format(freestorage).concat(" GB"));
        txt_total_storage.setText(autoformatter.format(totalstorage).concat(" GB"));

    }

    /**
     * Same structure as showstoragechart but for RAM from ActivityManager.MemoryInfo. With
     * totalMem of 4 GiB and availMem of 1 GiB, used is 3.00, free is 1.00 and the ring goes to
     * 75%.
     */
    private void showmemorychart(){

        ActivityManager activityManager = (ActivityManager) applicationdroidphoneinfo.getactivity().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        long availmembytes= memoryInfo.availMem;
        long totalmembytes= memoryInfo.totalMem;
        double totalmemory=((totalmembytes/1024.0)/1024.0)/1024.0;
        double usedmemory=(((totalmembytes-availmembytes)/1024.0)/1024.0)/1024.0;
        // Free is derived by subtraction, which matches availMem converted to the same unit.
        double freememory=totalmemory-usedmemory;
        DecimalFormat autoformatter = new DecimalFormat("0.00");
        DecimalFormat formatter = new DecimalFormat("0.0");

        // Same color thresholds, ring series and NaN behaviour as the storage chart.
        final double memorygportion=(100*usedmemory)/totalmemory;
        int memorycolor=Color.parseColor("#228B22");
        if(memorygportion>=95){
            memorycolor=Color.RED;
        }else if(memorygportion>=80){
            memorycolor=Color.parseColor("#F6A724");
        }

        final SeriesItem seriesItem2 = new SeriesItem.Builder(Color.argb(255, 218, 218, 218))
                .setRange(0, 100, 100)
                .setInitialVisibility(false)
                .setLineWidth(40)
                .build();
        pie_chart_memory.addSeries(seriesItem2);


        final SeriesItem seriesItem1 = new SeriesItem.Builder(memorycolor)
                .setRange(0, 100, 0)
                .setLineWidth(40)
                .build();
        final int series1Index = pie_chart_memory.addSeries(seriesItem1);

        pie_chart_memory.addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                .setDelay(500)
                .setDuration(1000)
                .build());

        pie_chart_memory.addEvent(new DecoEvent.Builder((int) memorygportion)
                .setIndex(series1Index)
                .setDelay(1000)
                .build());

        xdata.getinstance().saveSetting(config.phone_ram_free,""+autoformatter.format(freememory).concat(" GB"));
        xdata.getinstance().saveSetting(config.phone_ram_used,""+autoformatter.format(usedmemory).concat(" GB"));
        xdata.getinstance().saveSetting(config.phone_ram_total,""+autoformatter.format(totalmemory).concat(" GB"));

        txt_memory_per.setText((int) memorygportion+"%");
        txt_used_memory.setText(autoformatter.format(usedmemory).concat(" GB"));
        txt_free_memory.setText(autoformatter.format(freememory).concat(" GB"));
        txt_total_memory.setText(autoformatter.format(totalmemory).concat(" GB"));

    }

    /**
     * Fills the battery section from a battery intent; called with the sticky intent in
     * onCreateView and from every broadcast.
     */
    private void showbatteryinfo(Intent intent){
        if(intent==null){
            return;
        }

        int status=intent.getIntExtra(BatteryManager.EXTRA_STATUS,-1);
        // A full battery counts as charging, so a plugged-in full battery still gets a plug label.
        boolean isCharging=status==BatteryManager.BATTERY_STATUS_CHARGING||status==BatteryManager.BATTERY_STATUS_FULL;

        int chargePlug=intent.getIntExtra(BatteryManager.EXTRA_PLUGGED,-1);
        boolean usbCharge=chargePlug==BatteryManager.BATTERY_PLUGGED_USB;
        boolean acCharge=chargePlug==BatteryManager.BATTERY_PLUGGED_AC;

        // When charging by a plug that is neither USB nor AC, such as wireless, the charging text
        // keeps its previous value, and that previous text is what gets saved below.
        if(isCharging){
            if(usbCharge){
                txt_charging_type.setText(applicationdroidphoneinfo.getactivity().getResources().getString(R.string.usb_plugged));
            }else if(acCharge){
                txt_charging_type.setText(applicationdroidphoneinfo.getactivity().getResources().getString(R.string.ac_plugged));
            }
        }else{
            txt_charging_type.setText(applicationdroidphoneinfo.getactivity().getResources().getString(R.string.discharging));
        }

        int level=intent.getIntExtra(BatteryManager.EXTRA_LEVEL,-1);
        int scale=intent.getIntExtra(BatteryManager.EXTRA_SCALE,-1);

        // Level scaled to a percentage and truncated: level 150 on scale 200 gives 75. Missing
        // extras default to -1, so both missing gives 100.
        int percentage=(int)(((float)(level*100))/scale);

        int temperature=intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE,-1);
        int volt=intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE,-1);
        int health=intent.getIntExtra(BatteryManager.EXTRA_HEALTH,-1);

        int iconsmall=intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL,-1);
        String technology=intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        String battery_health="";

        // Each listed health code maps to a string resource and is saved. An unlisted code leaves
        // battery_health empty and saves nothing, so the stored health keeps its earlier value.
        if(health==BatteryManager.BATTERY_HEALTH_GOOD){
            battery_health=applicationdroidphoneinfo.getactivity().getResources().getString(R.string.health_good);
            xdata.getinstance().saveSetting(config.battery_health,battery_health);
        }else if(health==BatteryManager.BATTERY_HEALTH_COLD){
            battery_health=applicationdroidphoneinfo.getactivity().getResources().getString(R.string.health_cold);
            xdata.getinstance().saveSetting(config.battery_health,battery_health);
        }else if(health==BatteryManager.BATTERY_HEALTH_DEAD){
            battery_health=applicationdroidphoneinfo.getactivity().getResources().getString(R.string.health_dead);
            xdata.getinstance().saveSetting(config.battery_health,battery_health);
        }else if(health==BatteryManager.BATTERY_HEALTH_OVERHEAT){
            battery_health=applicationdroidphoneinfo.getactivity().getResources().getString(R.string.health_overheat);
            xdata.getinstance().saveSetting(config.battery_health,battery_health);
        }else if(health==BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE){
            battery_health=applicationdroidphoneinfo.getactivity().getResources().getString(R.string.health_over_voltage);
            xdata.getinstance().saveSetting(config.battery_health,battery_health);
        }else if(health==BatteryManager.BATTERY_HEALTH_UNKNOWN){
            battery_health=applicationdroidphoneinfo.getactivity().getResources().getString(R.string.health_unknown);
            xdata.getinstance().saveSetting(config.battery_health,battery_health);
        }else if(health==BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE){
            battery_health=applicationdroidphoneinfo.getactivity().getResources().getString(R.string.health_unspecified);
            xdata.getinstance().saveSetting(config.battery_health,battery_health);
        }

        // Voltage arrives in millivolts, so 3850 becomes 3.85. Temperature arrives in tenths of a
        // degree Celsius, and integer division truncates, so 315 becomes 31.
        double volts=volt/1000.0;
        int celsius=temperature/10;

        txt_temperature.setText(celsius + applicationdroidphoneinfo.getactivity().getResources().getString(R.string.degree_symbol)+"C");
        txt_battery.setText(percentage+"%");
        progress_battery.setProgress(percentage);

        xdata.getinstance().saveSetting(config.battery_level,txt_battery.getText().toString());
        xdata.getinstance().saveSetting(config.battery_temp,txt_temperature.getText().toString());
        // getStringExtra returns null if the intent has no technology extra, and that null is
        // passed on as is.
        xdata.getinstance().saveSetting(config.battery_technology,technology);
        xdata.getinstance().saveSetting(config.battery_voltage,volts + " V");
        xdata.getinstance().saveSetting(config.battery_charging_type,txt_charging_type.getText().toString());
    }

    /**
     * Created with the fragment, registered in onCreateView and unregistered in onDestroy; each
     * battery broadcast re-runs showbatteryinfo on the main thread.
     */
    private BroadcastReceiver broadcastreceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showbatteryinfo(intent);
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // The loop restarts on each resume; runupdatetimer first cancels any loop still pending.
        runupdatetimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopped here and not in onPause, so the loop keeps ticking while the fragment is paused
        // but still visible.
        if (myHandler != null && myRunnable != null){
            myHandler.removeCallbacks(myRunnable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // If onCreateView never ran, the receiver was never registered; unregisterReceiver
            // then throws IllegalArgumentException, which the catch absorbs.
            if(broadcastreceiver!=null){
                applicationdroidphoneinfo.getactivity().unregisterReceiver(broadcastreceiver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores the string in the arguments bundle under "object", which the fragment manager keeps
     * when it recreates the fragment.
     */
    public static phonefragment newInstance(String object) {
        phonefragment pagerfragment = new phonefragment();
        Bundle bundle = new Bundle();
        bundle.putString("object", object);
        pagerfragment.setArguments(bundle);
        return pagerfragment;
    }

}
