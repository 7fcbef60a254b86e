/*
 * Wraps a DataSource as a Callable, so that call() returns whatever the source's load() gives and
 * passes on any exception it throws.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ResultCallable implements Callable {

  public final DataSource source;

  public ResultCallable(DataSource source) {
    this.source = source;
  }

  @Override
  public final Object call() throws Exception {
    return this.source.load();
  }
}
