package au.syvedor.reactor.main;

	class TaskRunner implements Runnable{
		final GameScene2 activity;
		TaskRunner(GameScene2 a){
			activity=a;
		}
		/**
		 * Resets every queued task, then empties the list. Every entry must be a MapProperties.
		 */
		public void run(){
			for(int i=0;i<activity.tasks.size();i++){
				((MapProperties) activity.tasks.get(i)).reset();
			}
			activity.tasks.clear();
		}
	}
