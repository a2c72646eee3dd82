/*
 * Holds only an empty nested listener interface that declares no callbacks.
 */
package com.h.a.z.u;

public interface ICloudService {
	interface OnAchievementLoadedListener {
	}
}
