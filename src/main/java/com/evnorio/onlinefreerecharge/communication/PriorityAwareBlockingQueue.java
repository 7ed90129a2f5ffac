/*
 * A priority blocking queue that refuses PriorityElement entries with a negative priority: offer
 * returns false for them and add throws IllegalStateException. put and the timed offer pass
 * straight to the parent, and elements of other types are never checked.
 */
package com.evnorio.onlinefreerecharge.communication;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * With no comparator supplied, ordering follows the elements' natural ordering, so they must be
 * Comparable.
 */
public class PriorityAwareBlockingQueue<E> extends PriorityBlockingQueue<E> {
    @Override
    public boolean offer(E e) {
        if (e instanceof PriorityElement) {
            final PriorityElement priorityElement = (PriorityElement) e;

            // Zero is accepted; only negative priorities are refused.
            if (priorityElement.getPriority() < 0) {
                return false;
            }
        }

        return super.offer(e);
    }

    @Override
    public boolean add(E e) {
        if (e instanceof PriorityElement) {
            final PriorityElement priorityElement = (PriorityElement) e;

            if (priorityElement.getPriority() < 0) {
                throw new IllegalStateException("Immediate mode element detected");
            }
        }

        return super.add(e);
    }

    @Override
    public void put(E e) {
        super.put(e);
    }

    @Override
    public boolean offer(E e, long timeout, TimeUnit unit) {
        return super.offer(e, timeout, unit);
    }
}
