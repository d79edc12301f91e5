/*
 * Click listener that closes the ImportMapDialog it was built with, whichever view was clicked.
 */
package au.syvedor.reactor.main;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final ImportMapDialog dialog;

	DialogDismissListener(ImportMapDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View w) {
		dialog.dismiss();	
	}

}
