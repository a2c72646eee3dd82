/*
 * Static helpers that open the app's store page, hash strings with MD5 and log under one tag.
 */
package com.h.a.z.u.u;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PluginUtils {
	private static final String TAG = "PluginUtils";

	/**
	 * Opens the app store's page of the activity's package.
	 */
	public static void rate(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName())));
	}

	/**
	 * 32 lowercase hex digits of the MD5 of the UTF-8 bytes.
	 */
	public static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			// Signum 1 keeps the BigInteger non-negative and %032x restores leading zeros; for
			// example, "abc" gives 900150983cd24fb0d6963f7d28e17f72.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform is required to provide MD5, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}

	public static void println(String msg) {
		Log.i(TAG, msg);
	}
}
