/*
 * Measures a constraint container without the full solver when bit 32 of its optimization flags is
 * set. measureWidgetGroup splits the children into groups of widgets joined by anchors that do not
 * point at the root, and gets each group's extent per orientation by walking the dependency chains
 * that linkAnchor registers. It fixes any wrap-content side of the container to the largest
 * extent, then places the widgets that stayed resolved. Widgets that fail a check go through
 * invalidateWidget, which clears the container's measuring flag; when the container wraps content
 * this also aborts grouping and falls back to a single group built from the children list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ConstraintLayoutSolver2
{
    public static void measureWidgetGroup(ConstraintLayoutSolver container) {
        int optimizationLevel = container.getOptimizationFlags();
        // Without bit 32 the shortcut is skipped and only the single-group fallback is set up.
        if ((optimizationLevel & 32) != 32) {
            resetGroups(container);
            return;
        }
        // measuring starts true and invalidateWidget clears it as soon as any child fails a check,
        // so it stays true only if no widget was invalidated.
        container.measuring = true;
        container.hasFixedBounds = false;
        container.fixedWidthSet = false;
        container.fixedHeightSet = false;
        List<ConstraintWidget> children = container.children;
        List<WidgetGroup> groups = container.groups;
        boolean containerWrapWidth = container.getWidthBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        boolean containerWrapHeight = container.getHeightBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        // When either side wraps content, addWidgetToGroup returns false for every widget it would
        // invalidate, and that aborts the grouping below.
        boolean dimensionDependent = containerWrapWidth || containerWrapHeight;
        // Old grouping and per-widget state are cleared first, because createGroup is only called
        // for widgets whose group is null and stale groups would otherwise be reused.
        groups.clear();
        for (ConstraintWidget widget : children) {
            widget.group = null;
            widget.measured = false;
            widget.resetSolverVariables();
        }
        Iterator<ConstraintWidget> it = children.iterator();
        while (it.hasNext()) {
            ConstraintWidget widget2 = it.next();
            // Each still-ungrouped child seeds a new group that absorbs everything reachable from
            // it, and children already pulled in by an earlier walk are skipped; one failure
            // discards all groups built so far.
            if (widget2.group == null && !createGroup(widget2, groups, dimensionDependent)) {
                resetGroups(container);
                container.measuring = false;
                return;
            }
        }
        int maxWidth = 0;
        int maxHeight = 0;
        // Orientation 0 gives widths and 1 gives heights, and the container extent is the largest
        // over all groups.
        for (WidgetGroup group : groups) {
            maxWidth = Math.max(maxWidth, computeGroupDimension(group, 0));
            maxHeight = Math.max(maxHeight, computeGroupDimension(group, 1));
        }
        // A wrap-content side becomes FIXED at the measured extent, e.g. groups 120 and 300 wide
        // give a container width of 300, and the fixed flags record it.
        if (containerWrapWidth) {
            container.setWidthBehaviour(ConstraintWidget.DimensionBehaviour.FIXED);
            container.setWidth(maxWidth);
            container.hasFixedBounds = true;
            container.fixedWidthSet = true;
            container.fixedWidth = maxWidth;
        }
        if (containerWrapHeight) {
            container.setHeightBehaviour(ConstraintWidget.DimensionBehaviour.FIXED);
            container.setHeight(maxHeight);
            container.hasFixedBounds = true;
            container.fixedHeightSet = true;
            container.fixedHeight = maxHeight;
        }
        // Positions are applied only after the container size is final, because far-side and
        // centered placement read the parent length.
        applyGroupPositions(groups, 0, container.getWidth());
        applyGroupPositions(groups, 1, container.getHeight());
    }

    /**
     * Fallback state: the group list is replaced by one group, at index 0, built from the children
     * list.
     */
    public static void resetGroups(ConstraintLayoutSolver container) {
        container.groups.clear();
        container.groups.add(0, new WidgetGroup(container.children));
    }

    /**
     * The new group joins the list before it is filled, so merges in addWidgetToGroup can remove
     * other groups from the same list; the result is false if the walk hit a widget that aborts
     * grouping.
     */
    public static boolean createGroup(ConstraintWidget current, List<WidgetGroup> groups, boolean dimensionDependent) {
        WidgetGroup group = new WidgetGroup(new ArrayList(), true);
        groups.add(group);
        return addWidgetToGroup(current, group, groups, dimensionDependent);
    }

    /**
     * Recursively pulls current and every widget linked to it through non-root anchors or helper
     * membership into group, returning false to abort; a null widget counts as success, so helper
     * entries and anchor owners can be passed without checks.
     */
    public static boolean addWidgetToGroup(ConstraintWidget current, WidgetGroup group, List<WidgetGroup> groups, boolean dimensionDependent) {
        if (current == null) {
            return true;
        }
        current.visited = false;
        // The root is cast to the container type, so the widget tree's root must be a
        // ConstraintLayoutSolver.
        ConstraintLayoutSolver container = (ConstraintLayoutSolver) current.getRoot();
        WidgetGroup currentGroup = current.group;
        if (currentGroup == null) {
            current.resolved = true;
            group.widgets.add(current);
            current.group = group;
            // A widget with no connections at all is invalidated: it stays in the group but is
            // unresolved, so chain walks count it as 0 and positioning skips it.
            if (current.left.target == null && current.right.target == null && current.top.target == null && current.bottom.target == null && current.baseline.target == null && current.center.target == null) {
                invalidateWidget(container, current, group);
                if (dimensionDependent) {
                    return false;
                }
            }
            // Constrained on both vertical sides: this always fails when wrapping, and otherwise
            // the widget is invalidated unless both targets are the root.
            if (current.top.target != null && current.bottom.target != null) {
                container.getHeightBehaviour();
                if (dimensionDependent) {
                    invalidateWidget(container, current, group);
                    return false;
                }
                if (current.top.target.owner != current.getRoot() || current.bottom.target.owner != current.getRoot()) {
                    invalidateWidget(container, current, group);
                }
            }
            if (current.left.target != null && current.right.target != null) {
                container.getWidthBehaviour();
                if (dimensionDependent) {
                    invalidateWidget(container, current, group);
                    return false;
                }
                if (current.left.target.owner != current.getRoot() || current.right.target.owner != current.getRoot()) {
                    invalidateWidget(container, current, group);
                }
            }
            // Exactly one MATCH_CONSTRAINT side with a non-zero ratio is derived from the other
            // side, e.g. height 100, ratio 2 and side 0 give width 200; if both sides are
            // MATCH_CONSTRAINT, or one is without a ratio, the widget is invalidated.
            if (((current.getWidthBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) ^ (current.getHeightBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT)) && current.dimensionRatio != 0.0f) {
                applyAspectRatio(current);
            } else if (current.getWidthBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT || current.getHeightBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                invalidateWidget(container, current, group);
                if (dimensionDependent) {
                    return false;
                }
            }
            // Horizontally unconstrained, or constrained only to the parent
            if ((current.left.target == null && current.right.target == null)
                    || (current.left.target != null && current.left.target.owner == current.parent && current.right.target == null)
                    || (current.right.target != null && current.right.target.owner == current.parent && current.left.target == null)
                    || (current.left.target != null && current.left.target.owner == current.parent && current.right.target != null && current.right.target.owner == current.parent)) {
                // Widgets centered on another anchor, guidelines and helpers are not collected,
                // and a widget can land in both the horizontal and the vertical list.
                if (current.center.target == null && !(current instanceof Guideline) && !(current instanceof ConstraintHelper)) {
                    group.horizontalGroupWidgets.add(current);
                }
            }
            // Vertically unconstrained, or constrained only to the parent
            if ((current.top.target == null && current.bottom.target == null)
                    || (current.top.target != null && current.top.target.owner == current.parent && current.bottom.target == null)
                    || (current.bottom.target != null && current.bottom.target.owner == current.parent && current.top.target == null)
                    || (current.top.target != null && current.top.target.owner == current.parent && current.bottom.target != null && current.bottom.target.owner == current.parent)) {
                // The vertical list also leaves out widgets with a baseline connection.
                if (current.center.target == null && current.baseline.target == null && !(current instanceof Guideline) && !(current instanceof ConstraintHelper)) {
                    group.verticalGroupWidgets.add(current);
                }
            }
            // A helper is always invalidated, yet the widgets it references are walked into the
            // same group, and an aborted walk in any of them aborts this one.
            if (current instanceof ConstraintHelper) {
                invalidateWidget(container, current, group);
                if (dimensionDependent) {
                    return false;
                }
                ConstraintHelper helper = (ConstraintHelper) current;
                for (int i = 0; i < helper.count; i++) {
                    if (!addWidgetToGroup(helper.widgets[i], group, groups, dimensionDependent)) {
                        return false;
                    }
                }
            }
            // Each anchor pointing at a non-root widget pulls that widget into this group, so the
            // group becomes the whole component linked this way; non-CENTER anchors also register
            // a dependency, while a CENTER one invalidates the widget, and outside wrap mode its
            // target is still added.
            int numAnchors = current.anchors.length;
            for (int i2 = 0; i2 < numAnchors; i2++) {
                ConstraintAnchor anchor = current.anchors[i2];
                ConstraintAnchor target = anchor.target;
                if (target != null && target.owner != current.getRoot()) {
                    if (anchor.connectionType == ConstraintAnchor.ConnectionType.CENTER) {
                        invalidateWidget(container, current, group);
                        if (dimensionDependent) {
                            return false;
                        }
                    } else {
                        linkAnchor(anchor);
                    }
                    if (!addWidgetToGroup(anchor.target.owner, group, groups, dimensionDependent)) {
                        return false;
                    }
                }
            }
            return true;
        } else if (currentGroup == group) {
            return true;
        } else {
            group.widgets.addAll(currentGroup.widgets);
            group.horizontalGroupWidgets.addAll(current.group.horizontalGroupWidgets);
            group.verticalGroupWidgets.addAll(current.group.verticalGroupWidgets);
            if (!current.group.wrapContent) {
                group.wrapContent = false;
            }
            groups.remove(current.group);
            for (ConstraintWidget c : current.group.widgets) {
                c.group = group;
            }
            return true;
        }
    }

    /**
     * Marks a widget as not handled by this pass: its group loses wrapContent, the whole container
     * stops measuring, and the widget becomes unresolved, so chain sizes treat it as 0 and
     * applyGroupPositions skips it.
     */
    public static void invalidateWidget(ConstraintLayoutSolver container, ConstraintWidget current, WidgetGroup group) {
        group.wrapContent = false;
        container.measuring = false;
        current.resolved = false;
    }

    /**
     * Orientation 0 reads anchors 0 and 1, orientation 1 anchors 2 and 3. A widget whose end
     * anchor alone is connected is walked with leftToRight false. The longest chain is stored in
     * groupIds[orientation] and returned, and an empty list gives 0.
     */
    public static int computeGroupDimension(WidgetGroup group, int orientation) {
        int offset = orientation * 2;
        List<ConstraintWidget> groupWidgets = group.getGroupWidgets(orientation);
        int maxSize = 0;
        int groupCount = groupWidgets.size();
        for (int i = 0; i < groupCount; i++) {
            ConstraintWidget start = groupWidgets.get(i);
            ConstraintAnchor startAnchor = start.anchors[offset];
            ConstraintAnchor endAnchor = start.anchors[offset + 1];
            boolean leftToRight = endAnchor.target == null || (startAnchor.target != null && endAnchor.target != null);
            int chainSize = computeChainSize(start, orientation, leftToRight, 0);
            maxSize = Math.max(maxSize, chainSize);
        }
        group.groupIds[orientation] = maxSize;
        return maxSize;
    }

    /**
     * Returns the extent of the chain from widget onward and sets frames along the way. offset is
     * where the widget's start side sits, and dependents on the start, end and (vertically)
     * baseline nodes are walked with their own offsets, the largest reach winning. Example: width
     * 100, start margin 8, no centering or dependents and dir 1 give endSize 100 and a result of 8
     * + 100 = 108.
     */
    public static int computeChainSize(ConstraintWidget widget, int orientation, boolean leftToRight, int offset) {
        // Invalidated widgets contribute nothing and are not positioned.
        if (!widget.resolved) {
            return 0;
        }
        boolean hasBaseline = widget.baseline.target != null && orientation == 1;
        int sizeLeft;
        int sizeRight;
        int startIndex;
        int endIndex;
        // sizeLeft and sizeRight split the height at the baseline distance, and the split is
        // reversed when leftToRight is false.
        if (leftToRight) {
            sizeLeft = widget.getBaselineDistance();
            sizeRight = widget.getHeight() - widget.getBaselineDistance();
            startIndex = orientation * 2;
            endIndex = startIndex + 1;
        } else {
            sizeLeft = widget.getHeight() - widget.getBaselineDistance();
            sizeRight = widget.getBaselineDistance();
            endIndex = orientation * 2;
            startIndex = endIndex + 1;
        }
        int dir;
        if (widget.anchors[endIndex].target != null && widget.anchors[startIndex].target == null) {
            // Only the end side is connected: walk the chain backwards
            int swap = startIndex;
            startIndex = endIndex;
            endIndex = swap;
            dir = -1;
        } else {
            dir = 1;
        }
        // With a baseline connection, offset marks the baseline, so the widget's start moves back
        // by sizeLeft.
        int startOffset = hasBaseline ? offset - sizeLeft : offset;
        int margin = widget.anchors[startIndex].getMargin() * dir + computeCenterOffset(widget, orientation);
        int start = startOffset + margin;
        int size = (orientation == 0 ? widget.getWidth() : widget.getHeight()) * dir;
        int maxStart = 0;
        // Dependents of the start anchor begin at this widget's start, and dependents of the end
        // anchor begin at start + size.
        for (DependencyNode startRefNode : (HashSet<DependencyNode>) (HashSet) widget.anchors[startIndex].getResolutionNode().dependents) {
            maxStart = Math.max(maxStart, computeChainSize(startRefNode.anchor.owner, orientation, leftToRight, start));
        }
        int maxEnd = 0;
        for (DependencyNode endRefNode : (HashSet<DependencyNode>) (HashSet) widget.anchors[endIndex].getResolutionNode().dependents) {
            maxEnd = Math.max(maxEnd, computeChainSize(endRefNode.anchor.owner, orientation, leftToRight, size + start));
        }
        int endSize;
        // With a baseline the reach is measured from the baseline, so the part above it is
        // subtracted on the start side and the part below it is added on the end side.
        if (hasBaseline) {
            maxStart -= sizeLeft;
            endSize = maxEnd + sizeRight;
        } else {
            endSize = maxEnd + (orientation == 0 ? widget.getWidth() : widget.getHeight()) * dir;
        }
        int baselineSize;
        if (orientation == 1) {
            int maxBaseline = 0;
            for (DependencyNode baselineRefNode : (HashSet<DependencyNode>) (HashSet) widget.baseline.getResolutionNode().dependents) {
                if (dir == 1) {
                    maxBaseline = Math.max(maxBaseline, computeChainSize(baselineRefNode.anchor.owner, orientation, leftToRight, sizeLeft + start));
                } else {
                    maxBaseline = Math.max(maxBaseline, computeChainSize(baselineRefNode.anchor.owner, orientation, leftToRight, sizeRight * dir + start));
                }
            }
            // Baseline dependents of a widget that is not itself baseline-attached are offset by
            // the distance from its start to its baseline.
            if (widget.baseline.getResolutionNode().dependents.size() > 0 && !hasBaseline) {
                baselineSize = dir == 1 ? maxBaseline + sizeLeft : maxBaseline - sizeRight;
            } else {
                baselineSize = maxBaseline;
            }
        } else {
            baselineSize = 0;
        }
        int result = margin + Math.max(maxStart, Math.max(endSize, baselineSize));
        // Backward walks span toward lower coordinates, e.g. start 300 and width 100 with dir -1
        // give a frame from 200 to 300.
        int frameStart = dir == -1 ? start + size : start;
        int frameEnd = dir == -1 ? start : start + size;
        // Forward walks set the start and the frame directly; the other direction passes the
        // widget to its group's setPosition and sets only the position.
        if (leftToRight) {
            WidgetRunUtil.setStart(widget, orientation, frameStart);
            widget.setFrame(frameStart, frameEnd, orientation);
        } else {
            widget.group.setPosition(widget, orientation);
            widget.setPosition(frameStart, orientation);
        }
        if (widget.getDimensionBehaviour(orientation) == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && widget.dimensionRatio != 0.0f) {
            widget.group.setPosition(widget, orientation);
        }
        if (widget.anchors[startIndex].target != null && widget.anchors[endIndex].target != null) {
            ConstraintWidget dependentParent = widget.getRoot();
            if (widget.anchors[startIndex].target.owner == dependentParent && widget.anchors[endIndex].target.owner == dependentParent) {
                widget.group.setPosition(widget, orientation);
            }
        }
        return result;
    }

    /**
     * Registers the anchor's resolution node as a dependent of its target's node, which
     * computeChainSize later walks; an unconnected anchor is ignored, and for two anchors
     * targeting each other neither is registered.
     */
    public static void linkAnchor(ConstraintAnchor anchor) {
        DependencyNode node = anchor.getResolutionNode();
        ConstraintAnchor target = anchor.target;
        if (target != null && target.target != anchor) {
            ConstraintAnchor targetAnchor = anchor.target;
            targetAnchor.getResolutionNode().addDependent(node);
        }
    }

    /**
     * Positions each resolved widget in each group's set for the orientation, against
     * parentLength, the container's final width or height.
     */
    public static void applyGroupPositions(List<WidgetGroup> groups, int orientation, int parentLength) {
        int groupCount = groups.size();
        for (int i = 0; i < groupCount; i++) {
            WidgetGroup group = groups.get(i);
            for (ConstraintWidget widget : group.getGroupSet(orientation)) {
                if (widget.resolved) {
                    applyWidgetPosition(widget, orientation, parentLength);
                }
            }
        }
    }

    /**
     * Both sides connected sets the start to the centering offset plus the start margin; a
     * MATCH_CONSTRAINT side with a ratio derives its length and ties its end node to its start
     * node; anything else is placed back from the far edge.
     */
    public static void applyWidgetPosition(ConstraintWidget widget, int orientation, int parentLength) {
        int index1 = orientation * 2;
        ConstraintAnchor start = widget.anchors[index1];
        ConstraintAnchor end = widget.anchors[index1 + 1];
        if (start.target != null && end.target != null) {
            int center = computeCenterOffset(widget, orientation);
            WidgetRunUtil.setStart(widget, orientation, center + start.getMargin());
        } else if (widget.dimensionRatio != 0.0f && widget.getDimensionBehaviour(orientation) == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            int dimension = applyAspectRatio(widget);
            int x = (int) widget.anchors[index1].getResolutionNode().offset;
            end.getResolutionNode().target = start.getResolutionNode();
            end.getResolutionNode().offset = dimension;
            end.getResolutionNode().resolutionState = 1;
            widget.setFrame(x, x + dimension, orientation);
        } else {
            // e.g. parentLength 1000, offset 50 and length 200 give a frame from 750 to 950.
            int startF = parentLength - widget.getOffset(orientation);
            int endF = startF - widget.getLength(orientation);
            widget.setFrame(endF, startF, orientation);
            WidgetRunUtil.setStart(widget, orientation, endF);
        }
    }

    /**
     * Centering applies only when both anchors target the parent, and otherwise the result is 0.
     * The free space left after margins and size is scaled by the bias and truncated, e.g. parent
     * 1000, margins 10 and 10, size 200 and bias 0.5 give 390.
     */
    public static int computeCenterOffset(ConstraintWidget widget, int orientation) {
        int index1 = orientation * 2;
        ConstraintAnchor start = widget.anchors[index1];
        ConstraintAnchor end = widget.anchors[index1 + 1];
        if (start.target == null || start.target.owner != widget.parent || end.target == null || end.target.owner != widget.parent) {
            return 0;
        }
        int parentSize = widget.parent.getLength(orientation);
        float bias = orientation == 0 ? widget.horizontalBias : widget.verticalBias;
        int wrapSize = widget.getLength(orientation);
        return (int) ((parentSize - start.getMargin() - end.getMargin() - wrapSize) * bias);
    }

    /**
     * Sets and returns the MATCH_CONSTRAINT side from the other side and dimensionRatio, truncated
     * to int. Width wins when both sides match constraints, and -1 means neither does. Example:
     * height 100 and ratio 2 give width 200 with dimensionRatioSide 0 and 50 otherwise. Both
     * callers call it only with a non-zero ratio.
     */
    public static int applyAspectRatio(ConstraintWidget widget) {
        if (widget.getWidthBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            int dim2 = (int) (widget.dimensionRatioSide == 0 ? widget.getHeight() * widget.dimensionRatio : widget.getHeight() / widget.dimensionRatio);
            widget.setWidth(dim2);
            return dim2;
        } else if (widget.getHeightBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            int dim3 = (int) (widget.dimensionRatioSide == 1 ? widget.getWidth() * widget.dimensionRatio : widget.getWidth() / widget.dimensionRatio);
            widget.setHeight(dim3);
            return dim3;
        } else {
            return -1;
        }
    }
}
