/*
 * State callback for state 4 that, when run, calls onStart on the model BaseFragment2.peekModel
 * returns for the fragment passed in.
 */
package unnamed;

public final class TaskStateCallback implements BaseFragment2.StateCallback {
    public final BaseFragment2 stateMachine;

    public TaskStateCallback(BaseFragment2 stateMachine) {
        this.stateMachine = stateMachine;
    }

    @Override
    public final void run(FragmentLifecycle fragmentLifecycle) {
        BaseFragment2.peekModel(this.stateMachine).onStart();
    }

    @Override
    public final int getState() {
        return 4;
    }
}
