/*
 * Wraps a DataSource so that DataSource.loadData can run through the Callable interface, for
 * example on an executor.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class DataCallable implements Callable {
   public final DataSource source;

   public DataCallable(DataSource source) {
      this.source = source;
   }

   @Override
   public final Object call() throws Exception {
      return DataSource.loadData(this.source);
   }
}
