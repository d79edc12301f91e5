/*
 * Yes-button handler for OpenMapPrompt. It keeps the prompt and reaches the editor through the
 * prompt's owner field only when clicked.
 */
package au.syvedor.reactor.main;

import android.content.DialogInterface;

class OpenMapYesListener implements android.content.DialogInterface.OnClickListener {
	final OpenMapPrompt owner;
	OpenMapYesListener(OpenMapPrompt owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Yes calls openMap on the EditorScene behind the prompt.
		owner.owner.openMap();
	}
};
