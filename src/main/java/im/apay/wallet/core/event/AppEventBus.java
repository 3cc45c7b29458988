/*
 * Wraps one greenrobot EventBus so callers post an int code plus optional data, each wrapped in an
 * EventCenter, and subscribers register on the instance getInstance shares.
 */
package im.apay.wallet.core.event;

import org.greenrobot.eventbus.EventBus;

public class AppEventBus {
    private static AppEventBus INSTANCE;
    private EventBus bus;

    public AppEventBus() {
        // Stops EventBus logging posts that no subscriber receives.
        bus = EventBus.builder().logNoSubscriberMessages(false).build();
    }

    public static AppEventBus getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AppEventBus();
        }
        return INSTANCE;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    public void post(int code) {
        bus.post(new EventCenter(code));
    }

    public void post(int code, Object... data) {
        bus.post(new EventCenter(code, data));
    }

    public void postSticky(int code) {
        // EventBus keeps one sticky event per class, so each sticky EventCenter replaces the
        // previous one whatever its code; later subscribers receive only the latest.
        bus.postSticky(new EventCenter(code));
    }

    public void postSticky(int code, Object... data) {
        bus.postSticky(new EventCenter(code, data));
    }
}
