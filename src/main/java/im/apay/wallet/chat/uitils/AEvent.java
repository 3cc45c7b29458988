package im.apay.wallet.chat.uitils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Event hub: listeners register under an event name and are called, in the order they were
 * added, when that event is notified.
 */
public class AEvent {
    private static final HashMap<String, List<IEventListener>> listeners = new HashMap<>();

    public static synchronized void addListener(String name, IEventListener listener) {
        List<IEventListener> list = listeners.get(name);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(name, list);
        }
        // A listener added twice is still called once per event.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public static synchronized void removeListener(String name, IEventListener listener) {
        List<IEventListener> list = listeners.get(name);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * Calls every listener of the event on the calling thread. A copy of the list is walked, so a
     * listener may remove itself while it is being called.
     */
    public static void notifyListener(String name, boolean result, Object data) {
        List<IEventListener> copy;
        synchronized (AEvent.class) {
            List<IEventListener> list = listeners.get(name);
            if (list == null) {
                return;
            }
            copy = new ArrayList<>(list);
        }
        for (IEventListener listener : copy) {
            listener.dispatchEvent(name, result, data);
        }
    }
}
