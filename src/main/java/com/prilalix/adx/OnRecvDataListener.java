/*
 * Callback that receives a work status, a reason code and a string ID from a device link.
 */
package com.prilalix.adx;

public interface OnRecvDataListener {
	public void OnRecvDataNotify(int nWorkStatus,
			int nWorkReason, String strWordID);
}
