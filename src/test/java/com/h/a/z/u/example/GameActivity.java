/*
 * Minimal host that shows the call order the facade expects. onCreate hands the facade this
 * Activity and this listener, each lifecycle callback is forwarded, and the back key goes to
 * onQuit instead of finishing the Activity.
 */
package com.h.a.z.u.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.h.a.z.u.Facadeback;

/**
 * The example: a game's Activity forwards its lifecycle to the facade, which tells it when the SDK
 * is ready.
 */
public class GameActivity extends Activity implements Facadeback.ICompleteListener {
	public boolean sdkReady;

	@Override
	public void success() {
		// Set when the facade reports it has started; the tests read this flag.
		sdkReady = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passes itself as both the Activity and the ICompleteListener.
		Facadeback.Instance().onCreate(this, null, this, false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Facadeback.Instance().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Facadeback.Instance().onResume(this);
	}

	@Override
	protected void onPause() {
		// On pause, stop and destroy the facade is called before the superclass, the reverse of
		// the order used on start and resume.
		Facadeback.Instance().onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		Facadeback.Instance().onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Facadeback.Instance().onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The default handling runs only when the facade returns false.
		if (!Facadeback.Instance().onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the back key never finishes the Activity here; the facade's EXIT
		// dialog takes over.
		Facadeback.Instance().onQuit();
	}
}
