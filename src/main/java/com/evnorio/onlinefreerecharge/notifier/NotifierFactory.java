package com.evnorio.onlinefreerecharge.notifier;

import java.util.HashMap;
import java.util.Map;

/**
 * One EventNotifier per notifier id, made on first use and kept.
 */
public class NotifierFactory {
    private static final NotifierFactory instance = new NotifierFactory();
    private final Map<Integer, EventNotifier> notifiers = new HashMap<>();

    public static NotifierFactory getInstance() {
        return instance;
    }

    public synchronized EventNotifier getNotifier(int id) {
        EventNotifier notifier = notifiers.get(id);
        if (notifier == null) {
            notifier = new EventNotifier();
            notifiers.put(id, notifier);
        }
        return notifier;
    }
}
