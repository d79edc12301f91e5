package au.syvedor.reactor.main;

import android.app.AlertDialog;

import au.syvedor.reactor.R;

class SecondMapChangedPrompt implements java.lang.Runnable {
	final EditorScene owner;
	SecondMapChangedPrompt(EditorScene owner) {
		this.owner = owner;
	}
	/**
	 * Same dialog as MapChangedPrompt2, but Yes leads to newMap through
	 * SecondConfirmYesListener.
	 */
	public void run() {
		// The map has changed so prompt the user for what to do
				new AlertDialog.Builder(owner.resources.activity)
				.setMessage(owner.resources.activity.getText(R.string.mapChanged).toString())
				.setPositiveButton(owner.resources.activity.getText(R.string.yesTxt).toString(), new SecondConfirmYesListener(this))
				.setNegativeButton(owner.resources.activity.getText(R.string.noTxt).toString(), new SecondConfirmNoListener(this))
				.show();
	}
};
