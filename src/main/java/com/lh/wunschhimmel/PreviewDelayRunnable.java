/*
 * Delayed callback that hides the render progress on the activity of the given PreviewRenderTask.
 */
package com.lh.wunschhimmel;

final class PreviewDelayRunnable implements Runnable {
      final PreviewRenderTask task;

      PreviewDelayRunnable(PreviewRenderTask task) {
            this.task = task;
      }

      @Override
      public final void run() {
            this.task.activity.hideRenderProgress();
      }
}
