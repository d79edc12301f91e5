/*
 * Connects the asset menu to EditorScene: the chosen item's V() value, cast to Integer, becomes
 * selectedId, its I() sets selectedRotation, and the editor is put in mode 1.
 */
package au.syvedor.reactor.main;

import au.syvedor.reactor.util.ItemSelectionListener;

class AssetPickListener implements ItemSelectionListener {
	final EditorScene owner;
	AssetPickListener(EditorScene owner) {
		this.owner = owner;
	}
	@Override
	public void onItemSelected(org.andengine.c.e.e item) {
		owner.selectedId = (Integer) item.V();
		owner.selectedRotation = 0;
		// Any non-zero I() value selects 90, and zero keeps rotation at 0.
		if (item.I() != 0) {
			owner.selectedRotation = 90;
		}
		owner.setMode(1);
	}
}
