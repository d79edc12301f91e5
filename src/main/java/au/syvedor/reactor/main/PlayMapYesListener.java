/*
 * Positive-button listener for PlayMapPrompt. It follows the prompt's scene field back to the
 * EditorScene and calls playMap there.
 */
package au.syvedor.reactor.main;

import android.content.DialogInterface;

class PlayMapYesListener implements DialogInterface.OnClickListener{
	final PlayMapPrompt parent;
	PlayMapYesListener(PlayMapPrompt prompt){
		parent=prompt;
	};
	
	@Override
	public void onClick(DialogInterface dialog, int which){
		// Runs only when the user picks the yes button of the map-changed prompt.
		parent.scene.playMap();
	}
}
