/*
 * A click handler that closes the save dialog, leaving the map name and modified flag unchanged.
 */
package au.syvedor.reactor.main;

import android.view.View;

class SaveMapCancelListener implements View.OnClickListener {

	final SaveMapDialog fragment;

	SaveMapCancelListener(SaveMapDialog fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.dismiss();
	}
}
