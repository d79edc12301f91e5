package au.syvedor.reactor.main;

import android.content.DialogInterface;

class ConfirmNoListener implements android.content.DialogInterface.OnClickListener {
	final MapChangedPrompt2 owner;
	ConfirmNoListener(MapChangedPrompt2 owner) {
		this.owner = owner;
	}
	/**
	 * Empty, so choosing No leaves only the dialog's default dismissal.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
};
