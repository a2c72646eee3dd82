/*
 * Base class for the Robolectric tests. Each test builds and fully sets up GameActivity, which
 * starts the facade, then runs the main looper so that setup work queued there finishes before the
 * test body starts.
 */
package com.h.a.z.u;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.h.a.z.u.example.GameActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Each test starts the example game Activity, which starts the facade.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected final Facadeback facade = Facadeback.Instance();
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;

	@Before
	public void startGame() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		idle();
	}

	/**
	 * Runs every due main-looper task; tests call it after actions that post dialogs or callbacks.
	 */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
