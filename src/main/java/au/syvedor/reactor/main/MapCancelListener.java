/*
 * Click listener for the map dialog's cancel button; it dismisses the owning MapSelectDialog.
 */
package au.syvedor.reactor.main;

import android.view.View;

class MapCancelListener implements View.OnClickListener {
	final MapSelectDialog owner;

	MapCancelListener(MapSelectDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View w) {
		owner.dismiss();

	}

}
