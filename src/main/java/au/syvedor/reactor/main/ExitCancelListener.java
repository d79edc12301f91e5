package au.syvedor.reactor.main;

import android.view.View;

class ExitCancelListener implements View.OnClickListener {

	final ExitPropertiesDialogFragment fragment;

	ExitCancelListener(ExitPropertiesDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Cancelling leaves the properties as they were and hands the entity and newAsset flag to
		// the scene.
		fragment.dismiss();
		EditorScene.callDiscardAsset(fragment.scene, fragment.entity, fragment.newAsset);
	}
}
