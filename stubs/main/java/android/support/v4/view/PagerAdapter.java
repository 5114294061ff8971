/*
 * Stand-in for the Android support library's android.support.v4.view.PagerAdapter (support-v4
 * is not served here). Only the old View-based page calls the app uses; as in the library, the
 * base instantiateItem/destroyItem must be overridden.
 */
package android.support.v4.view;

import android.view.View;

public abstract class PagerAdapter {

	public abstract int getCount();

	public abstract boolean isViewFromObject(View view, Object object);

	public Object instantiateItem(View container, int position) {
		throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
	}

	public void destroyItem(View container, int position, Object object) {
		throw new UnsupportedOperationException("Required method destroyItem was not overridden");
	}
}
