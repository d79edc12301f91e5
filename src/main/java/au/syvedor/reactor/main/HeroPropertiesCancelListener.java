package au.syvedor.reactor.main;

import android.view.View;

class HeroPropertiesCancelListener implements View.OnClickListener {

	final HeroPropertiesDialog fragment;

	HeroPropertiesCancelListener(HeroPropertiesDialog fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.dismiss();
		// Cancelling dismisses first, then hands the unchanged asset and the newAsset flag to
		// EditorScene.
		EditorScene.callDiscardAsset(fragment.game, fragment.asset, fragment.newAsset);
	}
}
