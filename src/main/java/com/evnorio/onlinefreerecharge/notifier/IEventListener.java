/*
 * Callback that receives an event type with its payload object and returns an int.
 */
package com.evnorio.onlinefreerecharge.notifier;

public interface IEventListener {
    int eventNotify(int eventType, Object eventObject);
}
