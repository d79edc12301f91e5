/*
 * Click listener for the help dialog's close button that calls dismiss() on the EditorHelpDialog
 * it was built with.
 */
package au.syvedor.reactor.main;

import android.view.View;

class EditorHelpCloseListener implements View.OnClickListener {
	final EditorHelpDialog fragment;

	EditorHelpCloseListener(EditorHelpDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {		

		// Closing only dismisses the dialog; the scene is not told.
		fragment.dismiss();
	}
}
