/*
 * Yes-button handler for GenerateMapPrompt. It holds the prompt rather than the scene, so the
 * scene is reached as owner.owner on click.
 */
package au.syvedor.reactor.main;

import android.content.DialogInterface;

class GenerateMapYesListener implements android.content.DialogInterface.OnClickListener {
	final GenerateMapPrompt owner;
	GenerateMapYesListener(GenerateMapPrompt owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Yes calls generateMap on the EditorScene behind the prompt.
		owner.owner.generateMap();
	}
};
