/*
 * Runnable that, when run, gets the controller's callback through SyncController.getCallback and
 * calls onComplete on it.
 */
package unnamed;

public final class SyncRunnable implements Runnable {

  public final SyncController controller;

  public SyncRunnable(SyncController controller, boolean flag) {
    this.controller = controller;
  }

  @Override
  public final void run() {
    SyncController.getCallback(this.controller).onComplete();
  }
}
