// Stand-in for the UMeng analytics client, a service that can't be reached here: it keeps only the
// calls that the facade makes and logs each one.
package com.h.a.z.u.umeng;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class UMengHelper {
	private static final String TAG = "UMengHelper";

	public static void onCreate(Context context, JSONObject conf) {
		Log.i(TAG, "onCreate " + context + ", conf " + conf);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context);
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context);
	}
}
