/*
 * Reads the asset config.json into static fields and a kept JSONObject. load must run before
 * anything reads CONF_APPID, CONF_MORE_URL, SHOW_MORE_IN_VEBVIEW or a setting; until then they
 * keep their defaults of 0, empty, false and an empty object. getSetting and getConfObject both
 * read the kept object, so edits made through getConfObject's reference show up in later
 * getSetting calls.
 */
package com.h.a.z.u.df;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * The SDK's config: one JSON object in the asset CONFIG_FILE.
 */
public class PluginConfig {
	public enum SETTING_IDX { FREECOIN }

	private static final String TAG = "PluginConfig";
	private static final String CONFIG_FILE = "config.json";

	public static int CONF_APPID = 0;
	public static String CONF_MORE_URL = "";
	public static boolean SHOW_MORE_IN_VEBVIEW = false;

	/**
	 * Starts as an empty object, so getSetting returns 0 before load succeeds or when it never
	 * does.
	 */
	private static JSONObject confObject = new JSONObject();

	/**
	 * A missing or broken file is logged and leaves the previous values.
	 */
	public static void load(Context context) {
		try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies the stream in 4 KB chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			JSONObject obj = new JSONObject(out.toString("UTF-8"));
			// For an absent key the opt getters return 0, "" and false instead of throwing, so a
			// file that lacks a key resets that field.
			CONF_APPID = obj.optInt("appid");
			CONF_MORE_URL = obj.optString("more_url");
			SHOW_MORE_IN_VEBVIEW = obj.optBoolean("show_more_in_webview");
			// Assigned last, so a parse error leaves both the fields and the object as they were.
			confObject = obj;
		} catch (Exception e) {
			Log.e(TAG, "Can't load " + CONFIG_FILE, e);
		}
	}

	/**
	 * The setting's value from the object "settings", 0 when it is absent.
	 */
	public static int getSetting(SETTING_IDX idx) {
		JSONObject settings = confObject.optJSONObject("settings");
		// The enum constant's name is the key, for example FREECOIN; a value that is not numeric
		// also gives 0.
		return settings == null ? 0 : settings.optInt(idx.name());
	}

	public static JSONObject getConfObject() {
		// Returns the field itself, not a copy, so edits through it change what getSetting sees.
		return confObject;
	}
}
