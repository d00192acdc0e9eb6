/*
 * Sends a one-way statistics message to "/Sync/Statistic". Its content is the current
 * PhoneInformation serialized by the shared Gson under the property "Existing".
 */
package com.dorrolin.ajourdemo.sync.entities;

import com.google.gson.stream.JsonWriter;

import app.data.prefs.GsonProvider;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.pojo.PhoneInformation;
import com.dorrolin.ajourdemo.sync.SyncSimplex;

import java.io.IOException;

public class DeviceInfoSync extends SyncSimplex {
	@Override
	protected void writeContent(JsonWriter writer) throws IOException {
		// The property name has to be written first; the serialized object that follows becomes
		// its value.
		writer.name("Existing");
		PhoneInformation info = new PhoneInformation(AjourApplication.getContext());
		GsonProvider.getGson().toJson(info, PhoneInformation.class, writer);
	}
	
	@Override
	protected String GetUrl() {
		return "/Sync/Statistic";
	}
	
	@Override
	public int getDescriptionResourceId() {
		return R.string.sync_desc_send_deviceinfo;
	}
}
