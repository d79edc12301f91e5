/*
 * Builds the door/key dialog with one color spinner. The spinner is preselected from the entity's
 * "color" property through Utils.toIndex, with "any" used when the property is absent.
 * DoorKeyOkListener handles OK. Cancel and the Back key both call EditorScene.callDiscardAsset
 * with the entity and the newAsset flag.
 */
package au.syvedor.reactor.main;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Spinner;

import au.syvedor.reactor.R;
import au.syvedor.reactor.util.Utils;

/**
 * Dialog for configuring properties of a locked door / key
 *
 */
public class DoorKeyPropertiesDialogFragment extends DialogFragment {

	final EditorScene scene;
	MapAsset entity;
	/**
	 * Passed back to callDiscardAsset when the dialog is cancelled.
	 */
	boolean newAsset;

	public DoorKeyPropertiesDialogFragment(EditorScene scene,
			MapAsset entity, boolean newAsset) {
		super();
		this.scene = scene;
		this.entity = entity;
		this.newAsset = newAsset;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(scene.activity);
		dialog.setTitle(scene.resources.activity.getText(R.string.propertiestitle));
		dialog.setContentView(R.layout.doorkey_properties);
		Spinner color = (Spinner) dialog.findViewById(R.id.keycolor);
		color.setSelection(Utils.toIndex(entity.properties.getProperty("color", "any")));
		dialog.show();
		// Set after show(), so touches outside the dialog do not cancel it; it closes through its
		// buttons or the Back key.
		dialog.setCanceledOnTouchOutside(false);
		Button button = (Button) dialog.findViewById(R.id.button);
		button.setOnClickListener(new DoorKeyOkListener(this, dialog));
		Button cancel = (Button) dialog.findViewById(R.id.button2);
		cancel.setOnClickListener(new DoorKeyCancelListener(this));
		return dialog;
	}

	// The Back key cancels as the Cancel button does.
	@Override
	public void onCancel(DialogInterface dialog) {
		EditorScene.callDiscardAsset(scene, entity, newAsset);
	}
}
