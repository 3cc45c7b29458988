package im.apay.wallet.core.event;

/**
 * What AppEventBus posts: an int code and the data given with it. Subscribers filter by code and
 * read the data as getData() (the first value) or getDatas() (all of them).
 */
public class EventCenter {
    private final int eventCode;
    private final Object[] datas;

    public EventCenter(int eventCode) {
        this(eventCode, new Object[0]);
    }

    public EventCenter(int eventCode, Object... datas) {
        this.eventCode = eventCode;
        // A null varargs array becomes empty. getDatas then never returns null, and getData
        // returns null.
        this.datas = datas == null ? new Object[0] : datas;
    }

    public int getEventCode() {
        return eventCode;
    }

    public Object[] getDatas() {
        // The array itself is returned, so changes made by a subscriber are seen by the others.
        return datas;
    }

    public Object getData() {
        return datas.length > 0 ? datas[0] : null;
    }
}
