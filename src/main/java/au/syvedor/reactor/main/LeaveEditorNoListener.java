/*
 * No-button handler for LeaveEditorPrompt. It stores the prompt but never uses it, so choosing No
 * keeps the editor open.
 */
package au.syvedor.reactor.main;

import android.content.DialogInterface;

class LeaveEditorNoListener implements DialogInterface.OnClickListener {

	final LeaveEditorPrompt prompt;

	LeaveEditorNoListener(LeaveEditorPrompt prompt) {
		this.prompt = prompt;
	}

	/**
	 * Left empty: the dialog closes itself, and nothing else changes.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
