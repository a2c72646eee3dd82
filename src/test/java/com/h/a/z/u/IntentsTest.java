/*
 * Verifies the Intents the facade starts and what it writes to the clipboard, reading started
 * activities from the shadow of the test Activity. nextStarted removes the oldest unread started
 * Intent and checks its action, so each assertion uses up exactly one start, in order.
 */
package com.h.a.z.u;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class IntentsTest extends GameTest {
	private Intent nextStarted(String action) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// If nothing was started the intent is null, and this line fails with a
		// NullPointerException rather than an assertion error.
		assertEquals(action, intent.getAction());
		return intent;
	}

	@Test
	public void rateOpensTheStorePageOfThePackage() {
		facade.rate();
		// The id in the URL is the test app's package name.
		assertEquals("market://details?id=com.h.a.z.u", nextStarted(Intent.ACTION_VIEW).getDataString());
	}

	@Test
	public void linksAndMoreGames() {
		// Even with the flag set, the URL is opened with an ACTION_VIEW intent.
		facade.showInWebView(activity, "https://example.com/news", true);
		assertEquals("https://example.com/news", nextStarted(Intent.ACTION_VIEW).getDataString());
		facade.showMoreGame(true);
		// showMoreGame only shows a toast here; without an argument, useWebView is false.
		assertEquals("Huale More Game . useWebView === true", ShadowToast.getTextOfLatestToast());
		facade.showMoreGame();
		assertEquals("Huale More Game . useWebView === false", ShadowToast.getTextOfLatestToast());
		assertTrue(facade.isHasMoreGame());
	}

	@Test
	public void shareWrapsSendInAChooser() {
		facade.share("Subject", "Text", false);
		// share puts the ACTION_SEND intent inside a chooser, so the actual request is read from
		// EXTRA_INTENT.
		Intent send = nextStarted(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Text", send.getStringExtra(Intent.EXTRA_TEXT));

		// A bitmap is shared as a JPEG stream.
		facade.share(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		send = nextStarted(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", send.getType());
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

		// share(boolean) sends the subject Test with a stream attached.
		facade.share(true);
		send = nextStarted(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Test", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void clipboardGetsTextUrlAndHtml() {
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		facade.copyToClipboard("hello");
		// Each copy replaces the primary clip, so only item 0 of the latest clip is checked.
		assertEquals("hello", cm.getPrimaryClip().getItemAt(0).getText().toString());
		facade.copyUrlToClipboard("https://example.com/");
		assertEquals("https://example.com/", cm.getPrimaryClip().getItemAt(0).getUri().toString());
		facade.copyHtmlToClipboard("<b>bold</b>");
		ClipData.Item item = cm.getPrimaryClip().getItemAt(0);
		assertEquals("<b>bold</b>", item.getHtmlText());
		// The HTML copy also carries a plain-text form with the tags removed.
		assertEquals("bold", item.getText().toString());
	}
}
