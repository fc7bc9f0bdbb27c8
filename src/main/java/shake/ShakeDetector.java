/*
 * Listens to the accelerometer and calls the current ShakeHandler after two strong movement peaks
 * close together. updateHandler picks the handler for the given activity from the shake settings
 * and registers for sensor updates only when one was chosen. release dismisses the handler's
 * dialog, clears it and stops listening.
 */
package shake;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.lab.ActivityShakeCompatProxy;
import com.torbedor.iReader.read.Config.ConfigMgr;

import shelfbook.ShelfBookSorter;

public class ShakeDetector implements SensorEventListener {

	public interface ShakeListener {
		void onShake();
	}

	public ShakeHandler handler;
	private SensorManager sensorManager;

	private long lastShakeTime;
	private int shakeCount;

	private static final float SHAKE_THRESHOLD_G = 1.51f;
	private static final int SHAKE_WINDOW_MS = 650;
	private static final int MIN_SHAKE_INTERVAL_MS = 300;
	private static final int REQUIRED_SHAKE_COUNT = 2;

	public ShakeDetector(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void updateHandler(Activity activity) {
		if (sensorManager != null && activity != null && !(activity instanceof ActivityShakeCompatProxy)) {
			// Unregistering first keeps a repeat call from registering twice. If open-book is
			// enabled but ShelfBookSorter.isAvailable is false, the method returns below still
			// unregistered, and the old handler stays in the field.
			sensorManager.unregisterListener(this);
			if (ConfigMgr.getInstance().getGeneralConfig().enableShakeOpenBook) {
				if (ShelfBookSorter.isAvailable(activity)) {
					handler = new ShakeOpenBookHandler(activity, this);
				} else {
					return;
				}
			} else if ((ConfigMgr.getInstance().getGeneralConfig().enableShakeSort || ConfigMgr.getInstance().getGeneralConfig().enableShakeRestore)
					&& activity instanceof HomeActivity) {
				handler = new ShakeSortBookHandler(activity, this);
			} else {
				handler = null;
			}
			if (handler != null) {
				sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
						SensorManager.SENSOR_DELAY_UI);
			}
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (handler != null) {
			float ax = event.values[0];
			float ay = event.values[1];
			float az = event.values[2];
			ax = ax / SensorManager.GRAVITY_EARTH;
			ay = ay / SensorManager.GRAVITY_EARTH;
			az = az / SensorManager.GRAVITY_EARTH;
			// ag is the root mean square of the three axes in g. At rest the total is 1 g, which
			// gives about 0.577, so passing 1.51 needs a total near 2.62 g.
			float ag = (float) Math.sqrt((ax * ax + ay * ay + az * az) / 3.0f);
			if (ag > SHAKE_THRESHOLD_G) {
				long time = System.currentTimeMillis();
				// A peak less than 300 ms after the last counted one is ignored, and a gap over
				// 650 ms restarts the count. Example: peaks at 0 and 400 ms count 1 then 2 and
				// fire onShake; a third at 700 ms makes 3 and does not fire again.
				if (lastShakeTime + MIN_SHAKE_INTERVAL_MS <= time) {
					if (lastShakeTime + SHAKE_WINDOW_MS < time) {
						shakeCount = 0;
					}
					lastShakeTime = time;
					shakeCount++;
					if (shakeCount == REQUIRED_SHAKE_COUNT) {
						handler.onShake();
					}
				}
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void release() {
		if (sensorManager != null) {
			if (handler != null) {
				handler.dismissDialog();
				handler = null;
			}
			sensorManager.unregisterListener(this);
		}
	}

}
