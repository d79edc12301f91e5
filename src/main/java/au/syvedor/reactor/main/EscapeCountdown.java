/*
 * Timer callback for the escape phase. Each call takes 0.5 from scene.secondsLeft, ticks the map
 * actors and announces each whole second. It then ends the game at zero, finishes the level when
 * the hero is at the exit, or otherwise calls c_() on the handler.
 */
package au.syvedor.reactor.main;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import au.syvedor.reactor.R;

class EscapeCountdown implements org.andengine.b.b.b.a {
	EscapeCountdown(GameScene scene) {
		this.scene = scene;
	}

	final GameScene scene;

	@Override
	public void a(org.andengine.b.b.b.b timerHandler) {
		scene.secondsLeft -= 0.5f;

		scene.mapLoader.tickActors();

		// This test depends on halves being exact in float. If secondsLeft starts at a multiple of
		// 0.5, then 10 → 9.5 (silent) → 9.0 (banner "… 9s."), so every second call lands on
		// exactly 0.
		if (scene.secondsLeft % 1.0f == 0) {
			scene.resources.messageBanner.showMessage(
					scene.resources.activity.getText(
							R.string.detonationTxt).toString()
							+ " " + ((int) scene.secondsLeft) + "s.", -1);

			if (scene.resources.alarmSound != null) {
				scene.resources.alarmSound.e();
			}
		}

		if (scene.secondsLeft <= 0) {
			scene.resources.messageBanner.showMessage(
					scene.resources.activity.getText(
							R.string.failedToEscapeTxt).toString(), 3);
			scene.gameOver();
		} else {
			if (scene.mapLoader
					.isHeroAtExit()) {
				final SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(scene.resources.activity);
				final SharedPreferences.Editor editor = prefs.edit();
				// Progress is saved only for levels above 0, and is stored as the next level
				// number in string form, which MainMenuScene.showLevelSelect later parses.
				if (scene.level > 0) {
					editor.putString("lastlevel", ""
							+ (scene.level + 1));
					editor.commit();
				}

				if (scene.returnTo != null) {
					scene.onHide();
				} else {
					// next level
					scene.nextLevel();
				}
			} else {

				timerHandler.c_();
			}
		}
	}
}
