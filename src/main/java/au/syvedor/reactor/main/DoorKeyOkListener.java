/*
 * Handles OK in the door/key dialog. The chosen spinner position is stored as the "color" property
 * through Utils.toName, and EditorScene.callApplyDoorTiles is called, before any check on the
 * choice. For entity type 7, positions 0 to 2 also set the sprite's color.
 */
package au.syvedor.reactor.main;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import au.syvedor.reactor.R;
import au.syvedor.reactor.util.Utils;

class DoorKeyOkListener implements View.OnClickListener {
	final DoorKeyPropertiesDialogFragment fragment;
	private final Dialog dialog;

	DoorKeyOkListener(DoorKeyPropertiesDialogFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Spinner color = (Spinner) dialog.findViewById(R.id.keycolor);
		// The property is written and applied before the type 7 range check, so a choice above
		// position 2 is already stored and passed to callApplyDoorTiles when the message shows and
		// the dialog stays open.
		fragment.entity.properties.setProperty("color",
				Utils.toName(color.getSelectedItemPosition()));
		EditorScene.callApplyDoorTiles(fragment.scene, fragment.entity);
		// For type 7, only positions 0 to 2 are accepted; any higher position shows the
		// keyColor message and keeps the dialog open. Any other type closes on every choice.
		if (fragment.entity.type == 7) {
			if (color.getSelectedItemPosition() == 0)
				fragment.entity.sprite.a(org.andengine.e.e.a.c);
			else if (color.getSelectedItemPosition() == 1)
				fragment.entity.sprite.a(org.andengine.e.e.a.g);
			else if (color.getSelectedItemPosition() == 2)
				fragment.entity.sprite.a(org.andengine.e.e.a.d);
			if (color.getSelectedItemPosition() <= 2)
				fragment.dismiss();
			else
				((GameActivity) fragment.scene.resources.activity).showMessage(fragment.scene.resources.activity.getText(R.string.keyColor).toString(), Toast.LENGTH_SHORT);
		}
		else
			fragment.dismiss();
	}
}
