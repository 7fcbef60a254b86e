package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.LinkedList;

/**
 * Forwards lifecycle calls to a model that arrives later. Until it does, calls that build state
 * are queued as StateCallbacks tagged with a number: create and restore 1, view 2, start 4, stop
 * 5. Teardown calls pop queued entries instead.
 */
public abstract class BaseFragment2<T extends FragmentLifecycle> {
    /**
     * Model instance for this fragment.
     */
    private T model;
    /**
     * Pending callbacks until model is ready.
     */
    private LinkedList<StateCallback> pendingCallbacks;
    /**
     * Saved state held until the model is ready.
     */
    private Bundle savedState;
    /**
     * State listener to receive model instance.
     */
    private final ResultCallback<T> stateListener = new ResultCallback<T>() {
        @Override
        public void onResult(final T result) {
            // Queued callbacks run in the order they were queued. The queue and the held bundle
            // are then cleared, because the model now owns the state.
            model = result;
            for (StateCallback callback : pendingCallbacks) {
                callback.onModelReady(model);
            }
            pendingCallbacks.clear();
            savedState = null;
        }
    };

    /**
     * Get model instance for the fragment.
     *
     * @return Model instance.
     */
    public T getModel() {
        return model;
    }

    /**
     * Bind state holder to the fragment using its ResultCallback.
     *
     * @param resultCallback Result callback for state holder.
     */
    public abstract void bindStateHolder(@NonNull ResultCallback<T> resultCallback);

    /**
     * @param activity Activity instance.
     * @param savedInstanceState Bundle with saved instance state.
     * @param persistentState Bundle with persistent state.
     */
    public void onCreate(final Activity activity, final Bundle savedInstanceState,
                            final Bundle persistentState) {
        whenReady(savedInstanceState, new StateCallback() {
            @Override
            public void onModelReady(FragmentLifecycle model) {
                model.onCreate(activity, savedInstanceState, persistentState);
            }

            @Override
            public int getState() {
                return 1;
            }
        });
    }

    public void start() {
        whenReady(null, new StateCallback() {
            @Override
            public void onModelReady(final FragmentLifecycle fragment) {
                fragment.onStart();
            }

            @Override
            public int getState() {
                return 4;
            }
        });
    }

    public void resume() {
        FragmentLifecycle fragment = model;
        if (fragment != null) {
            fragment.onResume();
        } else {
            // With no model, only queued stop entries (state 5) are removed.
            unwindTo(5);
        }
    }

    public void pause() {
        FragmentLifecycle fragment = model;
        if (fragment != null) {
            fragment.onPause();
        } else {
            // Example: a queue of [create 1, view 2, start 4] is kept; only stop entries (state 5) are removed.
            unwindTo(5);
        }
    }

    public void stop() {
        whenReady(null, new StateCallback() {
            @Override
            public void onModelReady(final FragmentLifecycle fragment) {
                fragment.onStop();
            }

            @Override
            public int getState() {
                return 5;
            }
        });
    }

    public void saveState() {
        FragmentLifecycle fragment = model;
        if (fragment != null) {
            fragment.saveState();
        } else {
            // Removes queued start and stop entries, which are states 4 and 5.
            unwindTo(4);
        }
    }

    /**
     * @param outState Bundle to put runtime state.
     */
    public void onSaveInstanceState(final Bundle outState) {
        FragmentLifecycle fragment = model;
        if (fragment != null) {
            fragment.onSaveInstanceState(outState);
        } else {
            // With no model, the bundles gathered by whenReady are handed back, so a save before
            // the model arrives keeps them.
            Bundle state = savedState;
            if (state != null) {
                outState.putAll(state);
            }
        }
    }

    /**
     * @param inState Bundle to get runtime state.
     */
    public void restoreState(final Bundle inState) {
        whenReady(inState, new StateCallback() {
            @Override
            public void onModelReady(final FragmentLifecycle model) {
                model.restoreState(inState);
            }

            @Override
            public int getState() {
                return 1;
            }
        });
    }

