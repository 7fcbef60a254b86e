/*
 * Delayed task whose run hands its owning TaskHost to TaskHost.execute.
 */
package unnamed;

public final class CancellableTask extends DelayedTask {

	public final TaskHost owner;
	
	public CancellableTask(final TaskHost owner, final BackgroundJob job) {
		
		super(job);
		this.owner = owner;
	}

	@Override
	public final void run() {

		TaskHost.execute(this.owner);
	}
}
