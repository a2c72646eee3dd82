/*
 * Checks that the facade's billing dialog routes each button to the payment callback, and that
 * quitting asks through an EXIT dialog. latestDialog runs the main looper and then asserts the
 * newest dialog's title, so each step acts on the dialog just opened.
 */
package com.h.a.z.u;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.h.a.z.u.f.IPaymentResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class BillingQuitTest extends GameTest {
	private final StringBuilder events = new StringBuilder();

	private AlertDialog latestDialog(String title) {
		idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	@Test
	public void billingDialogButtonsReachThePaymentCallback() {
		facade.setPaymentCallback(new IPaymentResult() {
			public void onSuccess(int id) { events.append("success ").append(id).append(';'); }
			public void onFailure(int id) { events.append("failure ").append(id).append(';'); }
			public void onCancel(int id) { events.append("cancel ").append(id).append(';'); }
		});
		facade.doBilling(7);
		// Positive maps to onSuccess, neutral to onFailure and negative to onCancel, each with the
		// id that was passed to doBilling.
		latestDialog("Do Billing").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The three-argument form opens the same dialog; the callback receives only the id, not
		// the count or the extra.
		facade.doBilling(8, 2, "extra");
		latestDialog("Do Billing").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		facade.doBilling(9);
		latestDialog("Do Billing").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs callbacks posted by the last click before events is read.
		idle();
		assertEquals("success 7;failure 8;cancel 9;", events.toString());
		assertTrue(facade.isBillingSupported() && facade.isBillingPurchased(7));
		assertEquals(0, facade.getPaymentType());
	}

	@Test
	public void backKeyAsksToExitAndRateOrCancelCallBackWithNull() {
		activity.onBackPressed();
		// The back key calls onQuit() with no callback, so dismissing this dialog records nothing.
		latestDialog("EXIT").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		// When a callback is given, the negative button reports null to it.
		facade.onQuit(value -> events.append("callback ").append(value).append(';'));
		latestDialog("EXIT").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		facade.onQuit(value -> events.append("callback ").append(value).append(';'));
		// Cancelling the dialog without pressing a button also reports null, which gives the
		// second entry.
		latestDialog("EXIT").cancel();
		idle();
		assertEquals("callback null;callback null;", events.toString());
	}
}
