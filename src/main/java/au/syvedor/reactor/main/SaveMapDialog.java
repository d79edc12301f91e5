/*
 * Asks for the name to save the editor map under. The text field starts out holding the current
 * mapName. The confirm button's SaveMapConfirmListener reads the field and writes the map, and the
 * cancel button only dismisses.
 */
package au.syvedor.reactor.main;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import au.syvedor.reactor.R;

public class SaveMapDialog extends DialogFragment {

	final EditorScene game;

	public SaveMapDialog(EditorScene game) {
		super();
		this.game = game;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(game.activity);
		dialog.setTitle(game.resources.activity.getText(R.string.savemaptitle));
		dialog.setContentView(R.layout.save_map);

		EditText editor = (EditText)dialog.findViewById(R.id.mapText);
		editor.setText("");
		editor.append(game.mapName);

		dialog.show();
		dialog.setCanceledOnTouchOutside(false);

		((Button)dialog.findViewById(R.id.button)).setOnClickListener(new SaveMapConfirmListener(this, dialog));
		((Button)dialog.findViewById(R.id.button2)).setOnClickListener(new SaveMapCancelListener(this));

		return dialog;
	}
}
