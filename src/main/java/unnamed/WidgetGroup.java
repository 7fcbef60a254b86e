/*
 * Orders and positions a list of a5 items. getOrderedWidgets walks depth first from each item
 * whose b0 is false, through e5 members and the d_3 targets of each A entry, caches the order, and
 * stores the items it never reached in unresolvedWidgets. resolveUnresolved then runs resolve on
 * those items, which sets each b0 item's horizontal and vertical span from the item it points at,
 * resolving that item first. The horizontal and vertical sets and lists are reached by index 0 and
 * 1.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WidgetGroup {

    public boolean wrapContent = false;
    public List<a5> widgets;

    public int horizontalGroup = -1;
    public int verticalGroup = -1;

    /**
     * Copies -1 and -1 at construction; later writes to horizontalGroup or verticalGroup do not
     * change this array.
     */
    public final int[] groupIds = {horizontalGroup, verticalGroup};

    public List<a5> horizontalGroupWidgets = new ArrayList<>();
    public List<a5> verticalGroupWidgets = new ArrayList<>();

    public HashSet<a5> horizontalSet = new HashSet<>();
    public HashSet<a5> verticalSet = new HashSet<>();

    public List<a5> orderedWidgets = new ArrayList<>();

    public List<a5> unresolvedWidgets = new ArrayList<>();

    public WidgetGroup(List<a5> widgets) {
        this.widgets = widgets;
    }

    public WidgetGroup(List<a5> widgets, boolean z) {
        this.widgets = widgets;
        this.wrapContent = z;
    }

    /**
     * Index 0 is horizontal and 1 is vertical; any other index returns null.
     */
    public List<a5> getGroupWidgets(int i) {
        if (i == 0) {
            return horizontalGroupWidgets;
        }
        if (i == 1) {
            return verticalGroupWidgets;
        }
        return null;
    }

    public Set<a5> getGroupSet(int i) {
        if (i == 0) {
            return horizontalSet;
        }
        if (i == 1) {
            return verticalSet;
        }
        return null;
    }

    /**
     * Indexes other than 0 and 1 are ignored.
     */
    public void addToGroup(a5 constraintWidget, int i) {
        if (i == 0) {
            horizontalSet.add(constraintWidget);
        } else if (i == 1) {
            verticalSet.add(constraintWidget);
        }
    }

    /**
     * Only meaningful after getOrderedWidgets has filled unresolvedWidgets.
     */
    public void resolveUnresolved() {
        int size = unresolvedWidgets.size();
        for (int i = 0; i < size; i++) {
            resolve(unresolvedWidgets.get(i));
        }
    }

    public List<a5> getOrderedWidgets() {
        // The order is computed once; orderedWidgets has to be cleared to force a new walk.
        if (!orderedWidgets.isEmpty()) {
            return orderedWidgets;
        }
        int size = widgets.size();

        for (int i = 0; i < size; i++) {
            a5 constraintWidget = widgets.get(i);
            if (!constraintWidget.b0) {
                visit((ArrayList<a5>) orderedWidgets, constraintWidget);
            }
        }
        // Every item the walk did not reach becomes unresolved.
        unresolvedWidgets.clear();
        unresolvedWidgets.addAll(widgets);
        unresolvedWidgets.removeAll(orderedWidgets);
        return orderedWidgets;
    }

    public final void visit(ArrayList<a5> arrayList, a5 constraintWidget) {
        // d0 marks an item as visited and is only set here, never cleared, so each item appears
        // once and a later walk skips items already marked.
        if (constraintWidget.d0) {
            return;
        }
        arrayList.add(constraintWidget);
        constraintWidget.d0 = true;
        // An item for which z() is true is added, but its links are not followed.
        if (constraintWidget.z()) {
            return;
        }
        int i = 0;
        if (constraintWidget instanceof e5) {
            e5 constraintHelper = (e5) constraintWidget;
            int i2 = constraintHelper.l0;
            for (int i3 = 0; i3 < i2; i3++) {
                visit(arrayList, constraintHelper.k0[i3]);
            }
        }
        int length = constraintWidget.A.length;
        while (i < length) {
            z4 constraintAnchor = constraintWidget.A[i];
            z4 constraintAnchor2 = constraintAnchor.d_3;
            // Follows each A entry's d_3 target to its b_3 item, unless that item equals l().
            if (!(constraintAnchor2 == null || constraintAnchor2 == null || constraintAnchor2.b_3 == constraintWidget.l())) {
                visit(arrayList, constraintAnchor2.b_3);
            }
            i++;
        }
    }

    public final void resolve(a5 constraintWidget) {
        int i;
        if (constraintWidget.b0 && !constraintWidget.z()) {
            // u's target is preferred over s's; through u the end is measured back from the
            // target, through s forward from it.
            boolean z = (constraintWidget.u.d_3 != null ? 1 : 0) != 0;
            z4 constraintAnchor = z ? constraintWidget.u.d_3 : constraintWidget.s.d_3;
            int i2;
            if (constraintAnchor != null) {
                if (!constraintAnchor.b_3.c0) {
                    resolve(constraintAnchor.b_3);
                }
                if (constraintAnchor.c_2 == z4.d.RIGHT) {
                    i = constraintAnchor.b_3.I + constraintAnchor.b_3.t();
                } else if (constraintAnchor.c_2 == z4.d.LEFT) {
                    i = (constraintAnchor.b_3).I;
                } else {
                    i = 0;
                }
            } else {
                i = 0;
            }
            if (z) {
                i -= constraintWidget.u.b();
            } else {
                i += constraintWidget.s.b() + constraintWidget.t();
            }
            constraintWidget.a(i - constraintWidget.t(), i);
            z4 constraintAnchor2 = constraintWidget.w.d_3;
            // A w target sets the vertical start to its J plus its Q minus this item's Q, with the
            // end F further on, and the v and t targets are not checked.
            if (constraintAnchor2 != null) {
                a5 constraintWidget2 = constraintAnchor2.b_3;
                if (!constraintWidget2.c0) {
                    resolve(constraintWidget2);
                }
                i2 = constraintWidget2.J + constraintWidget2.Q - constraintWidget.Q;
                constraintWidget.e(i2, constraintWidget.F + i2);
                constraintWidget.c0 = true;
            } else {
                boolean z2 = (constraintWidget.v.d_3 != null ? 1 : 0) != 0;
                z4 constraintAnchor3 = z2 ? constraintWidget.v.d_3 : constraintWidget.t.d_3;
                // Without a top or bottom target the horizontal end is carried over
                i2 = i;
                if (constraintAnchor3 != null) {
                    if (!constraintAnchor3.b_3.c0) {
                        resolve(constraintAnchor3.b_3);
                    }
                    // BOTTOM uses the target's J plus j(), TOP uses its J, and any other type
                    // keeps the carried value.
                    if (constraintAnchor3.c_2 == z4.d.BOTTOM) {
                        i2 = constraintAnchor3.b_3.J + constraintAnchor3.b_3.j();
                    } else if (constraintAnchor3.c_2 == z4.d.TOP) {
                        i2 = constraintAnchor3.b_3.J;
                    }
                }
                if (z2) {
                    i2 -= constraintWidget.v.b();
                } else {
                    i2 += constraintWidget.t.b() + constraintWidget.j();
                }
                constraintWidget.e(i2 - constraintWidget.j(), i2);
                // c0 marks the item as done, so later resolves that point at it do not recurse
                // into it again.
                constraintWidget.c0 = true;
            }
        }
    }
}
