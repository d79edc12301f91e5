package au.syvedor.reactor.main;

import android.content.DialogInterface;

class MapChangedNoListener implements DialogInterface.OnClickListener {

	final MapChangedPrompt prompt;

	MapChangedNoListener(MapChangedPrompt prompt) {
		this.prompt = prompt;
	}

	/**
	 * Left empty: the dialog closes itself, and nothing else changes.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
