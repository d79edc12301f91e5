/*
 * Shows the map-changed yes/no dialog for the generate path on the scene's activity. Yes goes to
 * GenerateMapYesListener and No to GenerateMapNoListener, and each is given this prompt so it can
 * reach the EditorScene.
 */
package au.syvedor.reactor.main;

import android.app.AlertDialog;

import au.syvedor.reactor.R;

class GenerateMapPrompt implements java.lang.Runnable {
	final EditorScene owner;
	GenerateMapPrompt(EditorScene owner) {
		this.owner = owner;
	}
	/**
	 * As a Runnable it can be posted to the Android UI thread, which Android requires for showing
	 * dialogs.
	 */
	public void run() {
		// The map has changed so prompt the user for what to do
				new AlertDialog.Builder(owner.resources.activity)
				.setMessage(owner.resources.activity.getText(R.string.mapChanged).toString())
				.setPositiveButton(owner.resources.activity.getText(R.string.yesTxt).toString(), new GenerateMapYesListener(this))
				.setNegativeButton(owner.resources.activity.getText(R.string.noTxt).toString(), new GenerateMapNoListener(this))
				.show();
	}
};
