/*
 * Listens to the accelerometer and, on a sustained shake, opens the ghost-rider screen for the
 * reminder whose id is stored under the SHAKE_EVENT_ID preference. Each reading is compared with
 * the one before it. A shake starts when two axes change by more than the threshold between
 * consecutive readings, and the screen opens on the next reading that still qualifies. The id is
 * removed before loading, so one stored id can open the screen at most once.
 */
package com.org.smtlabs.ghost.prank.application;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.org.smtlabs.ghost.prank.a.ReminderStore;
import com.org.smtlabs.ghost.prank.utils.AppUtils;
import com.org.smtlabs.ghost.prank.utils.PrefsHelper;
import com.org.smtlabs.ghost.prank.model.PrankCall;

public class ShakeSensor {

    private final SensorEventListener listener;

    private SensorManager sensorManager;

    private String sensorTag = "APPLICATIONSHAKESENSOR";

    /**
     * The first event has no earlier reading, so updateReadings copies it into the previous values
     * and the first difference is zero.
     */
    private boolean firstReading = true;

    private float previousX;
    private float currentX;

    private float previousY;
    private float currentY;

    private float previousZ;
    private float currentZ;

    /**
     * In m/s²; an axis counts only when it changes by more than 12 between two consecutive events.
     */
    private final float shakeThreshold = 12.0F;

    private boolean shaking = false;

    public ShakeSensor(GhostRiderApplication application){

        listener = new SensorEventListener() {

            @Override
            public void onSensorChanged(SensorEvent event) {
                // Three states: a first qualifying reading only sets shaking, each further
                // qualifying reading calls onShakeDetected, and a non-qualifying one resets. E.g.
                // readings (0,0), (15,13), (0,0) on x and y: both steps differ by 15 and 13, so
                // the second step fires.
                updateReadings(event.values[0], event.values[1], event.values[2]);

                if(!shaking && isShakeDetected()){
                    shaking = true;
                }else if(shaking && isShakeDetected()){
                    onShakeDetected();
                }else if(shaking && !isShakeDetected()){
                    shaking = false;
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };

        sensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(listener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

    }


    private void updateReadings(float x, float y, float z){

        if(firstReading){
            previousX = x;
            previousY = y;
            previousZ = z;
            firstReading = false;
        }else{
            previousX = currentX;
            previousY = currentY;
            previousZ = currentZ;
        }

        currentX = x;
        currentY = y;
        currentZ = z;

    }


    private boolean isShakeDetected(){
        float xDiff = Math.abs(previousX - currentX);
        float yDiff = Math.abs(previousY - currentY);
        float zDiff = Math.abs(previousZ - currentZ);

        // At least two of the three axes must exceed the threshold; a large change on one axis
        // alone does not count.
        return  ((xDiff > shakeThreshold) && (yDiff > shakeThreshold)) ||
                ((xDiff > shakeThreshold) && (zDiff > shakeThreshold)) ||
                ((yDiff > shakeThreshold) && (zDiff > shakeThreshold));
    }


    private void onShakeDetected(){

        GhostRiderApplication app = GhostRiderApplication.getInstance();
        String evtId = PrefsHelper.getString(AppUtils.getApplication(), "SHAKE_EVENT_ID");
        if(!AppUtils.isBlank(evtId)) {

            PrefsHelper.remove(app, "SHAKE_EVENT_ID");

            PrankCall event = ReminderStore.loadReminder(evtId);
            // Reminders of any other type are loaded and dropped, though their id is already
            // removed.
            if(event!=null && event.getType().equals("TYPE_GHOST_RIDER")) {

                AppUtils.showGhostRiderActivity(app, event);
            }
        }

    }

}
