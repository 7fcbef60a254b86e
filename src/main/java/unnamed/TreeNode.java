package unnamed;

import java.util.HashSet;

/**
 * Nodes must form an acyclic tree, because deactivate recurses through children without a visited
 * check.
 */
public class TreeNode {
    public HashSet<TreeNode> children;
    public int state;

    public TreeNode() {
        children = new HashSet<TreeNode>(2);
        state = NOT_ACTIVATED;
    }

    public static final int NOT_ACTIVATED = 0;
    public static final int ACTIVATED = 1;

    // Override onActivate to do additional operations
    public void onActivate() {}

    public void addChild(TreeNode n) {
        children.add(n);
    }

    // should be overriden if additional resources need to be
    // deactivated
    public void deactivate() {
        state = NOT_ACTIVATED;
        for (TreeNode n : children) {
            n.deactivate();
        }
    }

    public boolean isActive() {
        return state == ACTIVATED;
    }

    /**
     * Children are dropped without being deactivated.
     */
    public void reset() {
        state = NOT_ACTIVATED;
        children.clear();
    }

    // marks this node active and notifies each child through onActivate
    public void activate() {
        state = ACTIVATED;
        for (TreeNode n : children) {
            n.onActivate();
        }
    }
}
