/*
 * Combines accelerometer and magnetometer readings into a rotation matrix, converts it to pitch
 * and roll, and reports to one listener whether both are inside ±25 degrees. It also reports
 * whether gravity along the x axis is near zero. Listening starts in the constructor and lasts
 * until unregister, so the owner must call unregister to stop sensor updates. Nothing is reported
 * until both sensors have delivered at least one reading.
 */
package com.ralnonex.tvsdk.internal;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports from the accelerometer and magnetometer readings whether the device lies flat.
 */
class OrientationDetector implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;

    private float[] gravity;
    private float[] geomagnetic;

    private OrientationListener listener;

    /**
     * Gravity along x within ±1.0 m/s² counts as flatUp.
     */
    private final float flatTolerance;
    private final float maxPitchDegrees;
    private final float maxRollDegrees;

    /**
     * Limits for flat: pitch and roll each inside ±25 degrees.
     */
    OrientationDetector(Context context) {
        flatTolerance = 1.0f;
        maxPitchDegrees = 25.0f;
        maxRollDegrees = 25.0f;
        registerSensors(context);
    }

    private void registerSensors(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Either sensor may be absent. A missing sensor is not registered, and isAvailable then
        // returns false.
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
        if (magnetometer != null) {
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    void setListener(OrientationListener listener) {
        this.listener = listener;
    }

    boolean isAvailable() {
        return accelerometer != null && magnetometer != null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_MAGNETIC_FIELD:
                // Keeps the latest reading of each sensor; each event updates one of the two
                // arrays.
                geomagnetic = event.values;
                break;
            case Sensor.TYPE_ACCELEROMETER:
                gravity = event.values;
                break;
            default:
                // Events from any other sensor return without a report.
                return;
        }

        if (gravity != null && geomagnetic != null) {
            // For example, an x gravity of 0.4 gives true and 1.5 gives false.
            boolean flatUp = gravity[0] <= flatTolerance && gravity[0] >= -flatTolerance;
            float R[] = new float[9];
            // The inclination matrix is passed as null because only the rotation matrix is needed.
            SensorManager.getRotationMatrix(R, null, gravity, geomagnetic);
            float orientation[] = new float[3];
            // getOrientation fills azimuth, pitch and roll, in radians, at indices 0, 1 and 2.
            SensorManager.getOrientation(R, orientation);
            // radians to degrees
            float pitch = orientation[1] * 57.29578f;
            // For example, a roll of 0.5 rad becomes about 28.6 degrees, which is past
            // maxRollDegrees of 25.
            float roll = orientation[2] * 57.29578f;

            // Flat when both pitch and roll stay inside the limits
            boolean flat = !((pitch >= maxPitchDegrees) || (pitch <= -maxPitchDegrees)) &&
                    !((roll >= maxRollDegrees) || (roll <= -maxRollDegrees));

            if (listener != null) {
                // Reported on every update once both readings exist, not only when the result
                // changes.
                listener.onOrientation(flat, flatUp);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    void unregister() {
        if (sensorManager != null) {
            // Removes this listener from both sensors in one call.
            sensorManager.unregisterListener(this);
        }
    }

    interface OrientationListener {
        void onOrientation(boolean flat, boolean flatUp);
    }
}
