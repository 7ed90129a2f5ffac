/*
 * Contract for an object that reports its own integer priority.
 */
package com.evnorio.onlinefreerecharge.communication;

public interface PriorityElement {
    int getPriority();
}
