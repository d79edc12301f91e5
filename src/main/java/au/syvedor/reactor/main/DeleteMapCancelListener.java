/*
 * Dismisses the DeleteMapDialog fragment it was given when its view is clicked, and deletes no
 * files.
 */
package au.syvedor.reactor.main;

import android.view.View;

class DeleteMapCancelListener implements View.OnClickListener {

	final DeleteMapDialog fragment;
	
	DeleteMapCancelListener(DeleteMapDialog fragment_) {
		fragment = fragment_;
	}

	@Override
	public void onClick(View v) {
		fragment.dismiss();
	}
}
