package com.evnorio.onlinefreerecharge.communication;

import java.util.Observable;

/**
 * Describes an executable mutable-priority element.
 *
 */

public interface MutablePriorityElement extends PriorityElement
{
    /**
     * Update the executable's priority with the new specified one.
     *
     * @param newPriority
     *         A new priority to be set.
     */
    void setPriority(int newPriority);

    /**
     * Priority change notifier.
     *
     * @return Observable, that provides notifications on priority changes.
     */
    Observable getPriorityObservable();
}
