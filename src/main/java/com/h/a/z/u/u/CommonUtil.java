/*
 * Small UI and system helpers. Toasts and URL views go through the Activity from
 * Facadeback.context() and fall back to a log line when it is null. The clipboard helpers take an
 * explicit Context and share setPrimaryClip.
 */
package com.h.a.z.u.u;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.text.Html;
import android.util.Log;

import com.h.a.z.u.Facadeback;

public class CommonUtil {
	private static final String TAG = "CommonUtil";

	/**
	 * Shown on the UI thread of Facadeback.context(): long when isLong, else short. Without an
	 * Activity the message is only logged.
	 */
	public static void Toast(final String msg, final boolean isLong) {
		// Read on every call rather than kept here.
		final Activity activity = Facadeback.context();
		if (activity == null) {
			Log.i(TAG, msg);
			return;
		}
		// A toast needs a Looper thread, so the call is posted to the UI thread instead of running
		// on the caller's thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				android.widget.Toast.makeText(activity, msg,
						isLong ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void Toast(String msg) {
		// Uses the short duration by default.
		Toast(msg, false);
	}

	public static void GoToUrl(String url) {
		Activity activity = Facadeback.context();
		if (activity == null) {
			Log.i(TAG, "No activity to open " + url);
			return;
		}
		// ACTION_VIEW with the parsed URI lets the system pick the handler for the URL's scheme.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Raises the calling thread, the UI thread, to display priority.
	 */
	public static void boost(Activity activity) {
		// Changes only the priority of the thread that calls it, so it must be called on the
		// thread that should be raised.
		Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
	}

	public static void copyToClipboard(Context context, String content) {
		setPrimaryClip(context, ClipData.newPlainText("text", content));
	}

	public static void copyUrlToClipboard(Context context, String url) {
		setPrimaryClip(context, ClipData.newRawUri("url", Uri.parse(url)));
	}

	public static void copyHtmlToClipboard(Context context, String html) {
		// Html.fromHtml strips the markup to make the plain-text part: for example, "<b>bold</b>"
		// gives the text "bold" next to the original HTML.
		setPrimaryClip(context, ClipData.newHtmlText("html", Html.fromHtml(html).toString(), html));
	}

	private static void setPrimaryClip(Context context, ClipData clip) {
		// Replaces any earlier clip, so only the latest copy is kept.
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(clip);
	}
}
