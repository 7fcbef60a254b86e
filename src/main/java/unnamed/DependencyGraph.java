/*
 * Stores nodes with their outgoing edge lists in one map and orders them by depth-first search, so
 * each node comes after every node it has an edge to. Nodes must be added with addNode before
 * addEdge can link them. Edge lists come from a pool holding up to ten spare lists and go back to
 * it on clear. topologicalSort fills and returns a list owned by the graph, which the next sort
 * empties.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * This class represents a dependency graph that can be used to order
 * objects based on their dependencies by a topological sort.
 */
public final class DependencyGraph<T> {
    public final Pools.Pool<ArrayList<T>>
            listPool = new Pools.SimplePool<>(10);

    /**
     * A null value means the node has no outgoing edges. addNode inserts nodes this way, and
     * addEdge creates the list on first use.
     */
    public final SimpleArrayMap<T, ArrayList<T>> adjacency = new SimpleArrayMap<>();

    public final ArrayList<T> sortedNodes = new ArrayList<>();
    public final HashSet<T> visited = new HashSet<>();


    public void addNode(T node) {
        // Re-adding an existing node keeps its edges instead of resetting them to null.
        if (!adjacency.containsKey(node)) {
            adjacency.put(node, null);
        }
    }

    public boolean containsNode(T node) {
        return adjacency.containsKey(node);
    }

    public boolean hasIncomingEdge(T node) {
        int size = adjacency.size();
        for (int i = 0; i < size; i++) {
            ArrayList<T> edges = adjacency.valueAt(i);
            if (edges != null && edges.contains(node)) {
                return true;
            }
        }
        return false;
    }

    public List getEdges(T node) {
        return adjacency.get(node);
    }

    /**
     * Returns the nodes whose edge lists contain node, or null rather than an empty list when
     * there are none.
     */
    public List<T> getDependents(T node) {
        int size = adjacency.size();
        ArrayList<T> dependents = null;
        for (int i = 0; i < size; i++) {
            ArrayList<T> edges = adjacency.valueAt(i);
            if (edges != null && edges.contains(node)) {
                if (dependents == null) dependents = new ArrayList<>();
                dependents.add(adjacency.keyAt(i));
            }
        }
        return dependents;
    }

    public final ArrayList<T> obtainList() {
        // Reuses a pooled list when one is available and otherwise allocates a new one.
        ArrayList<T> list = listPool.acquire();
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Sort the current graph
     *
     * @return A list of sorted objects based on dependencies between each
     * object
     */
    public ArrayList<T> topologicalSort() {
        sortedNodes.clear();
        visited.clear();

        int size = adjacency.size();
        for (int i = 0; i < size; i++) {
            visit(adjacency.keyAt(i), sortedNodes, visited);
        }
        return sortedNodes;
    }

    public void addEdge(final T start, final T end) {
        if (!adjacency.containsKey(start) || !adjacency.containsKey(end)) {
            throw new IllegalArgumentException(
                    "All nodes must be present in the graph before being added as an edge");
        }

        ArrayList<T> edges = adjacency.get(start);
        if (edges == null) {
            edges = obtainList();
            adjacency.put(start, edges);
        }
        // Adding the same edge twice stores end twice. visit skips the second copy because end is
        // already in sortedNodes.
        edges.add(end);
    }

    public void clear() {
        int size = adjacency.size();
        // Lists return to the pool before the map is emptied. sortedNodes and visited are left as
        // they are.
        for (int i = 0; i < size; i++) {
            ArrayList<T> edges = adjacency.valueAt(i);
            if (edges != null) {
                recycleList(edges);
            }
        }
        adjacency.clear();
    }

    /**
     * Post-order walk: a node is appended only after every node it points to, so addEdge(A, B)
     * sorts to [B, A]. visited holds only the nodes on the current recursion path, which is why
     * the node is removed again before being appended.
     */
    public final void visit(final T node, final ArrayList<T> sortedNodes, final HashSet<T> visited) {
        if (sortedNodes.contains(node)) {
            // Already visited this node, just skip
            return;
        }
        if (visited.contains(node)) {
            // The node is already on the current path,
            // which can only happen if the graph has cyclic dependencies
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visited.add(node);

        ArrayList<T> edges = adjacency.get(node);
        if (edges != null) {
            final int edgesCount = edges.size();
            for (int i = 0; i < edgesCount; i++) {
                visit(edges.get(i), sortedNodes, visited);
            }
        }

        visited.remove(node);
        sortedNodes.add(node);
    }

    public final void recycleList(ArrayList<T> list) {
        // The list is emptied before release, so a later obtainList never returns stale edges.
        list.clear();
        listPool.release(list);
    }
}
