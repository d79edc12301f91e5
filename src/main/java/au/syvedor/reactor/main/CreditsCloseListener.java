/*
 * Dismisses the CreditsDialog fragment it was built with whenever the view it is attached to is
 * clicked.
 */
package au.syvedor.reactor.main;

import android.view.View;

class CreditsCloseListener implements View.OnClickListener {

	final CreditsDialog fragment;
	
	CreditsCloseListener(CreditsDialog fragment_) {
		fragment = fragment_;
	}

	@Override
	public void onClick(View v) {
		fragment.dismiss();
	}
}
