/*
 * Runs once to refresh the device position kept in AppInfo. It should run off the main thread,
 * because Geocoder lookups can block on the network.
 */
package net.tellefen.qs.activity;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import net.tellefen.qs.config.AppInfo;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.Logger2;

/**
 * Hands the device's last known location (network, else GPS) to AppInfo: latitude and longitude,
 * the province name that Android's geocoder gives for it (getCity) and that province's id
 * (getDistrict). With no fix or no answer AppInfo keeps what it has.
 */
class MainLocateRunnable implements Runnable {
	final Context context;

	MainLocateRunnable(Context context) {
		// Keeps only the application context, so the runnable never holds an activity.
		this.context = context.getApplicationContext();
	}

	public void run() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix;
		try {
			fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (fix == null) {
				fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
		} catch (SecurityException e) {
			Logger2.debugLog("定位未授权");
			return;
		}
		if (fix == null) {
			return;
		}
		// Coordinates are saved before geocoding, so a failed lookup still leaves them updated.
		AppInfo.getInstance().setLatitude(fix.getLatitude());
		AppInfo.getInstance().setLongitude(fix.getLongitude());
		try {
			// Asks for at most one address in Chinese; a missing or blank admin area leaves city
			// and district as they were.
			List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
			if (found != null && !found.isEmpty() && !CMethod.isEmpty(found.get(0).getAdminArea())) {
				String province = found.get(0).getAdminArea();
				AppInfo.getInstance().setCity(province);
				AppInfo.getInstance().setDistrict(CMethod.getAreaByName(context, province, null, null).trim());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
