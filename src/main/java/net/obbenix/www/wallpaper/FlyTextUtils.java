/*
 * Lazily creates one shared observable that always notifies its observers, and reports whether any
 * observers are registered on it.
 */
package net.obbenix.www.wallpaper;

import java.util.Observable;

public class FlyTextUtils {
    private static Observable sTextObserverable = null;
    public static final long TEXT_COLOR_CRITICAL_POINT = 160;
    public static final int TEXT_COLOR_DARK = 16;
    public static final int TEXT_COLOR_LIGHT = 17;

    /**
     * Created on first call without synchronization, and later calls return that same instance.
     */
    public static Observable getTextObservable() {
        if (sTextObserverable == null) {
            sTextObserverable = new TextObservable();
        }
        return sTextObserverable;
    }

    /**
     * Returns false before the first getTextObservable call and never creates the instance itself.
     */
    public static boolean isHasObserver() {
        return sTextObserverable != null && sTextObserverable.countObservers() > 0;
    }

    // Marks itself changed before each notification so observers are always notified.
    public static class TextObservable extends Observable {
        @Override
        public void notifyObservers() {
            // Observable clears its changed flag after each broadcast, so it is set again on every
            // call.
            setChanged();
            super.notifyObservers();
        }

        @Override
        public void notifyObservers(Object data) {
            setChanged();
            super.notifyObservers(data);
        }
    }
}
