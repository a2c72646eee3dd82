/*
 * Outcome callbacks for a billing request, each given the billing id that was requested.
 */
package com.h.a.z.u.f;

public interface IPaymentResult {
	void onSuccess(int billingId);

	void onFailure(int billingId);

	void onCancel(int billingId);
}
