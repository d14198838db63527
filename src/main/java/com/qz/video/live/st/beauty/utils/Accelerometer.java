/*
 * Registers an accelerometer listener between start and stop and turns each reading into a
 * direction from 0 to 3. start does nothing if it is already started or if there is no sensor
 * service or accelerometer. started is true only when registration succeeded, so stop unregisters
 * only a listener that was actually registered.
 */
package com.qz.video.live.st.beauty.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows which way up the phone is held, from the accelerometer, while started: 0 upright,
 * 1 turned left, 2 upside down, 3 turned right.
 */
public class Accelerometer {
    private final SensorManager sensorManager;
    private boolean started;
    private int direction;

    private final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            // The axis with the larger magnitude decides, and ties go to y. For example, x 9.8 and
            // y 0.3 gives 1; x 0.2 and y -9.8 gives 2.
            if (Math.abs(x) > Math.abs(y)) {
                direction = x > 0 ? 1 : 3;
            } else {
                direction = y > 0 ? 0 : 2;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public Accelerometer(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        if (started || sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            started = sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (started) {
            sensorManager.unregisterListener(listener);
            started = false;
        }
    }
}
