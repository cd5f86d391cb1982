/*
 * Drives a compass and a bubble level from the orientation sensor, and shows a stored location.
 * onResume registers the activity for orientation events and sets listening; onPause unregisters
 * only when that flag is set. Each event writes the azimuth into the static CompassView.azimuth,
 * turns pitch and roll into static SpiritView bubble coordinates and schedules a redraw of the
 * level. CompassView reports direction text back through the listener set in onCreate, while
 * address, coordinates and accuracy are read once from PrefsHelper at creation.
 */
package com.elvorio.find.activity.safety;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvorio.find.BaseActivity;
import com.elvorio.find.R;
import com.elvorio.find.weight.CompassView;
import com.elvorio.find.weight.SpiritView;

import unnamed.CoordinateUtil;
import unnamed.DensityUtil;
import unnamed.PrefsHelper;
import unnamed.StatusBarHelper;

/**
 * 罗盘
 */
public class CompassActivity extends BaseActivity implements SensorEventListener {

    public ImageView closeButton;
    public TextView directionText,addressText,latitudeText,longitudeText,accuracyText;

    public CompassView compassView;
    /**
     * Divisor from tilt degrees to bubble offset: a tilt of 70 degrees moves the bubble 20.5 dp
     * from centre.
     */
    public float scale =70;
    public SpiritView spiritView;
    public SensorManager sensorManager;
    /**
     * True only between onResume and onPause, so onPause unregisters only after a registration.
     */
    public boolean listening;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_guide_bg);
        StatusBarHelper.getInstance().setDarkText(this,true);
        initViews();
        listening = false;
        sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
        compassView.setCompassListener(new CompassView.CompassListener() {
            @Override
            public void onDirectionChanged(String direction) {
                directionText.setText(direction);
            }
        });

        addressText.setText(PrefsHelper.getString("address"));
        // Both coordinates must be stored before either is shown; each is parsed with
        // Double.parseDouble, so stored text that is not a number throws NumberFormatException
        // here.
        if(PrefsHelper.getString("latitude") != null && PrefsHelper.getString("longitude") != null){
            latitudeText.setText(CoordinateUtil.format(Double.parseDouble(PrefsHelper.getString("latitude"))));
            longitudeText.setText(CoordinateUtil.format(Double.parseDouble(PrefsHelper.getString("longitude"))));
        }else{
            latitudeText.setText("");
            longitudeText.setText("");
        }

        accuracyText.setText(PrefsHelper.getString("accuracy"));
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        compassView = findViewById(R.id.compass_image);
        spiritView = findViewById(R.id.spirit_view);
        directionText = findViewById(R.id.direction_text);
        addressText = findViewById(R.id.location_text);
        latitudeText = findViewById(R.id.latitude_text);
        longitudeText = findViewById(R.id.longitude_text);
        accuracyText = findViewById(R.id.accuracy_text);
        closeButton = findViewById(R.id.iv_close);

        closeButton.setOnClickListener(this::exitOnClick);
    }

    /**
     * 退出
     */
    private void exitOnClick(View view) {
        finish();
    }

    @Override
    public void onPause() {
        if(listening){
            // unregisterListener(this) removes the listener from every sensor it was registered
            // for, including both registrations made in onResume.
            sensorManager.unregisterListener(this);
            listening = false;
        }
       super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_FASTEST);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_GAME);
        listening = true;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        if(spiritView != null && compassView != null){
            // For the orientation sensor values[0] is the azimuth in degrees, values[1] the pitch
            // and values[2] the roll.
            if(sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION)
                CompassView.azimuth = sensorEvent.values[0];
            float[] values = sensorEvent.values;
            /** 如果不是方向传感器返回 */
            if (sensorEvent.sensor.getType() != Sensor.TYPE_ORIENTATION)
                return;
            float pitch = values[1];
            float roll = values[2];
            // 按倾角换算气泡偏移，20.5 为水平仪中心
            float bubblePositionX = roll * 20.5F / scale;
            float bubblePositionY = pitch * 20.5F / scale;
            SpiritView.bubbleX = DensityUtil.dp2px(this,bubblePositionX + 20.5F);
            SpiritView.bubbleY = DensityUtil.dp2px(this,bubblePositionY + 20.5F);
           // postInvalidate schedules the redraw on the UI thread, so it can be called from the
           // sensor callback.
           spiritView.postInvalidate();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
