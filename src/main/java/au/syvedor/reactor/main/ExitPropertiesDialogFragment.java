/*
 * Builds the exit dialog with a timer field filled from the entity's "time" property, or "0" when
 * the property is absent. ExitOkListener checks and saves the value on OK. Cancel and the Back key
 * call EditorScene.callDiscardAsset with the entity and the newAsset flag.
 */
package au.syvedor.reactor.main;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import au.syvedor.reactor.R;

/**
 * Dialog for configuring exit properties
 *
 */
public class ExitPropertiesDialogFragment extends DialogFragment {

	final EditorScene scene;
	MapAsset entity;
	/**
	 * Passed back to callDiscardAsset when the dialog is cancelled.
	 */
	boolean newAsset;

	public ExitPropertiesDialogFragment(EditorScene scene, MapAsset entity,
			boolean newAsset) {
		super();
		this.scene = scene;
		this.entity = entity;
		this.newAsset = newAsset;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(scene.activity);
		dialog.setTitle(scene.resources.activity.getText(R.string.propertiestitle));
		dialog.setContentView(R.layout.exit_properties);
		EditText time = (EditText) dialog.findViewById(R.id.timerText);
		time.setText("");
		// The stored value is shown as it is; it is checked against the limit only when OK is
		// pressed.
		time.append(entity.properties.getProperty("time", "0"));
		dialog.show();
		// Set after show(), so touches outside the dialog do not cancel it; it closes through its
		// buttons or the Back key.
		dialog.setCanceledOnTouchOutside(false);
		Button button = (Button) dialog.findViewById(R.id.button);
		button.setOnClickListener(new ExitOkListener(this, dialog));
		Button cancel = (Button) dialog.findViewById(R.id.button2);
		cancel.setOnClickListener(new ExitCancelListener(this));
		return dialog;
	}

	// The Back key cancels as the Cancel button does.
	@Override
	public void onCancel(DialogInterface dialog) {
		EditorScene.callDiscardAsset(scene, entity, newAsset);
	}
}
