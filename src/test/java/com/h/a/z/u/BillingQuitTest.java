package com.h.a.z.u;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.h.a.z.u.example.GameActivity;
import com.h.a.z.u.f.IPaymentResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BillingQuitTest {
	private final Facadeback facade = Facadeback.Instance();
	private final StringBuilder events = new StringBuilder();
	private GameActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private AlertDialog latestDialog(String title) {
		shadowOf(Looper.getMainLooper()).idle();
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
		latestDialog("Do Billing").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		facade.doBilling(8, 2, "extra");
		latestDialog("Do Billing").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		facade.doBilling(9);
		latestDialog("Do Billing").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("success 7;failure 8;cancel 9;", events.toString());
		assertTrue(facade.isBillingSupported() && facade.isBillingPurchased(7));
		assertEquals(0, facade.getPaymentType());
	}

	@Test
	public void backKeyAsksToExitAndRateOrCancelCallBackWithNull() {
		activity.onBackPressed();
		latestDialog("EXIT").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		facade.onQuit(value -> events.append("callback ").append(value).append(';'));
		latestDialog("EXIT").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		facade.onQuit(value -> events.append("callback ").append(value).append(';'));
		latestDialog("EXIT").cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("callback null;callback null;", events.toString());
	}
}
