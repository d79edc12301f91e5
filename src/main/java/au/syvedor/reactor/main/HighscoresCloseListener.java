/*
 * Dismisses the HighscoresDialog fragment it was given when its close button is clicked.
 */
package au.syvedor.reactor.main;

import android.view.View;

class HighscoresCloseListener implements View.OnClickListener {

	final HighscoresDialog fragment;
	
	HighscoresCloseListener(HighscoresDialog fragment_) {
		fragment = fragment_;
	}
	
	@Override
	public void onClick(View v) {
		fragment.dismiss();
	}
}
