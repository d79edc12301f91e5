/*
 * No-button handler for GenerateMapPrompt's dialog. It keeps the prompt but never uses it, so the
 * map stays unchanged.
 */
package au.syvedor.reactor.main;

import android.content.DialogInterface;

class GenerateMapNoListener implements android.content.DialogInterface.OnClickListener {
	final GenerateMapPrompt owner;
	GenerateMapNoListener(GenerateMapPrompt owner) {
		this.owner = owner;
	}
	/**
	 * Empty, so choosing No leaves only the dialog's default dismissal.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
};
