/*
 * An Observable that calls setChanged before each notify, so every call reaches all observers.
 */
package com.evnorio.onlinefreerecharge.Fragments;

import java.util.Observable;

public class FragmentObserver extends Observable {
    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
