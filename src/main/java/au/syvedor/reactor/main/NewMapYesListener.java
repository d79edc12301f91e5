/*
 * Yes-button handler for NewMapPrompt. It keeps the prompt and reaches the editor through the
 * prompt's owner field only when clicked.
 */
package au.syvedor.reactor.main;

import android.content.DialogInterface;

class NewMapYesListener implements android.content.DialogInterface.OnClickListener {
	final NewMapPrompt owner;
	NewMapYesListener(NewMapPrompt owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Yes calls newMap on the EditorScene behind the prompt.
		owner.owner.newMap();
	}
};
