/*
 * Dismisses the ExportMapDialog fragment it was given when its view is clicked, and exports
 * nothing.
 */
package au.syvedor.reactor.main;

import android.view.View;

class ExportMapCloseListener implements View.OnClickListener {

	final ExportMapDialog fragment;
	
	ExportMapCloseListener(ExportMapDialog fragment_) {
		fragment = fragment_;
	}

	@Override
	public void onClick(View v) {
		fragment.dismiss();
	}
}
