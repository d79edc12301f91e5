/*
 * Queued on the engine by EditorScene.discardAsset when its discard flag is true. It first calls
 * a_(false) on the given asset's sprite and only then sweeps the whole of scene.mapObjects, so any
 * other asset whose sprite f_() is false is reset and dropped in the same pass.
 */
package au.syvedor.reactor.main;

	class DiscardAssetRunnable implements Runnable{
		final EditorScene scene;
		private final MapAsset	asset;
		DiscardAssetRunnable(EditorScene scene, MapAsset asset){
			this.scene=scene;
			this.asset=asset;
		}
		public void run(){
			asset.sprite.a_(false);
			// Drops assets whose sprite is no longer visible. The i-- is needed because remove shifts
			// later entries left; without it the next entry would be skipped.
			for(int i=0;i<scene.mapObjects.size();i++){
				if(!((MapAsset) scene.mapObjects.get(i)).sprite.f_()){
					((MapAsset) scene.mapObjects.get(i)).reset();
					scene.mapObjects.remove(i);
					i--;
				}
			}
		}
	}
