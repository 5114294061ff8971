/*
 * ImageView that calls its registered listener each time it draws, just before the normal drawing;
 * any exception from the listener or the drawing is printed and swallowed.
 */
package com.prilalix.ls_shanghuban.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class QDCaptureImageView extends ImageView {

	private QDCaptureImageViewListener listener;
	
	public QDCaptureImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		try{
			if (listener != null) {
				listener.imgViewOnShow();
			}
			super.onDraw(canvas);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void setOnCaputreShowListener(final QDCaptureImageViewListener listener) {
		this.listener = listener;
	}
}
