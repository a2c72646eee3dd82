/*
 * Checks what starting the example Activity leaves behind: the ready callback, the init toast and
 * the values read from config.json. It also checks that a second onCreate does not call the ready
 * listener again.
 */
package com.h.a.z.u;

import static org.junit.Assert.*;

import com.h.a.z.u.df.PluginConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends GameTest {
	@Test
	public void exampleActivityStartsTheFacadeWithTheConfig() {
		assertTrue(activity.sdkReady);
		assertTrue(ShadowToast.showedToast("Huale Sdk Initialize."));
		assertNotNull(facade.getPayment());
		assertEquals(10001, facade.getAppId());
		assertEquals("https://example.com/more", facade.getMoreUrl());
		assertTrue(facade.hasFreeCoin());
		assertTrue(facade.onActivityResult(1, 0, null));

		activity.sdkReady = false;
		// A repeated onCreate with the same Activity does not call success again, so sdkReady
		// stays false.
		facade.onCreate(activity, null, activity, false);
		idle();
		assertFalse(activity.sdkReady);
	}

	@Test
	public void configAndProperties() {
		assertEquals(10001, facade.getConfObj().optInt("appid"));
		assertEquals("", facade.getXData());
		assertEquals(5, facade.getProperty("key", 5));
		assertEquals("value", facade.getProperty("key", "value"));
		assertEquals(0, facade.getProperties().length());
		facade.gotoGooglePlay();
		assertEquals("Go to google play.", ShadowToast.getTextOfLatestToast());

		// getConfObj exposes the live config object, so removing settings makes getSetting return
		// 0 and removes free coins.
		facade.getConfObj().remove("settings");
		assertEquals(0, PluginConfig.getSetting(PluginConfig.SETTING_IDX.FREECOIN));
		assertFalse(facade.hasFreeCoin());
	}
}