    /**
     * @param inflater LayoutInflater instance.
     * @param container Parent ViewGroup instance.
     * @param savedInstanceState Bundle with saved instance state.
     * @return View instance.
     */
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                final Bundle savedInstanceState) {
        // Returned at once. The model's view is added into it whenever the model arrives.
        final FrameLayout root = new FrameLayout(inflater.getContext());
        whenReady(savedInstanceState, new StateCallback() {
            @Override
            public void onModelReady(FragmentLifecycle model) {
                View view = model.onCreateView(inflater, container, savedInstanceState);
                root.removeAllViews();
                root.addView(view);
            }

            @Override
            public int getState() {
                return 2;
            }
        });

        // Show the error view while the model is not ready yet
        if (model == null) {
            showError(root);
        }
        return root;
    }

    /**
     * Show error inside container.
     *
     * @param container Container.
     */
    public void showError(FrameLayout container) {
        showPlayServicesError(container);
    }

    /**
     * Adds a message and, when a resolution intent exists, a button that starts it.
     *
     * @param container Container.
     */
    public static void showPlayServicesError(FrameLayout container) {
        AvailabilityChecker checker = AvailabilityChecker.getInstance();
        Context context = container.getContext();
        int status = checker.checkAvailability(context);
        String message = ErrorTexts.getMessage(context, status);
        String buttonText = ErrorTexts.getButtonText(context, status);
        LinearLayout content = new LinearLayout(container.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        container.addView(content);
        TextView messageView = new TextView(container.getContext());
        messageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        messageView.setText(message);
        content.addView(messageView);
        // The resolution button is added only when a resolution intent exists.
        Intent intent = checker.getResolutionIntent(context, status, null);
        if (intent != null) {
            Button button = new Button(context);
            button.setId(android.R.id.button1);
            button.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            button.setText(buttonText);
            content.addView(button);
            button.setOnClickListener(new ResolutionClickListener(context, intent));
        }
    }

    /**
     * Not queued: a low-memory call before the model is ready is dropped.
     */
    public void onLowMemory() {
        FragmentLifecycle fragment = model;
        if (fragment != null) {
            fragment.onLowMemory();
        }
    }

    public void destroy() {
        FragmentLifecycle fragment = model;
        if (fragment != null) {
            fragment.onDestroy();
        } else {
            // Removes every queued entry, since all states are 1 or higher.
            unwindTo(1);
        }
    }

    /**
     * Runs the callback at once if the model is ready, otherwise queues it and requests the model.
     *
     * @param savedInstanceState Bundle with saved instance state.
     * @param stateCallback      StateCallback instance.
     */
    public final void whenReady(Bundle savedInstanceState, StateCallback stateCallback) {
        // Once the model exists, the callback runs at once and the bundle is not kept.
        if (model != null) {
            stateCallback.onModelReady(model);
            return;
        }
        if (pendingCallbacks == null) {
            pendingCallbacks = new LinkedList<>();
        }
        pendingCallbacks.add(stateCallback);
        // The first bundle is cloned, so later changes to the caller's bundle are not seen. Later
        // bundles are merged in, and their keys overwrite earlier ones.
        if (savedInstanceState != null) {
            if (savedState == null) {
                savedState = (Bundle) savedInstanceState.clone();
            } else {
                savedState.putAll(savedInstanceState);
            }
        }
        // Called on every queued call, so the holder may be asked several times before it answers.
        bindStateHolder(stateListener);
    }

    /**
     * Drops pending callbacks from the end while their state is at or above the given one.
     *
     * @param state Lowest state to drop.
     */
    public final void unwindTo(int state) {
        // Needs whenReady to have run once, because the queue is created there. Removal stops at
        // the first lower state: [1, 2, 4] unwound to 4 leaves [1, 2].
        while (!pendingCallbacks.isEmpty() && pendingCallbacks.getLast().getState() >= state) {
            pendingCallbacks.removeLast();
        }
    }

    /**
     * State callback for the fragment.
     */
    public interface StateCallback {
        /**
         * Get call-back state in fragment's state machine.
         * @return State value.
         */
        int getState();

        /**
         * Callback for when the model instance is ready.
         *
         * @param model Model instance.
         */
        void onModelReady(FragmentLifecycle model);
    }
}
