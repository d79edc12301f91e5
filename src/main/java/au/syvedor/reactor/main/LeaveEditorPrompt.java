/*
 * Shows the map-changed yes/no dialog on the scene's activity. Yes is paired with
 * LeaveEditorYesListener and No with LeaveEditorNoListener, and each is given this prompt so it
 * can reach the scene.
 */
package au.syvedor.reactor.main;

import android.app.AlertDialog;

import au.syvedor.reactor.R;

/**
 * Prompt shown when the map has changed; confirming returns to the main menu
 */
class LeaveEditorPrompt implements Runnable {

	/**
	 * run() builds an AlertDialog, so it must run on the UI thread.
	 */
	final EditorScene scene;

	LeaveEditorPrompt(EditorScene scene) {
		this.scene = scene;
	}

	/**
	 * Button and message texts come from the activity's resources through getText(...).toString(),
	 * so they follow its locale.
	 */
	@Override
	public void run() {
		// Yes returns to the main menu, and No leaves the game as it is.
		new AlertDialog.Builder(scene.resources.activity).setMessage(
				scene.resources.activity.getText(R.string.mapChanged).toString()
				).setPositiveButton(scene.resources.activity.getText(R.string.yesTxt).toString(), new LeaveEditorYesListener(this))
		.setNegativeButton(scene.resources.activity.getText(R.string.noTxt).toString(), new LeaveEditorNoListener(this))
		.show();
	}

}
