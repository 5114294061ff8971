/*
 * Callback that QDCaptureImageView invokes each time it draws.
 */
package com.prilalix.ls_shanghuban.camera;

public interface QDCaptureImageViewListener {
	public void imgViewOnShow();
}
