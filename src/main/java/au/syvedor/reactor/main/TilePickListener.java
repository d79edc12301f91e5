/*
 * Selection callback for the editor's tile list. It stores the picked item's V() value as the
 * scene's selectedId, and only then switches the scene to mode 1.
 */
package au.syvedor.reactor.main;

import au.syvedor.reactor.util.ItemSelectionListener;

class TilePickListener implements ItemSelectionListener {
	final EditorScene owner;
	TilePickListener(EditorScene owner) {
		this.owner = owner;
	}
	@Override
	public void onItemSelected(org.andengine.c.e.e item) {
		// item.V() must hold an Integer, or this cast throws ClassCastException.
		owner.selectedId = (Integer) item.V();
		owner.setMode(1);
	}
}
