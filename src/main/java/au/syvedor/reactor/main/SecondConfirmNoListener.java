package au.syvedor.reactor.main;

import android.content.DialogInterface;

class SecondConfirmNoListener implements android.content.DialogInterface.OnClickListener {
	final SecondMapChangedPrompt owner;
	SecondConfirmNoListener(SecondMapChangedPrompt owner) {
		this.owner = owner;
	}
	/**
	 * Empty, so choosing No leaves only the dialog's default dismissal.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
};
