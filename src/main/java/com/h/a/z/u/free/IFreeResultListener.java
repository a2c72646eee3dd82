/*
 * Single-method callback that receives an integer result.
 */
package com.h.a.z.u.free;

public interface IFreeResultListener {
	void onResult(int result);
}
