/*
 * Snapshots four int values and one ItemState per element of an a5's c() list when built, and
 * save() writes them back to an a5 through s, t, p and h. restore() works the other way,
 * refreshing the snapshot's fields from the a5. Each ItemState is tied to its widget entry through
 * the key reference.h().
 */
package unnamed;

import java.util.ArrayList;

public class ViewState {
   public int scrollX,scrollY;
    public int zoom,mode;

    public ArrayList<ItemState> items = new ArrayList<ItemState>();

    /**
     * save() passes reference.h() to widget.a and calls a(parent, size, strength, flags) on the
     * result; restore() sets reference to widget.a(reference.h()) and copies the fields from it.
     */
    static public class ItemState {
        public z4 reference;
        public z4 parent;
        public int size;
        public z4.c  strength;
        public int flags;
        public ItemState(z4 a) {
            reference = a;
            parent = a.g();
            size = a.b();
            strength = a.f();
            flags = a.a();
        }
        public void save(a5 widget) {
            widget.a(reference.h())
                .a(parent, size, strength, flags);
        }
        public void restore(a5 widget) {
            reference = widget.a(reference.h());
            if (reference != null) {
                parent = reference.g();
                size = reference.b();
                strength = reference.f();
                flags = reference.a();
            } else {
                parent = null;
                size = 0;
                strength = z4.c.STRONG;
                flags = 0;
            }
        }
    }

    /**
     * The four ints come from w(), x(), t() and j(), and the items keep the order of c().
     */
    public ViewState(a5 widget) {
            scrollX = widget.w();
            scrollY = widget.x();
            zoom = widget.t();
            mode = widget.j();
            ArrayList<z4> anchors = widget.c();
            int len = anchors.size();
            for (int i = 0; i < len; i++) {
                z4 a = anchors.get(i);
                items.add(new ItemState(a));
            }
    }
    public void save(a5 widget) {
        widget.s(scrollX);
        widget.t(scrollY);
        widget.p(zoom);
        widget.h(mode);

        int len = items.size();
        for (int i = 0; i < len; i++) {
            ItemState item = items.get(i);
            item.save(widget);
        }
    }
    /**
     * Only this object's fields change here and nothing is written to the widget, so save() is
     * needed to apply a snapshot.
     */
    public void restore(a5 widget) {
        scrollX = widget.w();
        scrollY = widget.x();
        zoom = widget.t();
        mode = widget.j();
        int len = items.size();
        for (int i = 0; i < len; i++) {
            ItemState item = items.get(i);
            item.restore(widget);
        }
    }
}
