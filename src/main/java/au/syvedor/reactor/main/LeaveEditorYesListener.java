/*
 * Leaves the editor on Yes. It hides the ad through the scene's activity, then has SceneManager
 * switch to MainMenuScene.
 */
package au.syvedor.reactor.main;

import android.content.DialogInterface;

class LeaveEditorYesListener implements DialogInterface.OnClickListener {

	final LeaveEditorPrompt prompt;

	LeaveEditorYesListener(LeaveEditorPrompt prompt) {
		this.prompt = prompt;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((GameActivity)prompt.scene.activity).hideAd();
		// Null passes no scene data to the main menu.
		SceneManager.getInstance().switchScene(MainMenuScene.class,
				null);
	}

}
