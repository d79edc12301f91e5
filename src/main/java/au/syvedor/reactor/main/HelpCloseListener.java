/*
 * Dismisses the HelpDialog that was passed in when its button is clicked.
 */
package au.syvedor.reactor.main;

import android.view.View;

class HelpCloseListener implements View.OnClickListener {

	final HelpDialog fragment;
	
	HelpCloseListener(HelpDialog fragment_) {
		fragment = fragment_;
	}

	@Override
	public void onClick(View v) {
		fragment.dismiss();
	}
}
