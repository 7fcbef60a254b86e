/*
 * Abstract base holding a FragmentFactory that falls back to one shared default, along with
 * abstract operations over Fragments and FragmentTransactions that subclasses implement. The
 * nested class b provides hooks, all with empty bodies, that each take this manager and a
 * Fragment; some overloads add a Context, Bundle or View.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentTransaction;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;

public abstract class qa {

    /**
     * Shared by every instance that leaves its own policy unset; it is created once when the class
     * loads.
     */
    public static final FragmentFactory defaultPolicy = new FragmentFactory();

    /**
     * Null means unset; getPolicy fills it in on first read.
     */
    public FragmentFactory policy = null;

    /**
     * Passing null sends the next getPolicy call back to the shared default.
     */
    public void setPolicy(FragmentFactory policy) {
        this.policy = policy;
    }

    /**
     * Never returns null, because an unset field is given defaultPolicy and keeps it.
     */
    public FragmentFactory getPolicy() {
        if (policy == null) {
            policy = defaultPolicy;
        }
        return policy;
    }

    public abstract Fragment a(String name);

    public abstract FragmentTransaction a();

    public abstract void a(int id, int flags);

    public abstract void a(String name, int flags);

    public abstract void a(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    public abstract void a(b callbacks);

    public abstract void a(b callbacks, boolean recursive);

    public abstract boolean b();

    public abstract int c();

    public abstract List<Fragment> e();

    public abstract void f();

    public abstract boolean g();

    /**
     * All hooks do nothing by default, so a subclass overrides only the ones it needs.
     */
    public abstract static class b {
        public void a(qa manager, Fragment fragment) {
        }

        public void a(qa manager, Fragment fragment, Context context) {
        }

        public void a(qa manager, Fragment fragment, Bundle bundle) {
        }

        public void a(qa manager, Fragment fragment, View view, Bundle bundle) {
        }

        public void b(qa manager, Fragment fragment) {
        }

        public void b(qa manager, Fragment fragment, Context context) {
        }

        public void b(qa manager, Fragment fragment, Bundle bundle) {
        }

        public void c(qa manager, Fragment fragment) {
        }

        public void c(qa manager, Fragment fragment, Bundle bundle) {
        }

        public void d(qa manager, Fragment fragment) {
        }

        public void d(qa manager, Fragment fragment, Bundle bundle) {
        }

        public void e(qa manager, Fragment fragment) {
        }

        public void f(qa manager, Fragment fragment) {
        }

        public void g(qa manager, Fragment fragment) {
        }
    }

    public interface c {
        void a();
    }

    public interface a {
    }
}
