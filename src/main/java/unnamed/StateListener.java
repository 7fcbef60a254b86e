/*
 * Four callbacks, each given a StateChange: created, updated, removed and completed.
 */
package unnamed;

public interface StateListener {

    void onCreated(StateChange stateChange);

    void onUpdated(StateChange stateChange);

    void onRemoved(StateChange stateChange);

    void onCompleted(StateChange stateChange);
}
