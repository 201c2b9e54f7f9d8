// Stand-in for the uni-app SDK's start-up callback (io.dcloud.AppInitCallback): run after AppInitTask, it hands the task's activity and bundle back to the host activity.
package io.dcloud;

class AppInitCallback implements Runnable {

    final AppInitTask task;

    AppInitCallback(AppInitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.onInitFinished(task.bundle);
    }
}
