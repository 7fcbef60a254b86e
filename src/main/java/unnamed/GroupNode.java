package unnamed;

import java.util.ArrayList;

/**
 * A Group of ConstraintWidget that is treated as a single entity
 */
public class GroupNode extends ConstraintWidget {
  /**
   * Parent links are kept in step by addChild and removeChild.
   */
  public ArrayList<ConstraintWidget> children = new ArrayList<>();

  @Override
  public void reset() {
    children.clear();
    super.reset();
  }

  /**
   * Resolve this group node
   */
  @Override
  public void resolve() {
    super.resolve();
    if (children == null) {
      return;
    }
    int count = children.size();
    for (int i = 0; i < count; i++) {
      ConstraintWidget widget = children.get(i);
      // Each child's origin is set to this group's draw position before the child resolves.
      widget.setOrigin(getDrawX(), getDrawY());
      // Nested ConstraintLayoutSolver children are positioned but not resolved here.
      if (!(widget instanceof ConstraintLayoutSolver)) {
        widget.resolve();
      }
    }
  }

  /**
   * Find the root of this constraint group
   *
   * @return the root, or null
   */
  public ConstraintLayoutSolver findRoot() {
    // Returns the outermost ConstraintLayoutSolver. That is this node if no ancestor is one, or
    // null if none exists.
    ConstraintWidget node = getParent();
    ConstraintLayoutSolver root = null;
    if (this instanceof ConstraintLayoutSolver) {
      root = (ConstraintLayoutSolver) this;
    }
    while (node != null) {
      ConstraintWidget parent = node.getParent();
      if (node instanceof ConstraintLayoutSolver) {
        root = (ConstraintLayoutSolver) node;
      }
      node = parent;
    }
    return root;
  }

  /**
   * Refreshes all the children sizes, flattening the hierarchy
   */
  public void refreshAll() {
    // Recurses only into GroupNode children. Other children are handled by resolve().
    resolve();
    if (children == null) {
      return;
    }
    int count = children.size();
    for (int i = 0; i < count; i++) {
      ConstraintWidget widget = children.get(i);
      if (widget instanceof GroupNode) {
        ((GroupNode) widget).refreshAll();
      }
    }
  }

  /**
   * Remove all the children
   */
  public void removeAllChildren() {
    children.clear();
  }

  @Override
  public void addToSolver(LinearSystem system) {
    // This node goes into the solver before its children.
    super.addToSolver(system);

    int count = children.size();
    for (int i = 0; i < count; i++) {
      ConstraintWidget container = children.get(i);
      container.addToSolver(system);
    }
  }

  /**
   * Add a child to this group
   *
   * @param widget the child to add
   */
  public void addChild(ConstraintWidget widget) {
    // The old parent must be a GroupNode, or the cast fails. Re-adding an existing child removes
    // its earlier entry, so it ends up at the end of the list.
    children.add(widget);
    if (widget.getParent() != null) {
      GroupNode group = (GroupNode) widget.getParent();
      group.removeChild(widget);
    }
    widget.setParent(this);
  }

  /**
   * Remove a child from the group
   *
   * @param widget the child to remove
   */
  public void removeChild(ConstraintWidget widget) {
    children.remove(widget);
    widget.setParent((ConstraintWidget) null);
  }

  /**
   * @see ConstraintWidget#setOrigin
   */
  @Override
  public void setOrigin(int x, int y) {
    super.setOrigin(x, y);

    int count = children.size();
    for (int i = 0; i < count; i++) {
      ConstraintWidget widget = children.get(i);
      widget.setOrigin(getDrawX(), getDrawY());
    }
  }
}
