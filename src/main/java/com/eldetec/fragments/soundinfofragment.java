/*
 * Shows the live microphone level on two visualizers. onResume checks the audio permission. With
 * it, startnoise starts a noise recorder and a main-thread Handler loop that reads the amplitude
 * every 50 ms, derives a bar height and pushes both values into the views; without it, a tappable
 * prompt asks for the permission. onStop cancels the loop, stops the recorder and clears the line
 * visualizer, and the next onResume starts a fresh recorder.
 */
package com.eldetec.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldetec.activity.baseactivity;
import com.eldetec.applicationdroidphoneinfo;
import com.eldetec.interfaces.itemchanged;
import com.eldetec.utils.noise;
import com.eldetec.utils.visualizeraudiorecorder;
import com.eldetec.utils.visualizerview;
import com.droid.phoneinfo.R;

public class soundinfofragment extends Fragment {

    /**
     * Inflated once and reused, so the fragment keeps the same views if onCreateView runs again.
     */
    private View rootview;

    /**
     * Current recorder, shared by startnoise, the polling runnable and stopnoisevalue.
     */
    noise noisevalue;
    /**
     * Kept so the polling loop can be cancelled before a new one starts or when the fragment
     * stops.
     */
    private Handler myHandler;
    private Runnable myRunnable;

    @BindView(R.id.txt_enable_permission)
    TextView txt_enable_permission;

    @BindView(R.id.myvisualizerview)
    visualizeraudiorecorder myvisualizerview;

    @BindView(R.id.barvisualizer)
    visualizerview barvisualizerview;

    public static soundinfofragment newInstance(String object) {
        soundinfofragment fragment = new soundinfofragment();
        Bundle bundle = new Bundle();
        bundle.putString("object", object);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and listener setup happen only on the first call.
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.fragment_soundinfo, container, false);
            ButterKnife.bind(this, rootview);

            // The bar view's height is known only after layout, so its base line is set on the
            // first global layout and the listener then removes itself so it runs only once.
            barvisualizerview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    barvisualizerview.setBaseY(barvisualizerview.getHeight());
                    ViewTreeObserver obs = barvisualizerview.getViewTreeObserver();
                    obs.removeOnGlobalLayoutListener(this);
                }
            });

            txt_enable_permission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkaudiopermission();
                }
            });
        }
        return rootview;
    }

    public void runupdatetimer(){

        // Cancels any earlier loop first, so a restart doesn't leave two loops posting at the same
        // time.
        if (myHandler != null && myRunnable != null) {
            myHandler.removeCallbacks(myRunnable);
        }

        myHandler = new Handler();
        myRunnable = new Runnable() {
            @Override
            public void run() {

                if (noisevalue != null) {
                    int amplitudevalue = noisevalue.getAmplitudevoice();
                    // amplitude relative to the 16-bit maximum, converted to decibels
                    double amplitude = amplitudevalue / 32767.0;
                    // Example: amplitude 3277 gives a ratio of about 0.1, which is -20 dB, abs 20,
                    // so the bar is 30. Full scale 32767 gives 0 dB and a bar of 50; quieter input
                    // gives a smaller bar. Silence (0) has no decibel value and gives a bar of 0.
                    double amplitudedb = Math.abs((int) (20 * Math.log10(amplitude)));
                    // Amplitudes below about 93 push the decibel magnitude past 50 and make the
                    // bar negative; for example, 1 gives -90 dB and a bar of -40.
                    int baramplitude = amplitudevalue > 0 ? 50 - (int) amplitudedb : 0;
                    setsoundinformation(amplitudevalue, baramplitude);
                }

                // Re-posts itself even when no recorder exists, so the loop keeps running about 20
                // times a second until removeCallbacks stops it.
                myHandler.postDelayed(this, 50);
            }
        };
        myHandler.post(myRunnable);
    }

    /**
     * The line visualizer gets the raw amplitude and is redrawn, while the bar view gets the
     * derived bar value; any view that is null is skipped.
     */
    public void setsoundinformation(int amplitudevalue,int baramplitude){

        if (myvisualizerview != null) {
            myvisualizerview.addAmplitude(amplitudevalue);
            myvisualizerview.invalidate();
        }

        if (barvisualizerview != null) {
            barvisualizerview.receive(baramplitude);
        }
    }

    public void checkaudiopermission(){
        // The callback only hides the prompt, and only when a non-null result comes back.
        baseactivity.getinstance().checkaudiorecordpermission(new itemchanged() {
            @Override
            public void onItemChanged(Object item) {
                if (item!=null){
                    txt_enable_permission.setVisibility(View.GONE);
                }
            }
        });
    }

    public void startnoise(){

        try {
            // Stops any earlier recorder before replacing it, so only one records at a time.
            if (noisevalue != null) {
                noisevalue.stop();
            }
            noisevalue = new noise();
            if (noisevalue != null) {
                noisevalue.start();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // This is a separate try: if creating or starting the recorder throws, the polling loop
        // still starts whenever noisevalue is set, even if it holds the earlier, stopped recorder.
        try {

            if (noisevalue != null){
                runupdatetimer();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each resume, so returning from the permission screen with access granted starts
        // recording.
        if (baseactivity.getinstance().checkaudiorecordpermission(applicationdroidphoneinfo.getactivity())){
            txt_enable_permission.setVisibility(View.GONE);
            startnoise();
        }else {
            txt_enable_permission.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        stopnoisevalue();
    }

    /**
     * noisevalue is left set after stopping; startnoise stops it again before replacing it.
     */
    public void stopnoisevalue(){
        try {
            if (myHandler != null && myRunnable != null) {
                myHandler.removeCallbacks(myRunnable);
            }
            if (noisevalue != null) {
                noisevalue.stop();
            }

            if (myvisualizerview != null){
                myvisualizerview.clear();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
