/*
 * Shows the high score strings it was given, one per row, in a non-clickable list on the scene's
 * activity using the highscores layout. Its button dismisses the fragment through
 * HighscoresCloseListener.
 */
package au.syvedor.reactor.main;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import au.syvedor.reactor.R;

public class HighscoresDialog extends DialogFragment {

	private Button closeButton;
	final MainMenuScene scene;
	/**
	 * This context is used only for the adapter; the dialog itself is built on scene.activity.
	 */
	private Context context;
	/**
	 * The strings are shown as stored, with no parsing, so an entry such as 1200|not entered
	 * appears exactly like that.
	 */
	private String[] highscores;
	
	public HighscoresDialog(MainMenuScene scene_, Context context_, String[] highscores_) {
		super();

		scene = scene_;
		context = context_;
		highscores = highscores_;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		Dialog dialog = new Dialog(scene.activity);
		dialog.setTitle(scene.resources.activity.getText(R.string.highscorestitle));
		dialog.setContentView(R.layout.highscores);
		closeButton = (Button)dialog.findViewById(R.id.button);
		
		ListView lv = (ListView)dialog.findViewById(R.id.listView);
		// The array's length sets the number of rows, so an empty array shows an empty list.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, highscores);
		lv.setAdapter(adapter);
		// Rows are display-only; no item listener is set on this list.
		lv.setClickable(false);
		
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
	
		closeButton.setOnClickListener(new HighscoresCloseListener(this));
		
	    return dialog;
	}

}
