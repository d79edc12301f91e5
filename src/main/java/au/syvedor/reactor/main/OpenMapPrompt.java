/*
 * Shows the map-changed yes/no dialog for the open-map path on the scene's activity. Both
 * listeners are given this prompt, and Yes reaches EditorScene.openMap through it.
 */
package au.syvedor.reactor.main;

import android.app.AlertDialog;

import au.syvedor.reactor.R;

/**
 * run() calls show(), so it must run on the Android UI thread.
 */
class OpenMapPrompt implements java.lang.Runnable {
	final EditorScene owner;
	OpenMapPrompt(EditorScene owner) {
		this.owner = owner;
	}
	/**
	 * Same dialog as GenerateMapPrompt, but Yes leads to openMap through
	 * OpenMapYesListener.
	 */
	public void run() {
		// The map has changed so prompt the user for what to do
				new AlertDialog.Builder(owner.resources.activity)
				.setMessage(owner.resources.activity.getText(R.string.mapChanged).toString())
				.setPositiveButton(owner.resources.activity.getText(R.string.yesTxt).toString(), new OpenMapYesListener(this))
				.setNegativeButton(owner.resources.activity.getText(R.string.noTxt).toString(), new OpenMapNoListener(this))
				.show();
	}
};
