/*
 * Ad contract: show a banner or interstitial at a game position, with or without a listener, and
 * hide by mode.
 */
package com.h.a.z.u.ad;

public interface IAd {
	enum AD_MODE { BANNER, INTERSTITIAL }

	enum AD_POS { GAME_PAUSE, GAME_EXIT }

	enum BANNER_SIZE { SMALL, LARGE }

	void showAd(AD_MODE mode, AD_POS pos);

	void showAd(AD_MODE mode, AD_POS pos, IAdListener listener);

	void hideAd(AD_MODE mode);
}
