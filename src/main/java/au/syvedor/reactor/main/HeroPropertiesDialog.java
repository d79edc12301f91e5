package au.syvedor.reactor.main;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Spinner;

import au.syvedor.reactor.R;

/**
 * Edits the rotation of a hero or worker. The newAsset flag is only carried through to the cancel
 * path.
 */
public class HeroPropertiesDialog extends DialogFragment {

	final EditorScene game;
	MapAsset asset;
	boolean newAsset;

	public HeroPropertiesDialog(EditorScene game, MapAsset asset, boolean newAsset) {
		super();
		this.game = game;
		this.asset = asset;
		this.newAsset = newAsset;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(game.activity);
		dialog.setTitle(game.resources.activity.getText(R.string.propertiestitle));
		dialog.setContentView(R.layout.hero_properties);
		
		Spinner spinner = (Spinner)dialog.findViewById(R.id.rotation); 
		// Rotation is stored in degrees, while the spinner position counts 90-degree steps, so
		// "270" selects item 3. When no value is stored, the first item is selected.
		spinner.setSelection(Integer.parseInt(asset.properties.getProperty("rotation", "0"))/90);

		dialog.show();
		dialog.setCanceledOnTouchOutside(false);

		((Button)dialog.findViewById(R.id.button)).setOnClickListener(new RotationApplyListener(this, dialog));
		((Button)dialog.findViewById(R.id.button2)).setOnClickListener(new HeroPropertiesCancelListener(this));

		return dialog;
	}

	// The Back key cancels as the Cancel button does.
	@Override
	public void onCancel(DialogInterface dialog) {
		EditorScene.callDiscardAsset(game, asset, newAsset);
	}
}
