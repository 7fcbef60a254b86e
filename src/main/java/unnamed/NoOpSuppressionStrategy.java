/*
 * Suppression strategy that drops the suppressed throwable without recording it anywhere.
 */
package unnamed;

public final class NoOpSuppressionStrategy extends SuppressionStrategy {

	@Override
	public final void addSuppressed(Throwable thrown, Throwable suppressed) {}
}
