/*
 * Callback that receives one result whose type must extend FragmentLifecycle.
 */
package unnamed;

public interface ResultCallback<R extends FragmentLifecycle> {
  void onResult(R result);
}
