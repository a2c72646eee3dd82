/*
 * Drives the facade's ad calls inside the started example game and checks both the toasts and the
 * listener callbacks. The callbacks are recorded as a string in events so their order can be
 * asserted. The tests show that ads start enabled and that the switch is stored in the ".SDK"
 * preferences under AD_ENABLED. They also show that switching ads off hides banner and
 * interstitial, and that an interstitial at GAME_PAUSE opens a CONTINUE ADS dialog.
 */
package com.h.a.z.u;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.h.a.z.u.ad.IAd.AD_MODE;
import com.h.a.z.u.ad.IAd.AD_POS;
import com.h.a.z.u.ad.IAd.BANNER_SIZE;
import com.h.a.z.u.ad.IAdListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AdsTest extends GameTest {
	/**
	 * JUnit creates a new test instance for each test, so events never carries over between tests.
	 */
	private final StringBuilder events = new StringBuilder();
	/**
	 * onAdShow() records "show;" and onAdShow(pos) records "show <pos>;", so the assertions can
	 * tell which overload was called.
	 */
	private final IAdListener listener = new IAdListener() {
		public void onAdShow() { events.append("show;"); }
		public void onAdShow(String pos) { events.append("show ").append(pos).append(';'); }
		public void onAdHide() { events.append("hide;"); }
	};

	@Test
	public void adSwitchIsKeptInSdkPreferencesAndSwitchingOffClosesAds() {
		assertTrue(facade.getAdEnabled());
		// A banner with a listener is opened first, so switching ads off has an ad to close and a
		// listener to receive the hide.
		facade.showAd(AD_MODE.BANNER, AD_POS.GAME_EXIT, listener);

		facade.setAdEnabled(false);
		assertFalse(facade.getAdEnabled());
		// Reads the stored flag directly with true as the default, so false proves that a write
		// happened.
		assertFalse(activity.getSharedPreferences(".SDK", Context.MODE_PRIVATE).getBoolean("AD_ENABLED", true));
		assertTrue(ShadowToast.showedToast("Close Banner Ad."));
		assertTrue(ShadowToast.showedToast("Hide Interstitial Ad."));
		// One show from showAd and a single hide, even though both a close and a hide toast
		// appeared.
		assertEquals("show;hide;", events.toString());

		facade.setAdEnabled(true);
		assertTrue(facade.getAdEnabled());
	}

	@Test
	public void showAdIsRefusedWhileAdsAreOff() {
		facade.setAdEnabled(false);
		facade.showAd(AD_MODE.BANNER, AD_POS.GAME_EXIT, listener);
		// The refusal is only a toast and the listener is never called, so events stays empty.
		assertEquals("Can't show ad, Ad enabled is false.", ShadowToast.getTextOfLatestToast());
		assertEquals("", events.toString());
	}

	@Test
	public void interstitialAtGamePauseShowsContinueDialog() {
		facade.showAd(AD_MODE.INTERSTITIAL, AD_POS.GAME_PAUSE, listener);
		// Runs queued main-thread work first, because the dialog and the callbacks may be posted
		// there.
		idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("CONTINUE ADS", shadowOf(dialog).getTitle().toString());
		// One interstitial at this position produces two no-argument show calls.
		assertEquals("show;show;", events.toString());

		// The positive button closes the dialog and delivers the hide callback.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("show;show;hide;", events.toString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void bannersAndOtherPositionsToast() {
		facade.showAd(AD_MODE.BANNER, AD_POS.GAME_PAUSE);
		assertEquals("Show Banner Ad at GAME_PAUSE", ShadowToast.getTextOfLatestToast());
		facade.showAd(AD_MODE.INTERSTITIAL, AD_POS.GAME_EXIT);
		assertEquals("Show Interstitial Ad at GAME_EXIT", ShadowToast.getTextOfLatestToast());

		facade.showBanner(AD_POS.GAME_EXIT, listener);
		// Without a size, showBanner reports autoSize.
		assertEquals("Show Banner Ad, size = autoSize, pos = GAME_EXIT", ShadowToast.getTextOfLatestToast());
		facade.showBanner(BANNER_SIZE.LARGE, AD_POS.GAME_PAUSE, listener);
		assertEquals("Show Banner Ad, size = LARGE, pos = GAME_PAUSE", ShadowToast.getTextOfLatestToast());
		facade.showInterstitial(AD_POS.GAME_PAUSE, listener);
		assertEquals("Show Interstitial Ad, pos = GAME_PAUSE", ShadowToast.getTextOfLatestToast());
		facade.closeBanner();
		assertEquals("Close Banner Ad.", ShadowToast.getTextOfLatestToast());
		facade.hideAd(AD_MODE.BANNER);
		assertEquals("Hide Banner Ad.", ShadowToast.getTextOfLatestToast());
		// Three positioned shows and a single hide across closeBanner and hideAd; showAd without a
		// listener adds nothing to events.
		assertEquals("show GAME_EXIT;show GAME_PAUSE;show GAME_PAUSE;hide;", events.toString());
	}
}
