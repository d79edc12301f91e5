/*
 * Empties the editor's map: each MapAsset in scene.mapObjects is reset, which detaches its sprite,
 * and only then is the list cleared.
 */
package au.syvedor.reactor.main;

	class GenerateMapClearRunnable implements Runnable{
		final EditorScene scene;
		GenerateMapClearRunnable(EditorScene scene){
			this.scene=scene;
		}
		/**
		 * Resets every map asset, then empties the list. Every entry must be a MapAsset.
		 */
		public void run(){
			for(int i=0;i<scene.mapObjects.size();i++){
				((MapAsset) scene.mapObjects.get(i)).reset();
			}
			scene.mapObjects.clear();
		}
	}
