/*
 * Singleton accelerometer listener that turns large, quick changes between readings into onShake
 * calls. start reads the saved "wobble" flag (default true), looks up the accelerometer and
 * registers only when enabled; setEnabled saves the flag and toggles registration. onSensorChanged
 * keeps the previous reading and its time in fields, so each accepted reading is compared with the
 * one before it.
 */
package com.elteza.choice.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.elteza.choice.App;
import com.elteza.choice.util.PrefsHelper;

public class ShakeDetector implements SensorEventListener {
    private boolean enabled = false;

    private SensorManager sensorManager;
    private Sensor sensor;

    private static final int SPEED_THRESHOLD = 5000;

    private long lastTime;

    private float lastX;
    private float lastY;
    private float lastZ;

    private OnShakeListener listener;

    public static volatile ShakeDetector instance;

    private ShakeDetector() {
    }

    public static ShakeDetector getInstance() {
        if (instance == null) {
            synchronized (ShakeDetector.class) {
                if (instance == null) {
                    instance = new ShakeDetector();
                }
            }
        }
        return instance;
    }

    /**
     * Without an accelerometer, sensor stays null and nothing is registered.
     */
    private void registerListener() {
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * Uses the sensorManager set by start, so start must have run before listening is turned off.
     */
    private void unregisterListener() {
        sensorManager.unregisterListener(this);
    }

    public void start(Context context) {
        enabled = PrefsHelper.get(context, "wobble", Boolean.class, true);

        sensorManager = (SensorManager) App.getAppContext()
                .getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (enabled) {
            registerListener();
        }
    }

    public void setEnabled(Context context, boolean enabled) {
        // Acts only on a real change, so repeated calls with the same value neither rewrite the
        // preference nor register the listener twice.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            PrefsHelper.put(context, "wobble", this.enabled);
            if (this.enabled) {
                registerListener();
            } else {
                unregisterListener();
            }
        }
    }

    public void setListener(OnShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - lastTime;
        // Readings less than 50 ms after the last accepted one are dropped without updating the
        // stored values; the very first event is compared against time 0 and zero on every axis.
        if (diffTime < 50) {
            return;
        }

        lastTime = currentTime;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        double acceleration = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ *
                deltaZ);
        // Change magnitude per millisecond, times 10000. Example: a change of (3, 4, 0) over 50 ms
        // gives 5 / 50 * 10000 = 1000, below the threshold; a magnitude of 25 over 50 ms reaches
        // 5000 and fires.
        double speed = acceleration / diffTime * 10000;

        if (speed >= SPEED_THRESHOLD && listener != null) {
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface OnShakeListener {
        void onShake();
    }
}
