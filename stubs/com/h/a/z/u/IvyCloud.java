// Stand-in for the cloud game service client, a sign-in service that is not rebuilt here: it keeps
// only the calls that the facade makes and logs each one.
package com.h.a.z.u;

import android.app.Activity;
import android.util.Log;

public class IvyCloud {
	private static final IvyCloud INSTANCE = new IvyCloud();

	public static IvyCloud Instance() {
		return INSTANCE;
	}

	public void onCreate(Activity activity) {
		Log.i("IvyCloud", "onCreate " + activity);
	}
}
