// Stand-in for the UMeng push client, a service that can't be reached here: it keeps only the call
// that the facade makes and logs it.
package com.h.a.z.u.umeng;

import android.content.Context;
import android.util.Log;

public class UMengNotif {
	public static void onCreate(Context context) {
		Log.i("UMengNotif", "onCreate " + context);
	}
}
