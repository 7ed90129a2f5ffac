/*
 * Lets senders and listeners meet by agreeing on an integer id: getNotifier returns the same
 * EventNotifier for that id on every call to the one process-wide factory.
 */
package com.evnorio.onlinefreerecharge.notifier;

import java.util.HashMap;
import java.util.Map;

/**
 * One EventNotifier per notifier id, made on first use and kept.
 */
public class NotifierFactory {
    private static NotifierFactory instance;
    private final Map<Integer, EventNotifier> notifiers = new HashMap<>();

    public static synchronized NotifierFactory getInstance() {
        if (instance == null) {
            instance = new NotifierFactory();
        }
        return instance;
    }

    /**
     * Synchronized so two threads asking at once for an id not seen before cannot create two
     * notifiers, which would leave listeners on one that no sender uses.
     */
    public synchronized EventNotifier getNotifier(int id) {
        EventNotifier notifier = notifiers.get(id);
        if (notifier == null) {
            notifier = new EventNotifier();
            notifiers.put(id, notifier);
        }
        return notifier;
    }
}
