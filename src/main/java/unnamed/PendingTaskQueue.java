/*
 * Priority blocking queue that hands out only elements whose canRun reports ready, parking the
 * others in a FIFO side queue. take, poll and peek go through pollMatching, which moves each
 * not-ready element to the pending queue until a ready element or null turns up. flushReady moves
 * parked elements back once they can run. size, contains, remove, drainTo, toArray and clear treat
 * both queues as one collection under a ReentrantLock, which the priority fetches themselves do
 * not hold.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class PendingTaskQueue<E extends QueueTask & Prioritized & Dependent> extends PriorityBlockingQueue<E> {
    /**
     * Holds elements taken out of priority order because they could not run. They stay here until
     * flushReady, a drain, clear or remove.
     */
    public final Queue<E> pendingQueue = new LinkedList<>();
    public final ReentrantLock lock = new ReentrantLock();

    public PendingTaskQueue() {
    }

    // Parks an element that is not ready yet; in peek mode it is first taken out of the priority queue.
    public boolean enqueueDeferred(int mode, E element) {
        boolean offered = false;

        try {
            this.lock.lock();
            if (mode == 1) {
                // A peek leaves the element in the priority queue, so it is removed here; without
                // this the next peek would return the same element forever.
                super.remove(element);
            }

            offered = this.pendingQueue.offer(element);
        } finally {
            this.lock.unlock();
        }

        return offered;
    }

    // Modes: 0 = take, 1 = peek, 2 = poll, 3 = timed poll.
    public E pollByMode(int mode, Long timeout, TimeUnit unit) throws InterruptedException {
        Object element;
        // Unknown modes yield null, which pollMatching treats as no element.
        switch (mode) {
            case 0:
                element = super.take();
                break;
            case 1:
                element = super.peek();
                break;
            case 2:
                element = super.poll();
                break;
            case 3:
                element = super.poll(timeout, unit);
                break;
            default:
                element = null;
        }

        return (E) element;
    }

    @Override
    public void clear() {
        try {
            this.lock.lock();
            this.pendingQueue.clear();
            super.clear();
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public boolean contains(Object object) {
        boolean found = false;

        try {
            this.lock.lock();
            found = super.contains(object) || this.pendingQueue.contains(object);
        } finally {
            this.lock.unlock();
        }

        return found;
    }

    @Override
    public int drainTo(Collection<? super E> collection) {
        int drained = 0;

        try {
            this.lock.lock();
            // Counts every parked element as drained and appends them after the priority elements,
            // in FIFO order and regardless of readiness.
            drained = super.drainTo(collection) + this.pendingQueue.size();

            while (true) {
                if (this.pendingQueue.isEmpty()) {
                    break;
                }

                collection.add(this.pendingQueue.poll());
            }
        } finally {
            this.lock.unlock();
        }

        return drained;
    }

    @Override
    public boolean remove(Object object) {
        boolean removed = false;

        try {
            this.lock.lock();
            // Short-circuit: an object found in the priority queue is removed only from there, and
            // a copy parked as pending stays.
            removed = super.remove(object) || this.pendingQueue.remove(object);
        } finally {
            this.lock.unlock();
        }

        return removed;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        boolean removedQueued = false;
        boolean removedPending = false;

        boolean changed;
        try {
            this.lock.lock();
            removedQueued = super.removeAll(collection);
            removedPending = this.pendingQueue.removeAll(collection);
            changed = removedQueued | removedPending;
        } finally {
            this.lock.unlock();
        }

        return changed;
    }

    @Override
    public int size() {
        int pendingSize = 0;
        int queuedSize = 0;

        try {
            this.lock.lock();
            pendingSize = this.pendingQueue.size();
            queuedSize = super.size();
        } finally {
            this.lock.unlock();
        }

        return pendingSize + queuedSize;
    }

    @Override
    public <T> T[] toArray(T[] array) {
        T[] result = null;

        try {
            this.lock.lock();
            // Both halves use an empty array of the caller's component type, so the caller's array
            // is never filled and a new one is always returned. Priority elements come first,
            // pending ones after.
            T[] empty = (T[]) Array.newInstance(array.getClass().getComponentType(), 0);
            result = super.toArray(empty);
            Object[] pending = this.pendingQueue.toArray(empty);
            result = (T[]) this.concatArrays(result, pending);
        } finally {
            this.lock.unlock();
        }

        return result;
    }

    @Override
    public E peek() {
        Object element = null;

        try {
            // Mode 1 parks each not-ready head and looks again, so the result is the first ready
            // element or null. Any parked elements are no longer in the priority queue.
            element = this.pollMatching(1, null, null);
        } catch (InterruptedException e) {
            // interrupted: report no element
        }

        return (E) element;
    }

    @Override
    public E take() throws InterruptedException {
        // Blocks until a ready element is taken; parked elements are not in the priority queue, so
        // take keeps waiting while only pending elements exist.
        return this.pollMatching(0, null, null);
    }

    @Override
    public E poll(long timeout, TimeUnit unit) throws InterruptedException {
        Long boxedTimeout = Long.valueOf(timeout);
        // The timeout restarts on each fetch, so a run of not-ready elements can make the total
        // wait longer than requested.
        return this.pollMatching(3, boxedTimeout, unit);
    }

    @Override
    public E poll() {
        Object element = null;

        try {
            element = this.pollMatching(2, null, null);
        } catch (InterruptedException e) {
            // interrupted: report no element
        }

        return (E) element;
    }

    @Override
    public Object[] toArray() {
        Object[] result = null;

        try {
            this.lock.lock();
            result = super.toArray();
            Object[] pending = this.pendingQueue.toArray();
            result = this.concatArrays(result, pending);
        } finally {
            this.lock.unlock();
        }

        return result;
    }

    // Keeps fetching until an element is ready; elements that are not ready are parked in the pending queue.
    public E pollMatching(int mode, Long timeout, TimeUnit unit) throws InterruptedException {
        // Example with take: heads A (not ready) then B (ready) park A and return B; if the
        // priority queue then empties, a further take blocks.
        while(true) {
            E element = this.pollByMode(mode, timeout, unit);
            if (element == null) {
                return element;
            }

            if (this.isReady(element)) {
                return element;
            }

            this.enqueueDeferred(mode, element);
        }
    }

    @Override
    public int drainTo(Collection<? super E> collection, int maxElements) {
        int drained;
        try {
            this.lock.lock();
            drained = super.drainTo(collection, maxElements);

            // Pending elements fill the room left after the priority queue, so the total never
            // exceeds maxElements.
            while(!this.pendingQueue.isEmpty() && drained < maxElements) {
                collection.add(this.pendingQueue.poll());
                ++drained;
            }
        } finally {
            this.lock.unlock();
        }

        return drained;
    }

    public boolean isReady(E element) {
        return element.canRun();
    }

    // Moves every pending element that has become ready back into the priority queue.
    public void flushReady() {
        try {
            this.lock.lock();
            // Elements that became ready are re-offered in pending order and removed through the
            // iterator; those still not ready stay parked.
            Iterator iterator = this.pendingQueue.iterator();

            while (true) {
                QueueTask candidate;
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    candidate = (QueueTask) iterator.next();
                } while (!this.isReady((E) candidate));

                super.offer((E) candidate);
                iterator.remove();
            }
        } finally {
            this.lock.unlock();
        }
    }

    public <T> T[] concatArrays(T[] first, T[] second) {
        int firstLength = first.length;
        int secondLength = second.length;
        // The result takes the component type of the first array, so elements of the second must
        // fit that type.
        Object[] combined = (Object[]) Array.newInstance(first.getClass().getComponentType(), firstLength + secondLength);
        System.arraycopy(first, 0, combined, 0, firstLength);
        System.arraycopy(second, 0, combined, firstLength, secondLength);
        return (T[]) combined;
    }
}
