/*
 * Barrier helper for a constraint solver that places one edge of itself at the extreme of the
 * matching edges of its referenced widgets. barrierType selects that edge as an index into
 * anchors. There are two ways to place it. applyConstraints adds inequalities and equalities to a
 * linear system. When the parent has optimization flag 2, updateConstraints instead links the
 * widgets' resolution nodes to the barrier's node, and resolve then computes the offset directly
 * from the nodes collected in resolutionNodes.
 */
package unnamed;

import java.util.ArrayList;

public class ConstraintBarrier extends ConstraintHelper {

    /**
     * When false, widgets that are not visible are skipped in the solver loops and in node
     * collection.
     */
    public boolean allowsGone = true;
    /**
     * Index into anchors as set in applyConstraints: 0 left, 1 top, 2 right, 3 bottom; other
     * values create the variables and then add nothing.
     */
    public int barrierType = 0;
    /**
     * Rebuilt by updateConstraints and read by resolve; reset empties it.
     */
    public ArrayList<DependencyNode> resolutionNodes = new ArrayList<>(4);


    /**
     * Creates solver variables for all four of its own anchors before the type check, so they
     * exist even when barrierType is out of range.
     */
    @Override
    public void applyConstraints(LinearSystem2 linearSystem) {
        anchors[0] = left;
        anchors[2] = right;
        anchors[1] = top;
        anchors[3] = bottom;
        for (int i = 0; i < anchors.length; i++) {
            anchors[i].solverVariable = linearSystem.createObjectVariable(anchors[i]);
        }
        if (barrierType < 0 || barrierType >= 4) {
            return;
        }
        ConstraintAnchor anchor = anchors[barrierType];
        boolean isFixed = false;
        // isFixed turns true as soon as one counted widget uses MATCH_CONSTRAINT in the dimension
        // tied to the type: horizontal for 0 and 1, vertical for 2 and 3.
        for (int i = 0; i < widgetCount; i++) {
            ConstraintWidget widget = widgets[i];
            if (!allowsGone && !widget.isVisible()) {
                continue;
            }
            if (((barrierType == 0 || barrierType == 1)
                    && widget.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT)
                    || ((barrierType == 2 || barrierType == 3)
                    && widget.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT)) {
                isFixed = true;
                break;
            }
        }

        // A WRAP_CONTENT parent dimension in that same direction forces isFixed back to false.
        if (((barrierType == 0 || barrierType == 1)
                && getWidget().getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT)
                || ((barrierType == 2 || barrierType == 3)
                && getWidget().getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT)) {
            isFixed = false;
        }

        for (int i = 0; i < widgetCount; i++) {
            ConstraintWidget widget = widgets[i];
            if (!allowsGone && !widget.isVisible()) {
                continue;
            }
            SolverVariable v = linearSystem.createObjectVariable(widget.anchors[barrierType]);
            widget.anchors[barrierType].solverVariable = v;
            // Types 0 and 2 keep the barrier edge lower than each widget edge, and types 1 and 3
            // keep it greater; isFixed is passed on to each constraint.
            if (barrierType == 0 || barrierType == 2) {
                linearSystem.addLowerThan(anchor.solverVariable, v, isFixed);
            } else {
                linearSystem.addGreaterThan(anchor.solverVariable, v, isFixed);
            }
        }

        // Each branch ties the barrier's paired edge to its chosen edge at strength 6; unless
        // isFixed is set, it also pulls that edge to the matching parent edge at the weaker
        // strength 5.
        if (barrierType == 0) {
            linearSystem.addEquality(top.solverVariable, left.solverVariable, 0, 6);
            if (isFixed) {
                return;
            }
            linearSystem.addEquality(left.solverVariable,
                    parentWidget.top.solverVariable, 0, 5);
            return;
        } else if (barrierType == 1) {
            linearSystem.addEquality(left.solverVariable, top.solverVariable, 0, 6);
            if (isFixed) {
                return;
            }
            linearSystem.addEquality(left.solverVariable,
                    parentWidget.left.solverVariable, 0, 5);
            return;
        } else if (barrierType == 2) {
            linearSystem.addEquality(bottom.solverVariable, right.solverVariable, 0, 6);
            if (isFixed) {
                return;
            }
            linearSystem.addEquality(right.solverVariable,
                    parentWidget.bottom.solverVariable, 0, 5);
            return;
        } else if (barrierType == 3) {
            linearSystem.addEquality(right.solverVariable, bottom.solverVariable, 0, 6);
            if (isFixed) {
                return;
            }
            linearSystem.addEquality(right.solverVariable,
                    parentWidget.right.solverVariable, 0, 5);
            return;
        }
    }

    public boolean isAllowsGone() {
        return allowsGone;
    }

