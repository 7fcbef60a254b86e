/*
 * Declares the fragment lifecycle callbacks as plain methods, so a class can implement them
 * without extending a fragment type. Here onInflate takes its attributes as a Bundle, and
 * onCreateView returns the inflated View.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface of fragment lifecycle.
 */
public interface FragmentLifecycle {
    void onInflate(Activity activity, Bundle attrs, Bundle savedInstanceState);

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onPause();

    void onStop();

    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onStart();

    void onDestroyView();

    void onDestroy();

    void onLowMemory();
}
