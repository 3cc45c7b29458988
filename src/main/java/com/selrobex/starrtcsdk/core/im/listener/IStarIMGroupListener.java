/*
 * Callbacks for group chat: one for each incoming group message, and a success and a failure
 * method for each group operation. Successes carry the group id, the query result as JSON, a
 * message index or the push mode. Failed operations carry an error text, and failed sends carry
 * the message index.
 */
package com.selrobex.starrtcsdk.core.im.listener;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Group messages and the outcome of group operations.
 */
public interface IStarIMGroupListener {
    void onNewGroupMessage(XHIMMessage message);

    void onCreateGroupSuccess(String groupId);

    void onCreateGroupFailed(String error);

    void onDeleteGroupSuccess(String groupId);

    void onDeleteGroupFailed(String error);

    void onAddUserSuccess(String groupId);

    void onAddUserFailed(String error);

    void onRemoveUserSuccess(String groupId);

    void onRemoveUserFailed(String error);

    void onQueryGroupListSuccess(JSONArray groups);

    void onQueryGroupListFailed(String error);

    void onQueryGroupMemberListSuccess(JSONObject members);

    void onQueryGroupMemberListFailed(String error);

    void onSendGroupMsgSuccess(int msgIndex);

    void onSendGroupMsgFailed(int msgIndex);

    void onSetPushModeSuccess(String mode);

    void onSetPushModeFailed(String error);
}