    /**
     * Reports visible whatever its own state.
     */
    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        resolutionNodes.clear();
    }


    /**
     * Needs a parent that is a ConstraintLayoutSolver with optimization flag 2; otherwise nothing
     * is linked, and resolve finds no nodes to read.
     */
    @Override
    public void updateConstraints(int drivenDimension) {
        if (parentWidget == null) {
            return;
        }
        if (!((ConstraintLayoutSolver) parentWidget).hasOptimizationFlag(2)) {
            return;
        }
        DependencyNode barrierNode = null;
        switch (barrierType) {
            case 0:
                barrierNode = left.getResolutionNode();
                break;
            case 1:
                barrierNode = top.getResolutionNode();
                break;
            case 2:
                barrierNode = right.getResolutionNode();
                break;
            case 3:
                barrierNode = bottom.getResolutionNode();
                break;
        }
        if (barrierNode == null) {
            return;
        }
        // Marks the barrier's node with state 5 and resolves the opposite edges' nodes to no
        // target at offset 0.
        barrierNode.setState(5);
        if (barrierType == 0 || barrierType == 1) {
            right.getResolutionNode().resolve(null, 0);
            bottom.getResolutionNode().resolve(null, 0);
        } else {
            left.getResolutionNode().resolve(null, 0);
            top.getResolutionNode().resolve(null, 0);
        }
        // Each counted widget's edge node is collected and given the barrier node as a child, so
        // the barrier depends on every one of them.
        resolutionNodes.clear();
        for (int i = 0; i < widgetCount; i++) {
            ConstraintWidget widget = widgets[i];
            if (!allowsGone && !widget.isVisible()) {
                continue;
            }
            AnchorNode nodeParent = null;
            switch (barrierType) {
                case 0:
                    nodeParent = widget.left.getResolutionNode();
                    break;
                case 1:
                    nodeParent = widget.top.getResolutionNode();
                    break;
                case 2:
                    nodeParent = widget.right.getResolutionNode();
                    break;
                case 3:
                    nodeParent = widget.bottom.getResolutionNode();
                    break;
            }
            if (nodeParent != null) {
                resolutionNodes.add(nodeParent);
                nodeParent.addChild(barrierNode);
            }
        }
    }

    /**
     * Types 0 and 2 start at Float.MAX_VALUE and keep the smallest resolved offset; types 1 and 3
     * start at 0 and keep the largest. For offsets 40, 15 and 70, type 0 yields 15 and type 1
     * yields 70, each with that node's target.
     */
    @Override
    public void resolve() {
        DependencyNode target = null;
        float value = 0;
        switch (barrierType) {
            case 0: {
                target = left.getResolutionNode();
                value = Float.MAX_VALUE;
                break;
            }
            case 1: {
                target = top.getResolutionNode();
                value = 0;
                break;
            }
            case 2: {
                target = right.getResolutionNode();
                value = Float.MAX_VALUE;
                break;
            }
            case 3: {
                target = bottom.getResolutionNode();
                value = 0;
                break;
            }
        }
        if (target == null) {
            return;
        }
        float baseValue = value;
        DependencyNode to = null;
        int count = resolutionNodes.size();
        for (int i = 0; i < count; i++) {
            DependencyNode node = resolutionNodes.get(i);
            // Stops without resolving if any collected node is still unresolved; with no nodes,
            // the start value is used with a null target.
            if (node.state != 1) {
                return;
            }
            switch (barrierType) {
                case 0:
                case 2:
                    if (node.resolvedOffset < baseValue) {
                        baseValue = node.resolvedOffset;
                        to = node.resolvedTarget;
                    }
                    break;
                case 1:
                case 3:
                default:
                    if (node.resolvedOffset > baseValue) {
                        baseValue = node.resolvedOffset;
                        to = node.resolvedTarget;
                    }
                    break;
            }
        }
        if (LinearSystem2.getMetrics() != null) {
            LinearSystem2.getMetrics().solveCount++;
        }
        // The barrier node takes the chosen target and offset, and its paired edge is resolved to
        // the same values.
        target.resolvedTarget = to;
        target.resolvedOffset = baseValue;
        target.resolve();
        switch (barrierType) {
            case 0:
                top.getResolutionNode().resolve(to, baseValue);
                break;
            case 1:
                left.getResolutionNode().resolve(to, baseValue);
                break;
            case 2:
                bottom.getResolutionNode().resolve(to, baseValue);
                break;
            case 3:
                right.getResolutionNode().resolve(to, baseValue);
                break;
        }
    }

    public void setAllowsGone(boolean allowsGone) {
        this.allowsGone = allowsGone;
    }

    /**
     * No range check here; an out-of-range type makes applyConstraints, updateConstraints and
     * resolve return early.
     */
    public void setBarrierType(int barrierType) {
        this.barrierType = barrierType;
    }
}
