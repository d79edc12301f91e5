/*
 * Runnable that builds and shows an AlertDialog on the EditorScene's activity, with the mapChanged
 * text and yes/no buttons. Both button listeners hold this prompt, and the yes listener reaches
 * playMap through its scene field.
 */
package au.syvedor.reactor.main;

import android.app.AlertDialog;

import au.syvedor.reactor.R;

/**
 * Shows a yes/no prompt about the map change before playing it. Only the yes button plays the
 * map; no leaves the current map as it is.
 */
class PlayMapPrompt implements Runnable{
	
		final EditorScene scene;
		
		PlayMapPrompt(EditorScene scene){
			this.scene=scene;
		}
		
		public void run(){
			new AlertDialog.Builder(scene.resources.activity)
			.setMessage(scene.resources.activity.getText(R.string.mapChanged).toString())
			.setPositiveButton(scene.resources.activity.getText(R.string.yesTxt).toString(), new PlayMapYesListener(this))
			.setNegativeButton(scene.resources.activity.getText(R.string.noTxt).toString(), new PlayMapNoListener(this))
			.show();
		}
	}
