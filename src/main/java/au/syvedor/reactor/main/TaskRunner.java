package au.syvedor.reactor.main;

	class TaskRunner implements Runnable{
		final GameScene2 activity;
		TaskRunner(GameScene2 a){
			activity=a;
		}
		/**
		 * Resets every queued task, then empties the list. Every entry must be a MapAsset.
		 */
		public void run(){
			for(int i=0;i<activity.mapObjects.size();i++){
				((MapAsset) activity.mapObjects.get(i)).reset();
			}
			activity.mapObjects.clear();
		}
	}
