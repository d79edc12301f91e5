package au.syvedor.reactor.main;

	class TaskPoller implements Runnable{
		final GameScene2 activity;
		private final MapProperties	task;
		TaskPoller(GameScene2 a, MapProperties m){
			activity=a;
			task=m;
		}
		public void run(){
			task.scene.setVisible(false);
			// Drops tasks whose scene is no longer active. The i-- is needed because remove shifts
			// later entries left; without it the next entry would be skipped.
			for(int i=0;i<activity.tasks.size();i++){
				if(!((MapProperties) activity.tasks.get(i)).scene.isActive()){
					((MapProperties) activity.tasks.get(i)).reset();
					activity.tasks.remove(i);
					i--;
				}
			}
		}
	}
