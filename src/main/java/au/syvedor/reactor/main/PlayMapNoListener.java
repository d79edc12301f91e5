/*
 * Negative-button listener for the map-changed prompt built by PlayMapPrompt. Its click does
 * nothing beyond the dialog closing itself, so the map and scene stay as they were.
 */
package au.syvedor.reactor.main;

import android.content.DialogInterface;

class PlayMapNoListener implements DialogInterface.OnClickListener{
	final PlayMapPrompt parent;
	PlayMapNoListener(PlayMapPrompt prompt){
		parent=prompt;
	};
	
	@Override
	public void onClick(DialogInterface dialog, int which){
		// Do nothing.
	}
}
