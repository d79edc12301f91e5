/*
 * A click handler that dismisses the map-opening dialog fragment without loading anything.
 */
package au.syvedor.reactor.main;

import android.view.View;

class OpenMapCancelListener implements View.OnClickListener {

	final OpenMapDialog fragment;

	OpenMapCancelListener(OpenMapDialog fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.dismiss();
	}
}
