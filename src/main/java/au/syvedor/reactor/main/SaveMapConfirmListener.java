package au.syvedor.reactor.main;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import au.syvedor.reactor.R;
import au.syvedor.reactor.util.Utils;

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

		// The file name is the encoded text "Player: " followed by the name; the map is written
		// through the template with every placed object.
		String map = Utils.toFileName("Player: " + fragment.game.mapName);
		// A failed write reports itself; the map then stays modified and unsaved.
		if (!fragment.game.mapEditor.exportMap(fragment.game.mapName, map, fragment.game.mapObjects))
			return;
		
		((GameActivity)fragment.game.resources.activity).showMessage(fragment.game.resources.activity.getText(R.string.mapSave).toString(), Toast.LENGTH_SHORT);
		// The modified flag is cleared only after exportMap has written the map.
		fragment.game.modified = false;
	}
}
