package com.selrobex.starrtcsdk.socket;

/**
 * The server a schedule request assigned: protocol type, address and port, for a target.
 */
public class StarScheduleInfo {
    public String scheduleType;
    public String scheduleServer;
    public int schedulePort;
    public String scheduleTargetId;
    /**
     * Zero until set, as are the other fields.
     */
    public long ts;
}
