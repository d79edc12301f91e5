/*
 * Collects a player name for a new high score entry. It holds the current table and the zero-based
 * slot the score takes. HighscoreSubmitListener reads both fields to shift the entries, store the
 * table and show it.
 */
package au.syvedor.reactor.main;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import au.syvedor.reactor.R;

public class NewHighscoreDialog extends DialogFragment {

	private Button okButton;
	final MainMenuScene scene;
	String[] highscores;
	/**
	 * This must be a valid index into highscores, because the submit listener writes
	 * highscores[position].
	 */
	int position;
	
	public NewHighscoreDialog(MainMenuScene scene_, String[] highscores_, int position_) {
		super();

		scene = scene_;
		highscores = highscores_;
		position = position_;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		Dialog dialog = new Dialog(scene.activity);
		dialog.setTitle(scene.resources.activity.getText(R.string.highscoretitle));
		dialog.setContentView(R.layout.new_highscore);
		TextView tv = (TextView)dialog.findViewById(R.id.enterhighscore);
		// The slot is shown to the player counting from one, so position 0 reads as 1.
		tv.setText(scene.resources.activity.getText(R.string.newhighscore) + " " + (position + 1));
		okButton = (Button)dialog.findViewById(R.id.button);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
	
		okButton.setOnClickListener(new HighscoreSubmitListener(this, dialog));
		
	    return dialog;
	}

}
