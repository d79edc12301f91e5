package au.syvedor.reactor.main;

	class TaskRunner implements Runnable{
		final EditorScene activity;
		TaskRunner(EditorScene a){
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
