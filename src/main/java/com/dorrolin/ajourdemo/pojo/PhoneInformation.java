/*
 * Holds identifying details of the handset and the running app, taken from the Android Build
 * constants, the package manager and the current user.
 */
package com.dorrolin.ajourdemo.pojo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.data.prefs.Logger;

import com.dorrolin.ajourdemo.application.AjourApplication;

public class PhoneInformation
{
	private String IMEI;
	private String IMSI;

	private String DeviceManufacturer;
	private String DeviceModel;
	private String OSVersion;

	private String AppVersion;

	private String Username;
	
	/**
	 * Reads device, OS, app and user details once at construction; AjourApplication.getCurrentUser() must
	 * return a user here.
	 */
	public PhoneInformation(Context context)
	{
		TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		DeviceManufacturer = Build.MANUFACTURER;
		DeviceModel = Build.MODEL;
		OSVersion = Build.VERSION.RELEASE;

		Username = AjourApplication.getCurrentUser().getUsername();
		
		PackageManager manager = context.getPackageManager();
		// The package name comes from the context, so the version read below is the versionName of
		// this app's own package.
		String packageName = context.getPackageName();
		try
		{
			PackageInfo info = manager.getPackageInfo(packageName, 0);
			AppVersion = info.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// A missing package is logged and the version falls back to the literal "unknown", so
			// construction still completes.
			Logger.logException(e);
			AppVersion = "unknown";
		}
	}
}
