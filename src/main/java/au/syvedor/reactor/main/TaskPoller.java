package au.syvedor.reactor.main;

	class TaskPoller implements Runnable{
		final EditorScene activity;
		private final MapAsset	task;
		TaskPoller(EditorScene a, MapAsset m){
			activity=a;
			task=m;
		}
		public void run(){
			task.sprite.a_(false);
			// Drops assets whose sprite is no longer visible. The i-- is needed because remove shifts
			// later entries left; without it the next entry would be skipped.
			for(int i=0;i<activity.mapObjects.size();i++){
				if(!((MapAsset) activity.mapObjects.get(i)).sprite.f_()){
					((MapAsset) activity.mapObjects.get(i)).reset();
					activity.mapObjects.remove(i);
					i--;
				}
			}
		}
	}
