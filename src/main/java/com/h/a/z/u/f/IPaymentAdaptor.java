/*
 * Contract for a payment back end that the host Activity drives. onCreate receives the Activity
 * and a JSON config, then lifecycle, back-key and activity-result calls are forwarded to it.
 * Purchases are requested through doBilling with a billing id.
 */
package com.h.a.z.u.f;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public interface IPaymentAdaptor {
	boolean onCreate(Activity context, JSONObject obj);

	void onStart();

	void onStop();

	void onPause();

	void onResume();

	boolean onQuit();

	void onDestroy();

	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	JSONObject getPaymentInfo();

	boolean moreGame();

	boolean isMusicOn();

	boolean isBillingSupported();

	boolean isBillingPurchased(int billing);

	int getType();

	void doBilling(int billing, int num, String extra);

	void doBilling(int billing);
}
