// Stand-in for the Facebook social client, a sign-in service that is not rebuilt here: it keeps only
// the calls that the facade makes and logs each one.
package com.h.a.z.u.fb;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

public class FacebookHelper {
	private static final String TAG = "FacebookHelper";

	public static void onCreate(Activity activity, JSONObject conf) {
		Log.i(TAG, "onCreate " + activity + ", conf " + conf);
	}

	public static void onResume() {
		Log.i(TAG, "onResume");
	}

	public static void onPause() {
		Log.i(TAG, "onPause");
	}

	public static void onDestroy() {
		Log.i(TAG, "onDestroy");
	}
}
