package au.syvedor.reactor.main;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import au.syvedor.reactor.R;
import au.syvedor.reactor.util.ColorCodec;

class SaveMapConfirmListener implements View.OnClickListener {

	final SaveMapDialog fragment;
	private final Dialog dialog;

	SaveMapConfirmListener(SaveMapDialog fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		EditText editor = (EditText)dialog.findViewById(R.id.mapText);
		// The typed text replaces the game's map name as is, including when it is empty.
		fragment.game.mapName = editor.getText().toString();					
		fragment.dismiss();

		// The saved content is the encoded text "Player: " followed by the name, stored under that
		// name in the current slot.
		String map = ColorCodec.encode("Player: " + fragment.game.mapName);
		fragment.game.saveManager.saveMap(fragment.game.mapName, map, fragment.game.slot);
		
		((GameActivity)fragment.game.resources.activity).showMessage(fragment.game.resources.activity.getText(R.string.mapSave).toString(), Toast.LENGTH_SHORT);
		// The unsaved flag is cleared only after saveMap returns. If that call throws, the flag
		// stays set.
		fragment.game.unsaved = false;
	}
}
