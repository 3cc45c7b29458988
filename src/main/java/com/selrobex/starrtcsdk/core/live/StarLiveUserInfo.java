package com.selrobex.starrtcsdk.core.live;

import com.selrobex.starrtcsdk.core.player.StarPlayer;

/**
 * A user whose stream is shown: the stream it uploads (upId), the slot it is watched in
 * (watchId) and the player showing it.
 */
public class StarLiveUserInfo {
    public String userId;
    /**
     * -1 until an id is assigned; the same holds for watchId.
     */
    public int upId = -1;
    public int watchId = -1;
    public StarPlayer player;
}
