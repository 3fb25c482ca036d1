/*
 * Turns accelerometer readings into a pair of tilt values clamped to [-1, 1] and passes them to a
 * listener. The sensor callback only stores the latest raw reading, and the caller must call
 * update to smooth it and advance the tilt, so the tilt moves at the caller's rate. start
 * registers only when an accelerometer exists and mode is nonzero; start and stop both reset the
 * tilt to zero and notify the listener.
 */
package com.cylatra.drawing;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class TiltSensor
{
	public interface TiltListener
	{
		public void onTilt(float x, float y);
	}

	private TiltListener listener;
	private float tiltX, tiltY;

	private float[] rawValues;
	private float[] lastValues = new float[2];
	private float[] smoothedValues = new float[3];

	private SensorManager sensorManager;
	private Sensor sensor;

	private int mode;

	public void setListener(TiltListener listener)
	{
		this.listener = listener;
	}

	public TiltSensor setMode(int mode)
	{
		this.mode = mode;
		return this;
	}

	public void start(Context context)
	{
		if (context == null)
			return;

		if (sensorManager == null)
			sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

		if (sensorManager == null)
			return;

		if (sensor == null)
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		if (sensor == null || mode == 0)
			return;

		tiltX = 0f;
		tiltY = 0f;
		if (listener != null)
			listener.onTilt(tiltX, tiltY);

		sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public void stop(Context context)
	{
		if (context == null)
			return;

		// The manager is fetched here too, so stop works even if start never got it.
		if (sensorManager == null)
			sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

		if (sensorManager == null)
			return;

		sensorManager.unregisterListener(sensorListener);

		tiltX = 0f;
		tiltY = 0f;
		if (listener != null)
			listener.onTilt(tiltX, tiltY);
	}

	private float[] lowPass(float[] input, float[] output)
	{
		if (output != null)
		{
			// Each call moves the output 13% of the way to the input: from 0 toward 10 it gives
			// 1.3, then 2.431.
			final float alpha = 0.13f;
			for (int i = 0; i < input.length; i++)
				output[i] = output[i] + alpha * (input[i] - output[i]);

			return output;
		}
		return input;
	}

	public void update()
	{
		processValues(rawValues);
	}

	private void processValues(float[] values)
	{
		if (values == null)
			return;

		smoothedValues = lowPass(values, smoothedValues);

		float accelX, accelY;
		accelX = smoothedValues[0];
		// Axes 0 and 2 of the reading are used; axis 1 is ignored.
		accelY = smoothedValues[2];

		float deltaX = accelX - lastValues[0];
		float deltaY = accelY - lastValues[1];

		lastValues[0] = accelX;
		lastValues[1] = accelY;

		// Changes above 1 (jumps, including the first reading against the zero start) and below
		// 0.01 (jitter) count as no change.
		if (Math.abs(deltaX) > 1f || Math.abs(deltaX) < 0.01)
			deltaX = 0;

		if (Math.abs(deltaY) > 1f || Math.abs(deltaY) < 0.01)
			deltaY = 0;

		deltaY /= 5f;

		// X moves half the change and Y a fifth: deltas 0.4 and 0.5 add 0.2 and 0.1.
		tiltX += deltaX / 2f;
		tiltY += deltaY;

		if (tiltX < -1f)
			tiltX = -1f;
		if (tiltX > 1f)
			tiltX = 1f;

		if (tiltY < -1f)
			tiltY = -1f;
		if (tiltY > 1f)
			tiltY = 1f;

		if (listener != null)
			listener.onTilt(tiltX, tiltY);
	}

	public SensorEventListener sensorListener = new SensorEventListener()
	{
		@Override
		public void onSensorChanged(SensorEvent event)
		{
			int sensorType = event.sensor.getType();
			switch (sensorType)
			{
				case Sensor.TYPE_ACCELEROMETER:
					// The reading is copied so later sensor events cannot alter the array that
					// update reads.
					rawValues = event.values.clone();
					break;
			}
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy)
		{
		}
	};
}
