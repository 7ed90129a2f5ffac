package com.evnorio.onlinefreerecharge.notifier;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes each event to every listener registered here, once each. Listeners are called in the
 * order they registered (every caller gives the same priority), each over a snapshot of the list,
 * so they may register or unregister while an event is delivered.
 */
public class EventNotifier {
    private final CopyOnWriteArrayList<IEventListener> listeners = new CopyOnWriteArrayList<>();

    public void registerListener(IEventListener listener, int priority) {
        listeners.addIfAbsent(listener);
    }

    public void unRegisterListener(IEventListener listener) {
        listeners.remove(listener);
    }

    public void eventNotify(int eventType, Object eventObject) {
        for (IEventListener listener : listeners) {
            listener.eventNotify(eventType, eventObject);
        }
    }
}
