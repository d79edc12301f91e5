package au.syvedor.reactor.main;

	class GenerateMapClearRunnable implements Runnable{
		final GameScene2 scene;
		GenerateMapClearRunnable(GameScene2 scene){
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
