/*
 * Keeps the latest accelerometer reading for polling. While started, the sensor service calls
 * onSensorChanged, which overwrites the three axis fields, and the getters return whatever was
 * stored last. start registers with the default accelerometer at game rate and stop unregisters,
 * so readings freeze at their last values between stop and the next start.
 */
package com.evnoza.arnold.framework.impl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.evnoza.arnold.framework.Accelerometer;

public class AndroidAccelerometer implements Accelerometer, SensorEventListener {

    public SensorManager sensorManager;
    /**
     * Zero until the first sensor event arrives.
     */
    public float accelX;
    public float accelY;
    public float accelZ;

    public AndroidAccelerometer(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }
    @Override
    public void start(){
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this,accelerometer,SensorManager.SENSOR_DELAY_GAME);
    }
    @Override
    public void stop(){
        sensorManager.unregisterListener(this);
    }
    @Override
    public void onSensorChanged(SensorEvent event){
        accelX = event.values[0];
        accelY = event.values[1];
        accelZ = event.values[2];
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy){

    }
    @Override
    public float getX(){
        return accelX;
    }
    @Override
    public float getY(){
        return accelY;
    }
    @Override
    public float getZ(){
        return accelZ;
    }
}
