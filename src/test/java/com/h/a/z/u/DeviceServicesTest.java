/*
 * Covers facade calls that reach device services or only show a toast in this build. These are the
 * lifecycle toasts and thread boost, the identifier and locale helpers, and the free-coin,
 * game-service and analytics calls. assertToasts checks that each text appeared at some point, in
 * any order.
 */
package com.h.a.z.u;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.h.a.z.u.example.GameActivity;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DeviceServicesTest extends GameTest {
	private void assertToasts(String... texts) {
		for (String text : texts) {
			// showedToast searches every toast shown so far, so order and repeats don't matter;
			// the text doubles as the failure message.
			assertTrue(text, ShadowToast.showedToast(text));
		}
	}

	@Test
	public void lifecycleToastsAndResumeBoostsAndHandsOn100() {
		// Resets the priority first, so the later DISPLAY check proves that onResume raised it.
		Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
		int[] result = new int[1];
		// This overload also takes a callback, which receives 100 once the main looper runs.
		facade.onResume(controller.get(), value -> result[0] = value);
		idle();
		assertEquals(100, result[0]);
		assertEquals(Process.THREAD_PRIORITY_DISPLAY, Process.getThreadPriority(Process.myTid()));

		// pause shows the Pause Game toast; the controller then drives the rest of the lifecycle
		// through GameActivity.
		facade.pause();
		controller.pause().stop().destroy();
		assertToasts("onStart", "onResume", "Pause Game", "onPause", "onStop", "onDestroy");
	}

	@Test
	public void deviceAndLocale() {
		GameActivity activity = controller.get();
		// The permission is granted so the facade may read the subscriber and device ids.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSubscriberId("a");
		shadowOf(tm).setDeviceId("b");
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "c");
		// The expected value is the MD5 of "abc": subscriber id a, device id b and Android id c,
		// joined in that order.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", facade.getUniqueIdentifier());

		assertEquals("com.h.a.z.u", facade.getPackageName());
		// Both codes follow the default locale here; Locale.FRANCE gives fr and FR.
		Locale.setDefault(Locale.FRANCE);
		assertEquals("fr", Facadeback.getLangCode());
		assertEquals("FR", Facadeback.getCountryCode(activity));
	}

	@Test
	public void freeCoinsGameServicesAndAnalyticsToast() {
		assertTrue(facade.hasFreeCoin());
		facade.showFreeCoin();
		assertFalse(facade.hasAuthorised());
		facade.signIn();
		facade.signOut();
		facade.showLeaderBoards("board");
		facade.showAllLeaderBoards();
		facade.submitScore("board", 42);
		facade.showAchievements();
		facade.loadAchievements(null);
		facade.unlockAchievement("first");
		facade.revealAchievement("second");
		facade.incrementAchievement("third", 3);
		facade.saveToCloud(1, "data");
		facade.loadFromCloud(1);
		assertNull(facade.getHualeService());
		// Texts keep a trailing space where the facade appends an empty value, as in "Sign in "
		// and "Load Achievements ".
		assertToasts("Show Free Coin.", "Google Service Has Authorised", "Sign in ", "Sign out ",
				"Show LeaderBoard : board", "Show All LeaderBoards", "Submit Score : 42 to : board",
				"Show All Achievements", "Load Achievements ", "Unlock Achievement : first",
				"Reveal Achievement : second", "Increment Achievement : third by steps : 3",
				"Save to cloud : 1 :: data", "Load from cloud : 1");

		facade.trackView("menu");
		facade.trackEvent("play", "level", 2L);
		facade.trackEvent("game", "play", "level", 3L);
		facade.trackException("oops", false);
		facade.trackSocial("net", "like", "page");
		facade.trackTiming("load", 15, "assets", "first");
		facade.sendTJEvent("bonus");
		// trackEvent without a category uses the app id 10001 from config.json as the first field.
		assertToasts("Google Analytics, Track View : menu",
				"Google Analytics, Track Event : 10001 , play , level , 2",
				"Google Analytics, Track Event : game , play , level , 3",
				"Google Analytics, Track Exception : oops , false",
				"Google Analytics, Track Social : net , like , page",
				"Google Analytics, Track Timing : load , 15 , assets , first",
				"Send Tapjoy Event : bonus");
	}
}
