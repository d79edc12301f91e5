/*
 * Applies the rotation chosen in the hero properties dialog. The spinner position times 90 is
 * stored as the asset's rotation and passed to its sprite.
 */
package au.syvedor.reactor.main;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import au.syvedor.reactor.R;

class RotationApplyListener implements View.OnClickListener {
	
	private final Dialog dialog;
	final HeroPropertiesDialog fragment;

	RotationApplyListener(HeroPropertiesDialog fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		Spinner spinner = (Spinner)dialog.findViewById(R.id.rotation);
		// Position 2 gives 180; the dialog's setup divides the stored value by 90 to select it
		// again.
		int rotation = spinner.getSelectedItemPosition()*90;

		fragment.asset.properties.setProperty("rotation", ""+rotation);
		fragment.asset.sprite.e(rotation);
		
		fragment.dismiss();
	}
}
