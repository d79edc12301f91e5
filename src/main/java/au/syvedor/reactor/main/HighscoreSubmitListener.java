/*
 * Inserts the finished game's score into the fragment's table at the fragment's position, then
 * saves the whole table to the default shared preferences. After that it closes the dialog and
 * shows the scores.
 */
package au.syvedor.reactor.main;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import au.syvedor.reactor.R;

class HighscoreSubmitListener implements View.OnClickListener {

	final NewHighscoreDialog fragment;
	private final Dialog dialog;
	
	HighscoreSubmitListener(NewHighscoreDialog fragment_, Dialog dialog_) {
		fragment = fragment_;
		dialog = dialog_;
	}

	@Override
	public void onClick(View v) {

		EditText playerText = (EditText)dialog.findViewById(R.id.playerText);
		String playerName = playerText.getText().toString();
		
		// An empty field stores "not entered" as the name; the text is not trimmed, so a name made
		// only of spaces is kept as typed.
		if (playerName.length() == 0) playerName = "not entered";
		
		// shift the lower entries down one place to make room for the new score
		for (int i = fragment.highscores.length - 2; i >= fragment.position; i--)
		{
			// For example, with 10 entries and position 3, i runs from 8 down to 3: entry 8 moves
			// to 9 and the old entry 9 is lost, and the last move shifts entry 3 to 4, which frees
			// slot 3.
			fragment.highscores[i+1] = fragment.highscores[i];
		}
		
		// Each entry is the score, a bar and then the name, for example 1200|not entered.
		fragment.highscores[fragment.position] = fragment.scene.score + "|" + playerName;

		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(fragment.scene.resources.activity).edit();
		for (int i = 0; i < fragment.highscores.length; i++)
		{
			// Keys run top10_0, top10_1 and so on, one per slot, so every slot is rewritten and
			// not only the changed ones.
			editor.putString("top10_" + i, fragment.highscores[i]);
		}
		// commit writes before it returns, so the table is already stored by the time
		// showHighscores runs.
		editor.commit();

		fragment.dismiss();
		fragment.scene.showHighscores();
	}
}
