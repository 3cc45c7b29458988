package com.selrobex.starrtcsdk.socket;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;
import android.os.SystemClock;
import android.view.Surface;

import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;
import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.camera.StarCameraManager;
import com.selrobex.starrtcsdk.core.im.callback.IStarCallback;
import com.selrobex.starrtcsdk.core.im.callback.IStarSocketCallback;
import com.selrobex.starrtcsdk.core.im.message.StarIMMessageReader;
import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;
import com.selrobex.starrtcsdk.core.live.StarAudioConfig;
import com.selrobex.starrtcsdk.core.live.StarLiveType;
import com.selrobex.starrtcsdk.core.player.gl_video.IMediaViewInfo;
import com.selrobex.starrtcsdk.core.player.gl_video.MediaGLSurfaceView;
import com.selrobex.starrtcsdk.core.utils.DeviceUtils;
import com.selrobex.starrtcsdk.core.utils.StarLog;
import com.selrobex.starrtcsdk.core.videosrc.StarAudioData;
import com.selrobex.starrtcsdk.core.videosrc.XHVideoSourceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host and port settings and directLinkMode are static, so every instance shares them and the most
 * recent setScheduleHosts or setDirectHosts call decides them for all. Identity, token, the
 * pushing flag, the view maps and the audio effects belong to each instance.
 */
public class StarSocket {

    static {
        // Both native libraries load when the class is first initialised, before any native method
        // declared here can run. If either cannot be found, initialisation throws
        // UnsatisfiedLinkError and the class cannot be used at all.
        System.loadLibrary("starCore");
        System.loadLibrary("selroBex");
    }

    /**
     * Event names given as the first argument of callback.onEvent; each constant's value is its
     * own name spelled out. This group covers the message-server session, login outcomes, push
     * mode and online-user queries.
     */
    public static final String SOCK_DELUSER_TO_GROUP_FAILED = "SOCK_DELUSER_TO_GROUP_FAILED";
    public static final String SOCK_QUERY_GROUP_LIST_SUCCESS = "SOCK_QUERY_GROUP_LIST_SUCCESS";
    public static final String SOCK_QUERY_GROUP_LIST_FAILED = "SOCK_QUERY_GROUP_LIST_FAILED";
    public static final String SOCK_QUERY_GROUP_MEMBER_LIST_SUCCESS = "SOCK_QUERY_GROUP_MEMBER_LIST_SUCCESS";
    public static final String SOCK_QUERY_GROUP_MEMBER_LIST_FAILED = "SOCK_QUERY_GROUP_MEMBER_LIST_FAILED";
    public static final String SOCK_CONN_IS_ONLINE = "SOCK_CONN_IS_ONLINE";
    public static final String SOCK_CONN_IS_OFFLINE = "SOCK_CONN_IS_OFFLINE";
    public static final String SOCK_AGENT_LOGIN_SUCCESS = "SOCK_AGENT_LOGIN_SUCCESS";
    public static final String SOCK_AGENT_LOGIN_FAILED = "SOCK_AGENT_LOGIN_FAILED";
    public static final String SOCK_FATAL_ERROR = "SOCK_FATAL_ERROR";
    public static final String SOCK_DUPLICATE_LOGIN = "SOCK_DUPLICATE_LOGIN";
    public static final String SOCK_SET_PUSH_MODE_SUCCESS = "SOCK_SET_PUSH_MODE_SUCCESS";
    public static final String SOCK_SET_PUSH_MODE_FAILED = "SOCK_SET_PUSH_MODE_FAILED";
    public static final String SOCK_GET_PUSH_MODE_SUCCESS = "SOCK_GET_PUSH_MODE_SUCCESS";
    public static final String SOCK_GET_ALIVE_USER_NUM_SUCCESS = "SOCK_GET_ALIVE_USER_NUM_SUCCESS";
    public static final String SOCK_GET_ALIVE_USER_LIST_SUCCESS = "SOCK_GET_ALIVE_USER_LIST_SUCCESS";
    public static final String SOCK_GET_ALIVE_USER_LIST_FAILED = "SOCK_GET_ALIVE_USER_LIST_FAILED";

    /**
     * VoIP events. The schedule event is raised by startVoipSchedule2; the calling, response, stop
     * and error events come from the matching voip* report methods further down.
     */
    public static final String STAR_EVENT_VOIP_SCHEDULE_OK = "STAR_EVENT_VOIP_SCHEDULE_OK";
    public static final String STAR_EVENT_VOIP_SCHEDULE_FAILED = "STAR_EVENT_VOIP_SCHEDULE_FAILED";
    public static final String STAR_EVENT_VOIP_CALLING_ACK = "STAR_EVENT_VOIP_CALLING_ACK";
    public static final String STAR_EVENT_VOIP_CALLING_OK = "STAR_EVENT_VOIP_CALLING_OK";
    public static final String STAR_EVENT_VOIP_CALLING_FAIL = "STAR_EVENT_VOIP_CALLING_FAIL";
    public static final String STAR_EVENT_VOIP_RESPONSE_OK = "STAR_EVENT_VOIP_RESPONSE_OK";
    public static final String STAR_EVENT_VOIP_RESPONSE_FAIL = "STAR_EVENT_VOIP_RESPONSE_FAIL";
    public static final String STAR_EVENT_VOIP_STOP_OK = "STAR_EVENT_VOIP_STOP_OK";
    public static final String STAR_EVENT_VOIP_ERROR = "STAR_EVENT_VOIP_ERROR";
    public static final String STAR_EVENT_VOIP_CONNECT_OK = "STAR_EVENT_VOIP_CONNECT_OK";
    public static final String STAR_EVENT_VOIP_TRANS_STATE = "STAR_EVENT_VOIP_TRANS_STATE";

    /**
     * Live upload events. APPLY_UPLOAD_OK is raised by starLiveApplyUploadChannelOK, which also
     * turns pushing on, and SRC_ERROR by starLiveSrcError, which turns it off.
     */
    public static final String STARLIVE_EVENT_LIVE_APPLY_UPLOAD_OK = "STARLIVE_EVENT_LIVE_APPLY_UPLOAD_OK";
    public static final String STARLIVE_EVENT_LIVE_APPLY_UPLOAD_FAILED = "STARLIVE_EVENT_LIVE_APPLY_UPLOAD_FAILED";
    public static final String STARLIVE_EVENT_LIVE_ADD_UPLOADER = "STARLIVE_EVENT_LIVE_ADD_UPLOADER";
    public static final String STARLIVE_EVENT_LIVE_REMOVE_UPLOADER = "STARLIVE_EVENT_LIVE_REMOVE_UPLOADER";
    public static final String STARLIVE_EVENT_LIVE_GET_ONLINE_NUMBER = "STARLIVE_EVENT_LIVE_GET_ONLINE_NUMBER";
    public static final String STARLIVE_EVENT_LIVE_SRC_ERROR = "STARLIVE_EVENT_LIVE_SRC_ERROR";
    public static final String STARLIVE_EVENT_LIVE_SRC_STOP_OK = "STARLIVE_EVENT_LIVE_SRC_STOP_OK";

    /**
     * Channel creation and closing, RTMP relay, stream-config and realtime-data events. The three
     * realtime-data events each carry a JSON object with data, dataLength and upId, built in the
     * matching *GetRealtimeData method.
     */
    public static final String STARLIVE_EVENT_LIVE_SRC_CHANNEL_CREATE_OK = "STARLIVE_EVENT_LIVE_SRC_CHANNEL_CREATE_OK";
    public static final String STARLIVE_EVENT_LIVE_SRC_CHANNEL_CREATE_FAILE = "STARLIVE_EVENT_LIVE_SRC_CHANNEL_CREATE_FAILE";
    public static final String STARLIVE_EVENT_LIVE_SRC_CHANNEL_CLOSE_OK = "STARLIVE_EVENT_LIVE_SRC_CHANNEL_CLOSE_OK";
    public static final String STARLIVE_EVENT_LIVE_SRC_CHANNEL_CLOSE_FAILED = "STARLIVE_EVENT_LIVE_SRC_CHANNEL_CLOSE_FAILED";
    public static final String STARLIVE_EVENT_LIVE_SRC_PUSH_RTMP_OK = "STARLIVE_EVENT_LIVE_SRC_PUSH_RTMP_OK";
    public static final String STARLIVE_EVENT_LIVE_SRC_PUSH_RTMP_FAILED = "STARLIVE_EVENT_LIVE_SRC_PUSH_RTMP_FAILED";
    public static final String STARLIVE_EVENT_LIVE_SRC_STOP_PUSH_RTMP_OK = "STARLIVE_EVENT_LIVE_SRC_STOP_PUSH_RTMP_OK";
    public static final String STARLIVE_EVENT_LIVE_SRC_STOP_PUSH_RTMP_FAILED = "STARLIVE_EVENT_LIVE_SRC_STOP_PUSH_RTMP_FAILED";
    public static final String STARLIVE_EVENT_STREAM_DOWNLOAD_CONFIG_OK = "STARLIVE_EVENT_STREAM_DOWNLOAD_CONFIG_OK";
    public static final String STARLIVE_EVENT_STREAM_DOWNLOAD_CONFIG_FAIL = "STARLIVE_EVENT_STREAM_DOWNLOAD_CONFIG_FAIL";
    public static final String STARVIDEO_EVENT_VIDEO_RESIZE = "STARVIDEO_EVENT_VIDEO_RESIZE";
    public static final String STARVIDEO_EVENT_VOIP_GET_REALTIME_DATA = "STARVIDEO_EVENT_VOIP_GET_REALTIME_DATA";
    public static final String STARVIDEO_EVENT_SRC_GET_REALTIME_DATA = "STARVIDEO_EVENT_SRC_GET_REALTIME_DATA";
    public static final String STARVIDEO_EVENT_VDN_GET_REALTIME_DATA = "STARVIDEO_EVENT_VDN_GET_REALTIME_DATA";

    /**
     * Live download events. VDN_ERROR is also raised when the download schedule lookup fails, with
     * an error id such as STAR_LIVE_VDN_SCHEDULE_ERRID_IO_ERR.
     */
    public static final String STARLIVE_EVENT_LIVE_VDN_APPLY_DOWNLOAD_OK = "STARLIVE_EVENT_LIVE_VDN_APPLY_DOWNLOAD_OK";
    public static final String STARLIVE_EVENT_LIVE_VDN_APPLY_DOWNLOAD_FAILED = "STARLIVE_EVENT_LIVE_VDN_APPLY_DOWNLOAD_FAILED";
    public static final String STARLIVE_EVENT_LIVE_VDN_ERROR = "STARLIVE_EVENT_LIVE_VDN_ERROR";
    public static final String STARLIVE_EVENT_LIVE_VDN_STOP_OK = "STARLIVE_EVENT_LIVE_VDN_STOP_OK";
    public static final String STARLIVE_EVENT_LIVE_VDN_NETWORK_BAD = "STARLIVE_EVENT_LIVE_VDN_NETWORK_BAD";
    public static final String STARLIVE_EVENT_LIVE_VDN_CHANNEL_CLOSED = "STARLIVE_EVENT_LIVE_VDN_CHANNEL_CLOSED";
    public static final String STARLIVE_EVENT_LIVE_VDN_CHANNEL_LEAVE = "STARLIVE_EVENT_LIVE_VDN_CHANNEL_LEAVE";
    public static final String STARLIVE_EVENT_LIVE_VDN_GET_ONLINE_NUMBER = "STARLIVE_EVENT_LIVE_VDN_GET_ONLINE_NUMBER";

    /**
     * Chatroom events. Several of them carry a colon-joined payload such as "roomId:seq" or
     * "userId:errid", built by the chatroom* report methods.
     */
    public static final String STAR_CHATROOM_EVENT_CREATE_OK = "STAR_CHATROOM_EVENT_CREATE_OK";
    public static final String STAR_CHATROOM_EVENT_JION_OK = "STAR_CHATROOM_EVENT_JION_OK";
    public static final String STAR_CHATROOM_EVENT_CREATE_FAILED = "STAR_CHATROOM_EVENT_CREATE_FAILED";
    public static final String STAR_CHATROOM_EVENT_JOIN_FAILED = "STAR_CHATROOM_EVENT_JOIN_FAILED";
    public static final String STAR_CHATROOM_EVENT_ERROR = "STAR_CHATROOM_EVENT_ERROR";
    public static final String STAR_CHATROOM_EVENT_STOP_OK = "STAR_CHATROOM_EVENT_STOP_OK";
    public static final String STAR_CHATROOM_EVENT_DELETE_OK = "STAR_CHATROOM_EVENT_DELETE_OK";
    public static final String STAR_CHATROOM_EVENT_DELETE_FAILED = "STAR_CHATROOM_EVENT_DELETE_FAILED";
    public static final String STAR_CHATROOM_EVENT_BAN_USER_OK = "STAR_CHATROOM_EVENT_BAN_USER_OK";
    public static final String STAR_CHATROOM_EVENT_BAN_USER_FAILED = "STAR_CHATROOM_EVENT_BAN_USER_FAILED";
    public static final String STAR_CHATROOM_EVENT_KICK_OUT_OK = "STAR_CHATROOM_EVENT_KICK_OUT_OK";
    public static final String STAR_CHATROOM_EVENT_KICK_OUT_FAILED = "STAR_CHATROOM_EVENT_KICK_OUT_FAILED";
    public static final String STAR_CHATROOM_EVENT_SELF_BANNED = "STAR_CHATROOM_EVENT_SELF_BANNED";
    public static final String STAR_CHATROOM_EVENT_SELF_KICKED = "STAR_CHATROOM_EVENT_SELF_KICKED";
    public static final String STAR_CHATROOM_EVENT_REV_MSG = "STAR_CHATROOM_EVENT_REV_MSG";
    public static final String STAR_CHATROOM_EVENT_REV_PRIVATE_MSG = "STAR_CHATROOM_EVENT_REV_PRIVATE_MSG";
    public static final String STAR_CHATROOM_EVENT_GET_ONLINE_NUMBER = "STAR_CHATROOM_EVENT_GET_ONLINE_NUMBER";
    public static final String STAR_CHATROOM_EVENT_SEND_MSG_NO_FEE = "STAR_CHATROOM_EVENT_SEND_MSG_NO_FEE";
    public static final String STAR_CHATROOM_EVENT_SEND_MSG_OK = "STAR_CHATROOM_EVENT_SEND_MSG_OK";
    public static final String STAR_CHATROOM_EVENT_SEND_MSG_FAILED = "STAR_CHATROOM_EVENT_SEND_MSG_FAILED";
    public static final String STAR_CHATROOM_EVENT_QUERY_ALL_LIST_OK = "STAR_CHATROOM_EVENT_QUERY_ALL_LIST_OK";
    public static final String STAR_CHATROOM_EVENT_QUERY_ALL_LIST_FAILED = "STAR_CHATROOM_EVENT_QUERY_ALL_LIST_FAILED";

    public static final String STAR_CHATROOM_EVENT_SAVE_TO_LIST_OK = "STAR_CHATROOM_EVENT_SAVE_TO_LIST_OK";
    public static final String STAR_CHATROOM_EVENT_SAVE_TO_LIST_FAILED = "STAR_CHATROOM_EVENT_SAVE_TO_LIST_FAILED";
    public static final String STAR_CHATROOM_EVENT_DELETE_FROM_LIST_OK = "STAR_CHATROOM_EVENT_DELETE_FROM_LIST_OK";
    public static final String STAR_CHATROOM_EVENT_DELETE_FROM_LIST_FAILED = "STAR_CHATROOM_EVENT_DELETE_FROM_LIST_FAILED";

    /**
     * Error id handed to chatRoomError whenever the chatroom schedule step fails, whether by bad
     * HTTP status, bad JSON, an unexpected status value or an unresolvable host.
     */
    public static final String IO_ERR_CHATROOM_SCHEDULE = "IO_ERR_CHATROOM_SCHEDULE";
    public static final String STAR_VOIP_ECHO_FIN = "STAR_VOIP_ECHO_FIN";

    /**
     * Direct-link VoIP events. While testCallback is set, connectFarVoipOK and
     * connectFarVoipFailed report to it instead and never raise these.
     */
    public static final String STAR_EVENT_VOIP_P2P_CONNECT_OK = "STAR_EVENT_VOIP_P2P_CONNECT_OK";
    public static final String STAR_EVENT_VOIP_P2P_CONNECT_FAIL = "STAR_EVENT_VOIP_P2P_CONNECT_FAIL";
    public static final String STAR_EVENT_VOIP_P2P_CONNECT_ERROR = "STAR_EVENT_VOIP_P2P_CONNECT_ERROR";
    public static final String STAR_EVENT_REV_AUDIO_DATA = "STAR_EVENT_REV_AUDIO_DATA";
    String TAG = "StarSocket";
    /**
     * Receiver for every event raised here, set only by the constructor. Most report methods call
     * it without a null check, so it has to be non-null before any connect, call or live method
     * runs.
     */
    IStarSocketCallback callback = null;

    public final int SERVER_PORT_BASE = 8000;
    public final int CONNECT_TIMEOUT_MS = 3000;
    public final int RETRY_LIMIT = 4;
    /**
     * Thread running StarConnection. Each startConnect, including the one reLogin makes, creates
     * and starts a new thread and overwrites this reference.
     */
    private Thread connectThread = null;

    /**
     * Schedule-mode endpoints filled by setScheduleHosts. Each answers an HTTP POST with JSON
     * holding a status field and a data field.
     */
    private static String loginHost;
    private static int loginPort;
    private static String scheduleHost;
    private static int schedulePort;
    private static String liveSrcScheduleHost;
    private static int liveSrcSchedulePort;
    private static String liveVdnScheduleHost;
    private static int liveVdnSchedulePort;
    /**
     * Member limit passed to the native createChatRoom whenever a room is created through the
     * chatroom schedule.
     */
    private static final int ROOM_MEMBER_LIMIT = 100;
    /**
     * Message-server address found by requestMsgServerSchedule. The host is kept as the numeric
     * address string returned by InetAddress, so the native side never has to resolve a name.
     */
    private String msgServerHost = null;
    private int msgServerPort;

    /**
     * Error ids that starSocketMsgErr matches to decide between stopping, logging in again or
     * raising a fatal or duplicate-login event; any other id is only logged.
     */
    public static final String MSGSERVER_ERRID_LOGIN_FAILED = "MSGSERVER_ERRID_LOGIN_FAILED";
    public static final String MSGSERVER_ERRID_NO_AUTH = "MSGSERVER_ERRID_NO_AUTH";
    public static final String MSGSERVER_ERRID_ACTION_PROTOCAL_ERR = "MSGSERVER_ERRID_ACTION_PROTOCAL_ERR";
    public static final String MSGSERVER_ERRID_INCORRECT_SERVICE_ADDR = "MSGSERVER_ERRID_INCORRECT_SERVICE_ADDR";
    public static final String MSGSERVER_ERRID_NEEDSENDLIST_MAX_RETRY = "MSGSERVER_ERRID_NEEDSENDLIST_MAX_RETRY";
    public static final String MSGSERVER_ERRID_DUPLICATE_LOGIN = "MSGSERVER_ERRID_DUPLICATE_LOGIN";

    /**
     * Message send events. SOCK_SEND_MSG_FAILED is raised at once when the native sendMsg returns
     * a negative value; the success event comes through starSocketSendMsgFin.
     */
    public static final String SOCK_REV_MSG = "SOCK_REV_MSG";
    public static final String SOCK_SEND_MSG_SUCESS = "SOCK_SEND_MSG_SUCESS";
    public static final String SOCK_SEND_MSG_FAILED = "SOCK_SEND_MSG_FAILED";

    /**
     * Group and system-message events. The group create, delete, add-user and remove-user results
     * are raised only when the reply's request index matches the latest request of that kind.
     */
    public static final String SOCK_SEND_GROUP_MSG_SUCESS = "SOCK_SEND_GROUP_MSG_SUCESS";
    public static final String SOCK_SEND_GROUP_MSG_FAILED = "SOCK_SEND_GROUP_MSG_FAILED";
    public static final String SOCK_SEND_SYSTEM_GROUP_MSG_SUCCESS = "SOCK_SEND_SYSTEM_GROUP_MSG_SUCCESS";
    public static final String SOCK_SEND_SYSTEM_GROUP_MSG_FAILED = "SOCK_SEND_SYSTEM_GROUP_MSG_FAILED";
    public static final String SOCK_SEND_SYSTEM_MSG_SUCCESS = "SOCK_SEND_SYSTEM_MSG_SUCCESS";
    public static final String SOCK_SEND_SYSTEM_MSG_FAILED = "SOCK_SEND_SYSTEM_MSG_FAILED";
    public static final String SOCK_CREATE_GROUP_SUCCESS = "SOCK_CREATE_GROUP_SUCCESS";
    public static final String SOCK_CREATE_GROUP_FAILED = "SOCK_CREATE_GROUP_FAILED";
    public static final String SOCK_DELETE_GROUP_SUCCESS = "SOCK_DELETE_GROUP_SUCCESS";
    public static final String SOCK_DELETE_GROUP_FAILED = "SOCK_DELETE_GROUP_FAILED";
    public static final String SOCK_ADDUSER_TO_GROUP_SUCCESS = "SOCK_ADDUSER_TO_GROUP_SUCCESS";
    public static final String SOCK_ADDUSER_TO_GROUP_FAILED = "SOCK_ADDUSER_TO_GROUP_FAILED";
    public static final String SOCK_DELUSER_TO_GROUP_SUCCESS = "SOCK_DELUSER_TO_GROUP_SUCCESS";

    /**
     * Set by startConnect and cleared by logout. The connect thread checks it before each blocking
     * step and between retries, so logout stops further attempts at the next check. It is atomic
     * because it is written on the caller's thread and read on the connect thread.
     */
    AtomicBoolean running = new AtomicBoolean(false);
    /**
     * agentId and userId are joined as "agentId_userId" into userIdKey for the login and
     * message-schedule posts. The live schedule posts build the same joined form inline.
     */
    String agentId = null;
    String userId = null;
    private String userIdKey = null;
    /**
     * Key passed to startConnect. The literal value AUTHKEY-FREE makes StarConnection skip the
     * token request and connect with that literal as the token.
     */
    private String authKey = null;
    /**
     * true after setDirectHosts and false after setScheduleHosts. The message-server connect and
     * each schedule runnable read it to choose between fixed direct addresses and an HTTP schedule
     * lookup.
     */
    private static Boolean directLinkMode = false;

    /**
     * Direct-mode addresses from setDirectHosts. StarConnection replaces msgServerDirectHost with
     * its resolved address the first time it connects in key-free mode.
     */
    private static String msgServerDirectHost;
    private static int msgServerDirectPort;

    private static String liveSrcDirectHost;
    private static int liveSrcDirectPort;
    private static String liveVdnDirectHost;
    private static int liveVdnDirectPort;

    static String chatRoomDirectHost;
    static int chatRoomDirectPort;
    private static String chatRoomScheduleHost;
    private static int chatRoomSchedulePort;
    /**
     * VoIP host and port set by both setScheduleHosts and setDirectHosts. They are used for VoIP
     * scheduling, the echo test and the chatroom list calls.
     */
    private static String voipHost;
    private static int voipPort;

    /**
     * An empty value means there is no token, and StarConnection then runs the login request. It
     * holds the server-issued token after login, or the literal AUTHKEY-FREE in key-free mode.
     */
    String starToken = "";
    private Context appContext = null;
    /**
     * Status string that every *Fin report compares errid_str against; any other value counts as
     * failure and is usually passed on as the event payload.
     */
    private String successStatus = "GEN_SUCCESS";
    /**
     * Shared counter for all group requests. Each request takes the current value and then
     * increments it; for example, createGroup gets 0, queryGroupList gets 1 and deleteGroup gets
     * 2.
     */
    private int requestIndex = 0;
    /**
     * Index of the latest request of each kind, -1 before the first. A completion whose index
     * differs from the stored value is ignored, so when two createGroup calls are in flight only
     * the reply to the second raises an event.
     */
    private int createGroupIndex = -1;
    private int delGroupIndex = -1;
    private int addUserIndex = -1;
    private int removeUserIndex = -1;
    private int groupListIndex = -1;
    private int groupMemberIndex = -1;

    private final String CREATE_ROOM_ACTION = "createRoom";
    private final String JOIN_ROOM_ACTION = "joinRoom";

    /**
     * Static and public, written by startVoipSchedule2. Both fields get the same target id.
     */
    public static String scheduleTargetId = null;
    public static String scheduleId = null;
    /**
     * Gate for pushVideoNalu and pushVideoRaw: frames are dropped while it is false. It is set
     * once a call is answered or accepted, an upload is granted, a P2P link is up, loopback starts
     * or startVideoCodec runs. It is cleared by the stop and error paths.
     */
    private Boolean pushing = false;
    /**
     * Filled by setScheduleConfig from a JSON string. doVoipCalling and doVoipResponse pass these
     * values to the native side; startEncoder only logs them.
     */
    public static String voipProtocolType = "";
    public static String voipServerHost = "";
    public static int voipServerPort = 0;
    /**
     * Platform audio effects created by startAudioEffect for one audio session. stopAudioEffect
     * disables and releases them and nulls the fields.
     */
    private AcousticEchoCanceler echoCanceler;
    private AutomaticGainControl gainControl;
    private NoiseSuppressor noiseSuppressor;
    /**
     * Raw Map from the decimal string of an upId to its ViewInfo. It is created the first time
     * setGLSurfaceView runs and stays null until then.
     */
    private Map viewInfoMap;
    private PreviewInfo bigPreviewInfo;
    private PreviewInfo smallPreviewInfo;
    /**
     * Bit rate and frame rate last applied by resetFps. Both start at 0, so the first call with
     * non-zero values always reaches the camera and the encoder.
     */
    private int currentBitRate = 0;
    private int currentFPS = 0;
    /**
     * Upload and download server addresses written by the schedule runnables just before they call
     * their callback's onResult(true). The callbacks in startLiveSrcSchedule, startLiveUpload and
     * startLiveVdnSchedule read them back.
     */
    String liveSrcHost;
    int liveSrcPort;
    String liveVdnHost;
    int liveVdnPort;
    /**
     * While set, P2P connect results go to testCallback and direct-link messages go to
     * testStarCallback, and the main callback sees neither. Both are set together by
     * setTestCallbacks.
     */
    private IXHResultCallback testCallback;
    private IStarCallback testStarCallback;
    /**
     * Running index stamped on each audio frame passed to the video-source callback, starting at 0
     * and increasing by one for each non-empty buffer.
     */
    private long audioDataIndex = 0;

    public StarSocket(IStarSocketCallback listen) {
        callback = listen;
    }

    //region 帐私相关通信
    private JSONObject requestStarToken() {
        // Posts "userId=agentId_userId&authKey=key" to the login host and returns a JSON object
        // with code and data. Code 0 means the token in data was stored in starToken and in
        // preferences; code -1 carries a reason string. Every failure path also empties starToken.
        // It does blocking network I/O and is called only from the connect thread.
        JSONObject result = new JSONObject();
        StringBuffer stringBuffer = new StringBuffer();
        String scheResponse;
        try {
            // The login host is contacted over plain HTTP on its root path; the form body is
            // written as it stands, with no URL encoding of the id or key.
            String url = "http://" + loginHost + ":" + loginPort;

            String params = "userId=" + userIdKey + "&authKey=" + authKey;
            StarLog.d(TAG, "====== start request url======" + url + "  post:userId=" + userIdKey);
            URL realUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            PrintWriter out = new PrintWriter(conn.getOutputStream());
            out.print(params);
            out.flush();
            // Any status other than 200 becomes code -1 with the text "NetWork Error", without
            // reading the body.
            if (conn.getResponseCode() == 200) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line = "";
                while ((line = br.readLine()) != null) {
                    stringBuffer.append(line);
                }
                scheResponse = stringBuffer.toString();
                StarLog.d(TAG, "=============loginStarServer: response received");
                JSONObject scheObj = new JSONObject(scheResponse);
                // The status is read as a string and parsed as an integer; only 1 counts as
                // success, and data then holds the token itself.
                if (Integer.parseInt(scheObj.getString("status")) == 1) {
                    starToken = scheObj.getString("data");
                    // The token is written to the shared preference file as well as to the field.
                    saveStringPref("starToken", starToken);
                    result.put("code", 0);
                    result.put("data", "Login success");
                } else {
                    starToken = "";
                    result.put("code", -1);
                    // Default reason used when a failed reply has no data field.
                    String errorMsg = "Unknow Error";
                    if (scheObj.has("data")) {
                        errorMsg = scheObj.getString("data");
                    }
                    result.put("data", errorMsg);
                }
            } else {
                starToken = "";
                result.put("code", -1);
                result.put("data", "NetWork Error");
            }
        } catch (ProtocolException e) {
            e.printStackTrace();
            starToken = "";
            StarLog.d(TAG, "=============Exception: " + e.toString());
            try {
                result.put("code", -1);
                result.put("data", "ProtocolException");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            starToken = "";
            StarLog.d(TAG, "=============Exception: " + e.toString());
            try {
                result.put("code", -1);
                result.put("data", "MalformedURLException");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            starToken = "";
            StarLog.d(TAG, "=============Exception: " + e.toString());
            try {
                result.put("code", -1);
                result.put("data", "IOException");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            starToken = "";
            StarLog.d(TAG, "=============Exception: " + e.toString());
            try {
                result.put("code", -1);
                result.put("data", "JSONException");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Posts "userId=agentId_userId" to the message-schedule host. On status 1, data is expected as
     * "host:port"; for example, "h:19903" sets msgServerPort to 19903 and msgServerHost to h's
     * resolved address. It returns false on a non-200 reply, any other status or a caught
     * exception; StarConnection retries every 3 seconds while running.
     */
    private Boolean requestMsgServerSchedule() {
        StringBuffer stringBuffer = new StringBuffer();
        String scheResponse;
        try {
            String url = "http://" + scheduleHost + ":" + schedulePort;
            String params = "userId=" + userIdKey;
            StarLog.d(TAG, "====== start request url======" + url + "  post:" + params);
            URL realUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            PrintWriter out = new PrintWriter(conn.getOutputStream());
            out.print(params);
            out.flush();
            if (conn.getResponseCode() == 200) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line = "";
                while ((line = br.readLine()) != null) {
                    stringBuffer.append(line);
                }
                scheResponse = stringBuffer.toString();
                JSONObject scheObj = new JSONObject(scheResponse);
                if (Integer.parseInt(scheObj.getString("status")) == 1) {
                    String data = scheObj.getString("data");
                    // The host part is resolved here with a blocking DNS lookup, so the native
                    // start gets a numeric address; only the first two colon-separated parts of
                    // data are read.
                    msgServerHost = InetAddress.getByName(data.split(":")[0]).getHostAddress();
                    msgServerPort = Integer.valueOf(data.split(":")[1]);
                    StarLog.d(TAG, "=============sche success: "
                            + msgServerHost + ":" + msgServerPort);
                    return true;
                }
            }
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs the chatroom schedule on a new thread so the caller does not block on HTTP or DNS. The
     * outcome arrives later as chatroom events, including STAR_CHATROOM_EVENT_ERROR with
     * IO_ERR_CHATROOM_SCHEDULE on failure.
     */
    private void startChatRoomSchedule(String action,String roomId,int roomType){
        StarChatRoomScheduleConn conn = new StarChatRoomScheduleConn(action,roomId,roomType);
        Thread thread2 = new Thread(conn) {
        };
        thread2.start();
    }

    /**
     * One-shot task that finds the chatroom server and then joins or creates a room. The
     * constructor stores the room id in the field matching the action; roomType is kept only for
     * creates.
     */
    private class StarChatRoomScheduleConn implements Runnable {
        String createRoomId;
        String joinRoomId;
        String action;
        int roomType;
        public StarChatRoomScheduleConn(String action,String roomId,int roomType) {
            this.action = action;
            // Any action other than JOIN_ROOM_ACTION is stored as a create here, while run acts
            // only on the two known action names.
            if(this.action.equals(JOIN_ROOM_ACTION)){
                joinRoomId = roomId;
            }else{
                createRoomId = roomId;
                this.roomType = roomType;
            }
        }
        /**
         * Schedule mode posts userId to the chatroom schedule host and reads "host:port" from
         * data. Direct mode resolves chatRoomDirectHost. Both then call the native join or create
         * with the stored identity and token. Every failure reports IO_ERR_CHATROOM_SCHEDULE.
         */
        public void run() {
            if (!directLinkMode) {
                StringBuffer stringBuffer = new StringBuffer();
                String scheResponse;
                try {
                    String url = "http://" + chatRoomScheduleHost + ":" + chatRoomSchedulePort;
                    String params = "userId=" + userIdKey;
                    StarLog.d(TAG, "====== start request url======" + url + "  post:" + params);
                    URL realUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    PrintWriter out = new PrintWriter(conn.getOutputStream());
                    out.print(params);
                    out.flush();
                    if (conn.getResponseCode() == 200) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        String line = "";
                        while ((line = br.readLine()) != null) {
                            stringBuffer.append(line);
                        }
                        scheResponse = stringBuffer.toString();
                        StarLog.d(TAG, "=============chatroomServer:" + scheResponse);
                        JSONObject scheObj = new JSONObject(scheResponse);
                        // Unlike the login and message schedules, this reply is accepted only if
                        // status exists and reads as the integer 1.
                        if (scheObj.has("status")
                                && scheObj.getInt("status") == 1) {
                            String data = scheObj.getString("data");
                            String liveRoomHostStr = data.split(":")[0];
                            InetAddress inetAddress = InetAddress.getByName(liveRoomHostStr);
                            liveRoomHostStr = inetAddress.getHostAddress();
                            // The port is the second colon-separated part; a non-numeric value
                            // throws NumberFormatException, which is not among the caught types.
                            int liveRoomPortInt = Integer.valueOf(data.split(":")[1]);
                            StarLog.d(TAG, "Get liveRoom server url:"
                                    + liveRoomHostStr + ":" + liveRoomPortInt);

                            // 测试能否传递emoji字符串
                            byte[] emo={(byte)0xF0,(byte)0x9F,(byte)0x98,(byte)0x81};
                            // The fixed bytes become a String that is handed to the native test
                            // before the room call; the test's outcome is not checked.
                            String emJ =new String(emo);
                            chatroomEmojiTest(emJ);

                            // The native join or create reports its result through the
                            // chatroomJoinOK/Failed or chatroomCreateOK/Failed methods.
                            if(action.equals(JOIN_ROOM_ACTION)){
                                joinChatRoom(liveRoomHostStr, liveRoomPortInt, agentId, userId,starToken,joinRoomId);
                            }else if(action.equals(CREATE_ROOM_ACTION)){
                                createChatRoom(liveRoomHostStr, liveRoomPortInt, agentId, userId, starToken, roomType, ROOM_MEMBER_LIMIT,createRoomId);
                            }
                            // Returning here skips the chatRoomError call below, which is reached
                            // only after a non-200 reply or a status other than 1.
                            return;
                        } else {
                            StarLog.e(TAG, "=============Exception：数据异常 ");
                        }
                    }
                    chatRoomError(IO_ERR_CHATROOM_SCHEDULE);
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    StarLog.e(TAG, "=============Exception: " + e.toString());
                    chatRoomError(IO_ERR_CHATROOM_SCHEDULE);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    StarLog.e(TAG, "=============Exception: " + e.toString());
                    chatRoomError(IO_ERR_CHATROOM_SCHEDULE);
                } catch (IOException e) {
                    e.printStackTrace();
                    StarLog.e(TAG, "=============Exception: " + e.toString());
                    chatRoomError(IO_ERR_CHATROOM_SCHEDULE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    StarLog.e(TAG, "=============Exception: " + e.toString());
                    chatRoomError(IO_ERR_CHATROOM_SCHEDULE);
                }
            } else {
                try {
                    // Direct mode skips HTTP, and the only failure it can report is an
                    // unresolvable host name.
                    String liveRoomHostStr = InetAddress.getByName(chatRoomDirectHost).getHostAddress();
                    int liveRoomPortInt = chatRoomDirectPort;
                    StarLog.d(TAG, "Get liveRoom server url:" + liveRoomHostStr + ":" + liveRoomPortInt);

                    // 测试能否传递emoji字符串
                    byte[] emo={(byte)0xF0,(byte)0x9F,(byte)0x98,(byte)0x81};
                    String emJ =new String(emo);
                    chatroomEmojiTest(emJ);

                    if(action.equals(JOIN_ROOM_ACTION)){
                        joinChatRoom(liveRoomHostStr, liveRoomPortInt, agentId, userId,starToken,joinRoomId);
                    }else if(action.equals(CREATE_ROOM_ACTION)){
                        createChatRoom(liveRoomHostStr, liveRoomPortInt, agentId, userId, starToken, roomType, ROOM_MEMBER_LIMIT,createRoomId);
                    }
                    return;
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    StarLog.e(TAG, "=============Exception: " + e.toString());
                    chatRoomError(IO_ERR_CHATROOM_SCHEDULE);
                }
            }
        }
    }

    /**
     * One-shot task that finds the live download server for a channel. On success it stores
     * liveVdnHost and liveVdnPort in the outer object and calls onResult(true, "", ""). On failure
     * it calls starLiveVdnError directly instead of calling onResult with false.
     */
    private class StarLiveVdnScheduleConn implements Runnable {
        private IStarCallback callback;
        private String channelId;

        public StarLiveVdnScheduleConn(String channelId, IStarCallback callback) {
            this.callback = callback;
            this.channelId = channelId;
        }

        public void run() {
            if (!directLinkMode) {
                StringBuffer stringBuffer = new StringBuffer();
                String scheResponse;
                try {
                    String url = "http://" + liveVdnScheduleHost + ":" + liveVdnSchedulePort;
                    // The post carries the channel id and the joined "agentId_userId" form, so the
                    // schedule host can pick a server for that channel.
                    String params = "channelId=" + channelId + "&userId=" + agentId + "_" + userId;
                    StarLog.d(TAG, "====== start request url======" + url + "  post:" + params);
                    URL realUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    PrintWriter out = new PrintWriter(conn.getOutputStream());
                    out.print(params);
                    out.flush();
                    if (conn.getResponseCode() == 200) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        String line = "";
                        while ((line = br.readLine()) != null) {
                            stringBuffer.append(line);
                        }
                        scheResponse = stringBuffer.toString();
                        StarLog.d(TAG, "=============VDN_SCHEDULE:" + scheResponse);
                        JSONObject scheObj = new JSONObject(scheResponse);
                        if (scheObj.has("status")
                                && scheObj.getInt("status") == 1) {
                            // Here data is a JSON object with ip and port fields, not the
                            // "host:port" string the message and chatroom schedules return.
                            JSONObject data = scheObj.getJSONObject("data");
                            liveVdnHost = InetAddress.getByName(data.getString("ip")).getHostAddress();
                            liveVdnPort = data.getInt("port");
                            StarLog.d(TAG, "Get live vdn server url:" + liveVdnHost + ":" + liveVdnPort);
                            callback.onResult(true, "", "");
                            return;
                        } else {
                            StarLog.e(TAG, "=============Exception：数据异常 ");
                            // A failed reply with a data field passes that text as the error id;
                            // one without data falls through to the generic IO error below.
                            if (scheObj.has("data")) {
                                String errid = scheObj.getString("data");
                                starLiveVdnError(errid);
                                return;
                            }
                        }
                    }
                    starLiveVdnError("STAR_LIVE_VDN_SCHEDULE_ERRID_IO_ERR");
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    StarLog.e(TAG, "=============Exception: " + e.toString());
                    starLiveVdnError("STAR_LIVE_VDN_SCHEDULE_ERRID_IO_ERR");
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    StarLog.e(TAG, "=============Exception: " + e.toString());
                    starLiveVdnError("STAR_LIVE_VDN_SCHEDULE_ERRID_IO_ERR");
                } catch (IOException e) {
                    e.printStackTrace();
                    StarLog.e(TAG, "=============Exception: " + e.toString());
                    starLiveVdnError("STAR_LIVE_VDN_SCHEDULE_ERRID_IO_ERR");
                } catch (JSONException e) {
                    e.printStackTrace();
                    StarLog.e(TAG, "=============Exception: " + e.toString());
                    starLiveVdnError("STAR_LIVE_VDN_SCHEDULE_ERRID_IO_ERR");
                }
            } else {
                try {
                    liveVdnHost = InetAddress.getByName(liveVdnDirectHost).getHostAddress();
                    liveVdnPort = liveVdnDirectPort;
                    StarLog.d(TAG, "Get live vdn server url:" + liveVdnHost + ":" + liveVdnPort);
                    callback.onResult(true, "", "");
                    return;
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    StarLog.e(TAG, "=============Exception: " + e.toString());
                    starLiveVdnError("STAR_LIVE_VDN_SCHEDULE_ERRID_IO_ERR");
                }
            }
        }
    }

    /**
     * Same flow as StarLiveVdnScheduleConn but for the upload server. It posts only the user id,
     * stores liveSrcHost and liveSrcPort, and reports failures through starLiveSrcError, which
     * also clears pushing.
     */
    private class StarLiveSrcScheduleConn implements Runnable {
        private IStarCallback callback;

        public StarLiveSrcScheduleConn(IStarCallback callback) {
            this.callback = callback;
        }

        public void run() {
            if (!directLinkMode) {
                StringBuffer stringBuffer = new StringBuffer();
                String scheResponse;
                try {
                    String url = "http://" + liveSrcScheduleHost + ":" + liveSrcSchedulePort;
                    String params = "userId=" + agentId + "_" + userId;
                    StarLog.d(TAG, "====== start request url======" + url + "  post:" + params);
                    URL realUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    PrintWriter out = new PrintWriter(conn.getOutputStream());
                    out.print(params);
                    out.flush();
                    if (conn.getResponseCode() == 200) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        String line = "";
                        while ((line = br.readLine()) != null) {
                            stringBuffer.append(line);
                        }
                        scheResponse = stringBuffer.toString();
                        StarLog.d(TAG, "=============SRC_SCHEDULE:" + scheResponse);
                        JSONObject scheObj = new JSONObject(scheResponse);
                        if (scheObj.has("status")
                                && scheObj.getInt("status") == 1) {
                            JSONObject data = scheObj.getJSONObject("data");
                            liveSrcHost = InetAddress.getByName(data.getString("ip")).getHostAddress();
                            liveSrcPort = data.getInt("port");
                            StarLog.d(TAG, "Get live src server url:" + liveSrcHost + ":" + liveSrcPort);
                            callback.onResult(true, "", "");
                            return;
                        } else {
                            StarLog.e(TAG, "=============Exception：数据异常 ");
                            // The server's own error id is passed on as it stands; without a data
                            // field the generic STAR_LIVE_SRC_SCHEDULE_ERRID_IO_ERR is used.
                            if (scheObj.has("data")) {
                                String errid = scheObj.getString("data");
                                starLiveSrcError(errid);
                                return;
                            }
                        }
                    }
                    starLiveSrcError("STAR_LIVE_SRC_SCHEDULE_ERRID_IO_ERR");
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    StarLog.e(TAG, "=============Exception: " + e.toString());
                    starLiveSrcError("STAR_LIVE_SRC_SCHEDULE_ERRID_IO_ERR");
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    StarLog.e(TAG, "=============Exception: " + e.toString());
                    starLiveSrcError("STAR_LIVE_SRC_SCHEDULE_ERRID_IO_ERR");
                } catch (IOException e) {
                    e.printStackTrace();
                    StarLog.e(TAG, "=============Exception: " + e.toString());
                    starLiveSrcError("STAR_LIVE_SRC_SCHEDULE_ERRID_IO_ERR");
                } catch (JSONException e) {
                    e.printStackTrace();
                    StarLog.e(TAG, "=============Exception: " + e.toString());
                    starLiveSrcError("STAR_LIVE_SRC_SCHEDULE_ERRID_IO_ERR");
                }
            } else {
                try {
                    liveSrcHost = InetAddress.getByName(liveSrcDirectHost).getHostAddress();
                    liveSrcPort = liveSrcDirectPort;
                    StarLog.d(TAG, "Get live src schedule url:" + liveSrcHost + ":" + liveSrcPort);
                    callback.onResult(true, "", "");
                    return;
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    StarLog.e(TAG, "=============Exception: " + e.toString());
                    starLiveSrcError("STAR_LIVE_SRC_SCHEDULE_ERRID_IO_ERR");
                }
            }
        }
    }

    /**
     * Connect sequence run on connectThread. With a real key it obtains a token, finds the message
     * server and starts it. With AUTHKEY-FREE it goes straight to the direct message-server
     * address. A native start returning -1 hands over to reLogin, and success raises
     * SOCK_AGENT_LOGIN_SUCCESS at the end.
     */
    private class StarConnection implements Runnable {
        private String authKeyStr;

        public StarConnection(String authKeyStr) {
            this.authKeyStr = authKeyStr;
        }

        @Override
        public void run() {
            if (!authKeyStr.equals("AUTHKEY-FREE")) {
                // startConnect always empties starToken before starting this thread, so this
                // branch runs the token request; the else branch is taken only if the field
                // already holds a token when run begins.
                if (starToken == "") {
                    String errorMsg = "";
                    int retryCount = 0;
                    int code = -1;
                    while (true) {
                        // Each pass makes one blocking login request; its code decides between
                        // success, immediate failure and the timed retry below.
                        JSONObject result = requestStarToken();
                        try {
                            code = result.has("code") ? result.getInt("code") : -1;
                            errorMsg = result.has("data") ? result.getString("data") : "Login Failed";
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This success event covers the token step; once msgServerStart returns a
                        // value other than -1, the end of run raises SOCK_AGENT_LOGIN_SUCCESS
                        // again.
                        if (code == 0) {
                            callback.onEvent(SOCK_AGENT_LOGIN_SUCCESS, "");
                            StarLog.d(TAG, "Login starConnect server success");
                            break;
                        }
                        if (code == -1) {
                            callback.onEvent(SOCK_AGENT_LOGIN_FAILED, errorMsg);
                            return;
                        }
                        // retry the login a limited number of times while still running
                        if (code == -2) {
                            if (!running.get()) {
                                return;
                            }
                            // Trace for repeated code -2: retryCount goes 0, 1, 2, 3, 4 with a
                            // 3-second sleep between attempts, so the fifth -2 in a row fails.
                            // That makes at most five requests and about 12 seconds of waiting.
                            int nextRetry = retryCount + 1;
                            if (retryCount == 4) {
                                callback.onEvent(SOCK_AGENT_LOGIN_FAILED, errorMsg);
                                return;
                            }
                            StarLog.d(TAG, "Login starConnect server failed retry=" + nextRetry);
                            try {
                                Thread.sleep(3000);
                                retryCount = nextRetry;
                            } catch (Exception e) {
                                e.printStackTrace();
                                StarLog.e("Exception", e.getMessage());
                                callback.onEvent(SOCK_AGENT_LOGIN_FAILED, errorMsg);
                                return;
                            }
                        }
                    }
                } else {
                    StarLog.d(TAG, "Has been logined before");
                    callback.onEvent(SOCK_AGENT_LOGIN_SUCCESS, "");
                }
                StarLog.d(TAG, "msgServer..isRunningAtom=" + running);
                // Checked after the login step so a logout that happens during login stops the
                // thread before the schedule request.
                if (!running.get()) {
                    return;
                }
                int retryCount = 0;
                // Unlike the login loop, this one has no attempt limit. It retries every 3 seconds
                // until the schedule succeeds or running is cleared, raising SOCK_CONN_IS_OFFLINE
                // after each failure.
                while (!requestMsgServerSchedule()) {
                    if (!running.get()) {
                        return;
                    }
                    retryCount++;
                    callback.onEvent(SOCK_CONN_IS_OFFLINE, null);
                    StarLog.e(TAG, "Request schedule server failed retry=" + retryCount);
                    try {
                        Thread.sleep(3000);
                    } catch (Exception e) {
                        e.printStackTrace();
                        StarLog.e("Exception", e.getMessage());
                        callback.onEvent(SOCK_AGENT_LOGIN_FAILED, null);
                        return;
                    }
                }
                StarLog.d(TAG, "Req shedule server success,msgServer add = " + msgServerHost + ":" + msgServerPort);
                if (!running.get()) {
                    return;
                }
                StarLog.d(TAG, "start connect to msgServer...");
                StarLog.d(TAG, "msgServerStart(" + msgServerHost + "," + msgServerPort + "," + agentId + "," + userId + ")");
                // The fixed bytes go through the native message-server test before the real start;
                // the result is not checked.
                String emJ = new String(new byte[]{(byte) 0xF0, (byte) 0x9F, (byte) 0x98, (byte) 0x81});
                msgServerEmojiTest(emJ);
                // msgServerStart blocks this thread. A result of -1 runs reLogin here, which waits
                // 3 seconds and starts a fresh connect thread; this thread then ends without
                // raising a success event.
                if (msgServerStart(msgServerHost, msgServerPort, agentId, userId, starToken) == -1) {
                    StarLog.d(TAG, "msgServer..starSocketReLogin.");
                    reLogin();
                    return;
                }
            } else {
                if (!running.get()) {
                    return;
                }
                // Key-free mode skips token and schedule requests and uses the literal
                // AUTHKEY-FREE as the token for the native start.
                starToken = "AUTHKEY-FREE";
                StarLog.d(TAG, "start connect to msgServer...");
                try {
                    // The static direct host is overwritten with its resolved address, so every
                    // later instance starts from the numeric form. If the lookup fails, the name
                    // is kept and passed on as it is.
                    msgServerDirectHost = InetAddress.getByName(msgServerDirectHost).getHostAddress();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                StarLog.d(TAG, "msgServerStart(" + msgServerDirectHost + "," + msgServerDirectPort + "," + agentId + "," + userId + ")");
                String emJ = new String(new byte[]{(byte) 0xF0, (byte) 0x9F, (byte) 0x98, (byte) 0x81});
                msgServerEmojiTest(emJ);
                if (msgServerStart(msgServerDirectHost, msgServerDirectPort, agentId, userId, starToken) == -1) {
                    StarLog.d(TAG, "msgServer..starSocketReLogin.");
                    reLogin();
                    return;
                }
            }
            // Reached by both paths when the native start returns anything other than -1.
            StarLog.d(TAG, "msgServer..starSocketLoginSuccess.");
            callback.onEvent(SOCK_AGENT_LOGIN_SUCCESS, "");
        }
    }

    /**
     * Adapter between a preview GL view and the native preview renderer: isBig equal to 1 drives
     * the big-preview calls, and any other value drives the small-preview calls.
     */
    class PreviewInfo implements IMediaViewInfo {
        int isBig;
        MediaGLSurfaceView glSurfaceView;

        public PreviewInfo(int isBig, MediaGLSurfaceView glSurfaceView) {
            this.isBig = isBig;
            this.glSurfaceView = glSurfaceView;
        }

        @Override
        public void refreshMedia() {
            if (isBig == 1) {
                interface_refreshPreviewOpenGLSurfaceBig();
            } else {
                interface_refreshPreviewOpenGLSurfaceSmall();
            }
        }

        public void requestRender() {
            // Asks the GL view to schedule a redraw; the native drawing itself happens later
            // through refreshMedia.
            glSurfaceView.requestRender();
        }

        @Override
        public void setMediaViewport(int width, int height) {
            StarLog.d(TAG, "=====GL_setOpenGLViewPortPreview=====isBig:" + isBig + "|width:" + width + "|height:" + height);
            if (isBig == 1) {
                interface_setPreviewOpenGLViewPortBig(width, height);
            } else {
                interface_setPreviewOpenGLViewPortSmall(width, height);
            }
        }
    }

    /**
     * Adapter between a remote-stream GL view and the native renderer for one upId. refreshMedia
     * draws that stream, and setMediaViewport passes the view's size.
     */
    class ViewInfo implements IMediaViewInfo {
        int upId;
        MediaGLSurfaceView glSurfaceView;

        public ViewInfo(int upId, MediaGLSurfaceView glSurfaceView) {
            this.upId = upId;
            this.glSurfaceView = glSurfaceView;
        }

        @Override
        public void refreshMedia() {
            StarLog.d(TAG, "=====interface_refreshOpenGLSurface=====upId:" + upId);
            // Counts redraws of the stream whose upId SelroBexCore.countedUpId names; other
            // streams leave the count unchanged.
            if (SelroBexCore.countedUpId == upId) {
                SelroBexCore.refreshCount++;
            }
            interface_refreshOpenGLSurface(upId);
        }

        public void requestRender() {
            glSurfaceView.requestRender();
        }

        @Override
        public void setMediaViewport(int width, int height) {
            StarLog.d(TAG, "=====GL_setOpenGLViewPort=====upId:" + upId + "|width:" + width + "|height:" + height);
            interface_setOpenGLViewPort(upId, width, height);
        }
    }

    public void startCreateChatRoom(String roomName, int roomType) {
        // The room name is passed as the room id for the create call.
        startChatRoomSchedule(CREATE_ROOM_ACTION, roomName, roomType);
    }

    public void startJoinChatRoom(String roomId) {
        // The room type of -1 is ignored, because the schedule task keeps a room type only for
        // creates.
        startChatRoomSchedule(JOIN_ROOM_ACTION, roomId, -1);
    }

    public void sendChatRoomMessage(XHIMMessage message) {
        // The native sendChat returns synchronously; 0 raises SEND_MSG_OK and any other value
        // raises SEND_MSG_FAILED, and both carry the message's msgIndex.
        if (sendChat(message.toJson()) == 0) {
            callback.onEvent(STAR_CHATROOM_EVENT_SEND_MSG_OK, message.msgIndex);
        } else {
            callback.onEvent(STAR_CHATROOM_EVENT_SEND_MSG_FAILED, message.msgIndex);
        }
    }

    public void sendChatRoomPrivateMessage(String targetId, XHIMMessage message) {
        // Same result mapping as sendChatRoomMessage, but addressed to one member of the room.
        if (sendPrivateChat(targetId, message.toJson()) == 0) {
            callback.onEvent(STAR_CHATROOM_EVENT_SEND_MSG_OK, message.msgIndex);
        } else {
            callback.onEvent(STAR_CHATROOM_EVENT_SEND_MSG_FAILED, message.msgIndex);
        }
    }

    /**
     * Runs the native list call on a new thread against the VoIP host and port last set by
     * setScheduleHosts or setDirectHosts; its return value is discarded.
     */
    public void saveChatRoomToList(final String listUserId, final int listType, final String chatroomId, final String info) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveToChatRoomList(voipHost, voipPort, listUserId, listType, chatroomId, info);
            }
        }).start();
    }

    public void deleteChatRoomFromList(final String listUserId, final int listType, final String chatroomId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                delFromChatRoomList(voipHost, voipPort, listUserId, listType, chatroomId);
            }
        }).start();
    }

    public void queryChatRoomList(final String listUserId, final String listType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                queryAllChatRoomList(voipHost, voipPort, listUserId, listType);
            }
        }).start();
    }

    /**
     * Raises STAR_CHATROOM_EVENT_ERROR with the given id. The null check lets it run even when no
     * listener was given.
     */
    public void chatRoomError(String errId) {
        StarLog.e(TAG, "========starChatRoomError=============");
        if (callback != null) {
            callback.onEvent(STAR_CHATROOM_EVENT_ERROR, errId);
        }
    }

    /**
     * The payload joins room id and count with a colon; for example, room "r1" with 42 online
     * gives "r1:42".
     */
    public void getRoomOnlineNumber(String roomId,int seq){
        StarLog.d(TAG,"========getRoomOnlineNumber=============");
        StarLog.d(TAG,roomId+":"+seq);
        if(callback != null){
            callback.onEvent(STAR_CHATROOM_EVENT_GET_ONLINE_NUMBER,roomId+":"+seq);
        }
    }

    /**
     * Payload "chatroomId:seq", the same colon-joined format the join and online-number events
     * use.
     */
    public void chatroomCreateOK(String chatroomId,int seq){
        StarLog.d(TAG,"========chatroomCreateOK=============");
        if(callback != null){
            callback.onEvent(STAR_CHATROOM_EVENT_CREATE_OK,chatroomId+":"+seq);
        }
    }
    /**
     * Payload "chatroomId:errid", so a listener can split on the colon to recover both parts.
     */
    public void chatroomDeleteFailed(String chatroomId,String errid){
        StarLog.e(TAG,"========chatroomDeleteFailed=============");
        if(callback != null){
            callback.onEvent(STAR_CHATROOM_EVENT_DELETE_FAILED,chatroomId+":"+errid);
        }
    }
    public void chatroomDeleteOK(String chatroomId){
        StarLog.d(TAG,"========chatroomDeleteOK=============");
        if(callback != null){
            callback.onEvent(STAR_CHATROOM_EVENT_DELETE_OK,chatroomId);
        }
    }
    public void chatroomCreateFailed(String errid){
        StarLog.e(TAG,"========chatroomCreateFailed=============");
        if(callback != null){
            callback.onEvent(STAR_CHATROOM_EVENT_CREATE_FAILED,errid);
        }
    }
    /**
     * Parses the text with the local arrival time as its timestamp and stamps the sender id. Type
     * 0 goes to onControlMessage and type 1 raises STAR_CHATROOM_EVENT_REV_PRIVATE_MSG; other
     * types, unparseable text and a null callback drop it.
     */
    public void chatroomGetNewPrivateMsg(String fromId,String msg){
        StarLog.d(TAG,"========chatroomGetNewPrivateMsg=============");
        long ts = System.currentTimeMillis();
        XHIMMessage message = StarIMMessageReader.parseMessage(msg,ts);
        if(message != null){
            if(callback != null){
                message.fromId = fromId;
                switch (message.type){
                    case 0:
                        callback.onControlMessage(message);
                        break;
                    case 1:
                        callback.onEvent(STAR_CHATROOM_EVENT_REV_PRIVATE_MSG,message);
                        break;
                }
            }
        }
    }

    public void chatroomJoinOK(String chatroomId,int seq){
        StarLog.d(TAG,"========chatroomJoinOK=============");
        if(callback != null){
            callback.onEvent(STAR_CHATROOM_EVENT_JION_OK,chatroomId+":"+seq);
        }
    }
    public void chatroomJoinFailed(String chatroomId,String errid){
        StarLog.e(TAG,"========chatroomJoinFailed=============");
        if(callback != null){
            callback.onEvent(STAR_CHATROOM_EVENT_JOIN_FAILED,chatroomId+":"+errid);
        }
    }
    public void chatroomStopOK(){
        StarLog.d(TAG,"========chatroomStopOK=============");
        if(callback != null){
            callback.onEvent(STAR_CHATROOM_EVENT_STOP_OK,null);
        }
    }
    public void chatRoomErr(String errId){
        StarLog.e(TAG,"========chatRoomErr=============");
        if(callback != null){
            callback.onEvent(STAR_CHATROOM_EVENT_ERROR,errId);
        }
    }
    /**
     * Same dispatch as the private-message path, but type 1 raises STAR_CHATROOM_EVENT_REV_MSG for
     * messages sent to the whole room.
     */
    public void chatroomGetNewMsg(String fromId,String msg){
        StarLog.d(TAG,"=====chatroomGetNewMsg=========");
        long ts = System.currentTimeMillis();
        XHIMMessage message = StarIMMessageReader.parseMessage(msg,ts);
        if(message != null){
            if(callback != null){
                message.fromId = fromId;
                switch (message.type){
                    case 0:
                        callback.onControlMessage(message);
                        break;
                    case 1:
                        callback.onEvent(STAR_CHATROOM_EVENT_REV_MSG,message);
                        break;
                }
            }
        }
    }
    public void chatroomSendMsgNoFee(){
        StarLog.d(TAG,"========chatroomSendMsgNoFee=============");
        if(callback != null){
            callback.onEvent(STAR_CHATROOM_EVENT_SEND_MSG_NO_FEE,null);
        }
    }
    /**
     * The ban end time is passed on as a boxed Integer, not as a string.
     */
    public void chatroomSendMsgBanned(int endTimestemp){
        StarLog.d(TAG,"========chatroomSendMsgBanned=============");
        if(callback != null){
            callback.onEvent(STAR_CHATROOM_EVENT_SELF_BANNED,endTimestemp);
        }
    }
    public void chatroomKickedOut(){
        StarLog.d(TAG,"========chatroomKickedOut=============");
        if(callback != null){
            callback.onEvent(STAR_CHATROOM_EVENT_SELF_KICKED,null);
        }
    }
    public void chatroomKickOutFailed(String userId,String errid){
        StarLog.e(TAG,"========chatroomKickOutFailed=============");
        if(callback != null){
            callback.onEvent(STAR_CHATROOM_EVENT_KICK_OUT_FAILED,userId+":"+errid);
        }
    }

    public void chatroomKickOutOK(String userId){
        StarLog.d(TAG,"========chatroomKickOutOK=============");
        if(callback != null){
            callback.onEvent(STAR_CHATROOM_EVENT_KICK_OUT_OK,userId);
        }
    }
    /**
     * Payload "userId:seconds:errid"; for example, a 60-second ban on "u7" that fails with "E1"
     * gives "u7:60:E1".
     */
    public void chatroomBanToSendMsgFailed(String userId,int seconds,String errid){
        StarLog.e(TAG,"========chatroomBanToSendMsgFailed=============");
        if(callback != null){
            callback.onEvent(STAR_CHATROOM_EVENT_BAN_USER_FAILED,userId+":"+seconds+":"+errid);
        }
    }
    /**
     * Payload "userId:seconds", e.g. "u7:60".
     */
    public void chatroomBanToSendMsgOK(String userId,int seconds){
        StarLog.d(TAG,"========chatroomBanToSendMsgOK=============");
        if(callback != null){
            callback.onEvent(STAR_CHATROOM_EVENT_BAN_USER_OK,userId+":"+seconds);
        }
    }

    public void chatroomQueryAllListOK(String list){
        StarLog.d(TAG,"========chatroomQueryAllListOK=============");
        // A list equal to the text "null" counts as failure and raises QUERY_ALL_LIST_FAILED with
        // that same text; any other string, including an empty one, counts as success.
        if(!list.equals("null")){
            StarLog.d(TAG,list);
            if(callback != null){
                callback.onEvent(STAR_CHATROOM_EVENT_QUERY_ALL_LIST_OK,list);
            }
        }else{
            StarLog.d(TAG,"null");
            if(callback != null){
                callback.onEvent(STAR_CHATROOM_EVENT_QUERY_ALL_LIST_FAILED,"null");
            }
        }
    }

    public void saveToChatRoomListOK(String chatroomId){
        StarLog.d(TAG,"========saveToChatroomListOK============="+chatroomId);
        if(callback != null){
            callback.onEvent(STAR_CHATROOM_EVENT_SAVE_TO_LIST_OK,chatroomId);
        }
    }

    public void saveToChatRoomListFailed(String errId){
        StarLog.d(TAG,"========saveToChatRoomListFailed============="+errId);
        if(callback != null){
            callback.onEvent(STAR_CHATROOM_EVENT_SAVE_TO_LIST_FAILED,errId);
        }
    }

    public void delFromChatRoomListOK(String chatroomId){
        StarLog.d(TAG,"========deleteFromChatroomListOK============="+chatroomId);
        if(callback != null){
            callback.onEvent(STAR_CHATROOM_EVENT_DELETE_FROM_LIST_OK,chatroomId);
        }
    }

    public void delFromChatRoomListFailed(String errId){
        StarLog.d(TAG,"========deleteFromChatroomListOK============="+errId);
        if(callback != null){
            callback.onEvent(STAR_CHATROOM_EVENT_DELETE_FROM_LIST_FAILED,errId);
        }
    }

    //endregion

    //region Voip
    public void setScheduleConfig(String msg) {
        // Reads VoIP_protocal_type, VoIP_server_IP and VoIP_server_Port and resolves the IP to a
        // numeric address. Fields are assigned one at a time, so an error part-way leaves the
        // earlier ones updated: a bad host sets the protocol type but keeps the old host and port.
        StarLog.d(TAG, "=====VOIP:setScheduleConfig=====" + msg);
        try {
            JSONObject result = new JSONObject(msg);
            voipProtocolType = result.getString("VoIP_protocal_type");
            InetAddress inetAddress = InetAddress.getByName(result.getString("VoIP_server_IP"));
            voipServerHost = inetAddress.getHostAddress();
            voipServerPort = result.getInt("VoIP_server_Port");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }

    public native void interface_voipCalling(String host, int port, String agentId, String userId,
                                             String starToken, String targetId);

    /**
     * Uses the VoIP server host and port from setScheduleConfig, not the static voipHost and
     * voipPort.
     */
    public void doVoipCalling(String targetId) {
        StarLog.d(TAG, "=====doVoipCalling=====");
        interface_voipCalling(voipServerHost, voipServerPort, agentId, userId, starToken, targetId);
    }

    /**
     * The call is up, so pushing is set before the event and frames pushed afterwards reach the
     * encoder.
     */
    public void voipCallingOk() {
        StarLog.d(TAG, "=====VOIP:CallingOK=====");
        pushing = true;
        callback.onEvent(STAR_EVENT_VOIP_CALLING_OK, null);
    }

    public void voipCallingFailed(String msg) {
        StarLog.e(TAG, "=====VOIP:CallingFailed=====" + msg);
        callback.onEvent(STAR_EVENT_VOIP_CALLING_FAIL, msg);
    }

    public void voipCallingAck() {
        StarLog.d(TAG, "=====VOIP:CallingAck=====");
        callback.onEvent(STAR_EVENT_VOIP_CALLING_ACK, null);
    }

    public native void interface_voipResponse(String host, int port, String aId, String uId, String token, String targetId);

    /**
     * Answers an incoming call from targetId through the same VoIP server values doVoipCalling
     * uses.
     */
    public void doVoipResponse(String targetId) {
        StarLog.d(TAG, "=====VOIP:doVoipResponse=====");
        interface_voipResponse(voipServerHost, voipServerPort, agentId, userId, starToken, targetId);
    }

    /**
     * Same as voipCallingOk for the answering side: pushing is set before the event.
     */
    public void voipResponseOk() {
        StarLog.d(TAG, "=====VOIP:voipResponseOK=====");
        pushing = true;
        callback.onEvent(STAR_EVENT_VOIP_RESPONSE_OK, null);
    }

    public void voipResponseFailed(String msg) {
        StarLog.e(TAG, "=====VOIP:voipResponseFailed=====" + msg);
        callback.onEvent(STAR_EVENT_VOIP_RESPONSE_FAIL, msg);
    }

    public native void interface_stopVoip(int isAudio);

    /**
     * The native stop runs first and pushing is cleared only after it returns; audioOrVideo is
     * passed through as the isAudio flag.
     */
    public void stopStarVoip(int audioOrVideo) {
        StarLog.d(TAG, "stopStarVoip(" + audioOrVideo + ")");
        interface_stopVoip(audioOrVideo);
        StarLog.d(TAG, "stopStarVoip(" + audioOrVideo + ")OK");
        pushing = false;
    }

    public void voipStopOK(int state) {
        StarLog.d(TAG, "=====VOIP:voipStopOk=====" + state);
        callback.onEvent(STAR_EVENT_VOIP_STOP_OK, state);
    }

    public void voipError(String msg) {
        StarLog.e(TAG, "=====VOIP:voipError=====" + msg);
        callback.onEvent(STAR_EVENT_VOIP_ERROR, msg);
    }

    /**
     * Copies the first dataLen bytes of msg into a new array and sends data, dataLength and upId 0
     * as JSON. A dataLen larger than msg.length throws ArrayIndexOutOfBoundsException from the
     * copy.
     */
    public void starVoipGetRealtimeData(byte[] msg, int dataLen) {
        StarLog.d(TAG, "=====starVoipGetRealtimeData=====");
        JSONObject contentJson = new JSONObject();
        try {
            byte[] tempBytes = new byte[dataLen];
            System.arraycopy(msg, 0, tempBytes, 0, dataLen);
            contentJson.put("data",tempBytes);
            contentJson.put("dataLength", dataLen);
            contentJson.put("upId", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onEvent(STARVIDEO_EVENT_VOIP_GET_REALTIME_DATA, contentJson);
    }

    public void voipEchoFin(int speed, int jitter, int packetLose) {
        // The three numbers are joined with " | "; for example, 120, 8 and 2 give "120 | 8 | 2".
        String startip = speed + " | " + jitter + " | " + packetLose;
        StarLog.d(TAG, "voipEchoFin = " + startip);
        if (callback != null) {
            callback.onEvent(STAR_VOIP_ECHO_FIN, startip);
        }
    }

    public void reportVoipTransState(int ts) {
        StarLog.d(TAG, "reportVoipTransstate(" + ts + ")");
        callback.onEvent(STAR_EVENT_VOIP_TRANS_STATE, ts);
    }

    /**
     * While testCallback is set, only the test callback hears about the failure.
     */
    public void connectFarVoipFailed() {
        StarLog.e(TAG, "=====VOIP P2P:connectFarVoipFailed=====");
        StarLog.d("RNNoise_TEST", "connectFarVoipFailed " + (testCallback == null ? "callbackNull" : "callback"));
        if (testCallback != null) {
            StarLog.d("RNNoise_TEST", "connectFarVoipOK testCallback failed");
            testCallback.failed(null);
            return;
        }
        callback.onEvent(STAR_EVENT_VOIP_P2P_CONNECT_FAIL, null);
    }

    /**
     * On the test path pushing is left unchanged; only a link reported to the main callback turns
     * it on.
     */
    public void connectFarVoipOK() {
        StarLog.d(TAG, "=====VOIP P2P:connectFarVoipOK=====");
        StarLog.d("RNNoise_TEST", "connectFarVoipOK " + (testCallback == null ? "callbackNull" : "callback"));
        if (testCallback != null) {
            StarLog.d("RNNoise_TEST", "connectFarVoipOK testCallback success");
            testCallback.success(null);
            return;
        }
        pushing = true;
        callback.onEvent(STAR_EVENT_VOIP_P2P_CONNECT_OK, null);
    }

    public void starVoipDirectLinkError(String err) {
        StarLog.e(TAG, "=====VOIP P2P:starVoipDirectLinkError=====" + err);
        callback.onEvent(STAR_EVENT_VOIP_P2P_CONNECT_ERROR, err);
    }
    //endregion

    //region live

    public native int interface_starLiveApplyDownload(String host, int port, String agentId, String userId,
                                                      String starToken, String channelId);

    /**
     * Resolves the download server on a new thread, then, still on that thread, asks the native
     * side to start downloading channelId from the resolved host and port. The native call's
     * return value is discarded; its result arrives through starLiveApplyDownloadOk or
     * starLiveApplyDownloadFailed.
     */
    public void startLiveVdnSchedule(final String channelId) {
        StarLiveVdnScheduleConn conn = new StarLiveVdnScheduleConn(channelId, new IStarCallback() {
            @Override
            public void onResult(boolean code, String id, String info) {
                if (code) {
                    StarLog.d(TAG, "@@@@@====liveVdnGetServerIpOk==== |" + liveVdnHost + "|" + liveVdnPort);
                    interface_starLiveApplyDownload(liveVdnHost, liveVdnPort, agentId, userId, starToken, channelId);
                } else {
                    starLiveVdnError(info);
                }
            }
        });
        Thread thread2 = new Thread(conn) {
        };
        thread2.start();
    }

    public void starLiveApplyDownloadOk(String s) {
        StarLog.d(TAG, "@@@@@====starLiveApplyDownloadOk==== " + "channelId:" + s);
        callback.onEvent(STARLIVE_EVENT_LIVE_VDN_APPLY_DOWNLOAD_OK, s);
    }

    public void starLiveApplyDownloadFailed(String err) {
        StarLog.e(TAG, "@@@@@====starLiveApplyDownloadFailed==== " + "err:" + err);
        callback.onEvent(STARLIVE_EVENT_LIVE_VDN_APPLY_DOWNLOAD_FAILED, err);
    }

    public native void interface_stopLiveDownload();

    /**
     * The native stop is bracketed by two log lines, so the log shows whether the call returned.
     */
    public void stopLiveDownload() {
        StarLog.d(TAG, "@@@@@====interface_stopLiveDownload()before==== ");
        interface_stopLiveDownload();
        StarLog.d(TAG, "@@@@@====interface_stopLiveDownload()after==== ");
    }

    public void starLiveVdnError(String err) {
        StarLog.e(TAG, "@@@@@====starLiveVdnError==== ");
        callback.onEvent(STARLIVE_EVENT_LIVE_VDN_ERROR, err);
    }

    public void starLiveVdnStopOK() {
        StarLog.d(TAG, "@@@@@====starLiveVdnStopOK==== ");
        callback.onEvent(STARLIVE_EVENT_LIVE_VDN_STOP_OK, null);
    }

    public native void interface_setVdnDownloadStreamConfig(byte[] msg, int length);

    /**
     * Same copy-and-wrap as starVoipGetRealtimeData, but upId carries the stream id so a listener
     * can tell download streams apart.
     */
    public void starLiveVdnGetRealtimeData(int streamId, byte[] msg, int dataLen) {
        StarLog.d(TAG, "=====starLiveVdnGetRealtimeData=====");
        JSONObject contentJson = new JSONObject();
        try {
            byte[] tempBytes = new byte[dataLen];
            System.arraycopy(msg, 0, tempBytes, 0, dataLen);
            contentJson.put("data",tempBytes);
            contentJson.put("dataLength", dataLen);
            contentJson.put("upId", streamId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onEvent(STARVIDEO_EVENT_VDN_GET_REALTIME_DATA, contentJson);
    }

    /**
     * Resolves the upload server on a new thread, then starts uploading to an existing channel
     * with seq as the upload id. A negative native return is not checked here.
     */
    public void startLiveSrcSchedule(final String channelId, final int seq) {
        StarLiveSrcScheduleConn conn = new StarLiveSrcScheduleConn(new IStarCallback() {
            @Override
            public void onResult(boolean code, String id, String info) {
                if (code) {
                    StarLog.d(TAG, "@@@@@====liveSrcGetServerIpOk==== |" + liveSrcHost + "|" + liveSrcPort);
                    interface_starLiveStartUploadSrcServer(liveSrcHost, liveSrcPort, agentId, userId, starToken, channelId, seq);
                } else {
                    starLiveSrcError(info);
                }
            }
        });
        Thread thread2 = new Thread(conn) {
        };
        thread2.start();
    }

    /**
     * Resolves the upload server on a new thread and then creates a channel of the given type
     * there. isBig is passed as the native upId argument. Any negative native return raises
     * STARLIVE_EVENT_LIVE_SRC_ERROR with INTERFACE_RETURN_ERROR, which also clears pushing.
     */
    public void startLiveUpload(final String channelId, final int isBig, final StarLiveType type, final int flags, final String channelName) {
        StarLiveSrcScheduleConn conn = new StarLiveSrcScheduleConn(new IStarCallback() {
            @Override
            public void onResult(boolean code, String id, String info) {
                if (code) {
                    StarLog.d(TAG, "@@@@@====liveSrcGetServerIpOk==== |" + liveSrcHost + "|" + liveSrcPort);
                    switch (type) {
                        case LIVE_TYPE_BROAD://广播
                            int errid = interface_starLiveCreateBroadcastChannel(liveSrcHost, liveSrcPort, agentId, userId, starToken, channelName, isBig, channelId, flags);
                            if (errid < 0) {
                                starLiveSrcError("INTERFACE_RETURN_ERROR");
                            }
                            break;
                        case LIVE_TYPE_PUBLIC://公开类型
                            errid = interface_starLiveCreatePublicChannel(liveSrcHost, liveSrcPort, agentId, userId, starToken, channelName, isBig, channelId, flags);
                            if (errid < 0) {
                                starLiveSrcError("INTERFACE_RETURN_ERROR");
                            }
                            break;
                        case LIVE_TYPE_LOGIN://登录类型
                            // The login channel type passes an empty option string ahead of flags.
                            errid = interface_starLiveCreateLoginChannel(liveSrcHost, liveSrcPort, agentId, userId, starToken, channelName, isBig, channelId, "", flags);
                            if (errid < 0) {
                                starLiveSrcError("INTERFACE_RETURN_ERROR");
                            }
                            break;
                        case LIVE_TYPE_GROUP://群 直播模式
                            // The group channel takes neither isBig nor flags, only the channel
                            // name, channel id and an empty option.
                            errid = interface_starLiveCreateGroupChannel(liveSrcHost, liveSrcPort, agentId, userId, starToken, channelName, channelId, "");
                            if (errid < 0) {
                                starLiveSrcError("INTERFACE_RETURN_ERROR");
                            }
                            break;
                    }
                } else {
                    starLiveSrcError(info);
                }
            }
        });
        Thread thread2 = new Thread(conn) {
        };
        thread2.start();
    }


    public void starLiveCreateChannelOk(String channelId) {
        StarLog.d(TAG, "@@@@@====starLiveCreateChannelOk==== " + channelId);
        callback.onEvent(STARLIVE_EVENT_LIVE_SRC_CHANNEL_CREATE_OK, channelId);
    }

    public void starLiveCreateChannelFailed(String err) {
        StarLog.e(TAG, "@@@@@====starLiveCreateChannelFailed==== " + err);
        callback.onEvent(STARLIVE_EVENT_LIVE_SRC_CHANNEL_CREATE_FAILE, err);
    }

    /**
     * The upload is granted, so pushing is set before the event. startAudioRecorder2 only writes a
     * log line.
     */
    public void starLiveApplyUploadChannelOK(String uId) {
        StarLog.d(TAG, "@@@@@====starLiveApplyUploadChannelOK==== " + uId);
        pushing = true;
        startAudioRecorder2();
        callback.onEvent(STARLIVE_EVENT_LIVE_APPLY_UPLOAD_OK, uId);
    }

    /**
     * The failure event is raised first, then stopLivePush clears pushing and stops the native
     * upload.
     */
    public void starLiveApplyUploadChannelFailed(String err) {
        StarLog.e(TAG, "@@@@@====starLiveApplyUploadChannelFailed==== " + err);
        callback.onEvent(STARLIVE_EVENT_LIVE_APPLY_UPLOAD_FAILED, err);
        stopLivePush();
    }

    /**
     * Builds {userId, upId}. Joins by the local user are not raised as events. userId must be
     * non-null, since equals is called on it.
     */
    public void liveSrcUploaderAdd(String userId, int seq) {
        StarLog.d(TAG, "@@@@@====liveSrcUploaderAdd==== " + userId + "|" + seq);
        JSONObject result = new JSONObject();
        try {
            result.put("userId", userId);
            result.put("upId", seq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!userId.equals(this.userId)) {
            callback.onEvent(STARLIVE_EVENT_LIVE_ADD_UPLOADER, result);
        }

    }

    public void liveSrcUploaderRemove(String userId, int seq) {
        StarLog.d(TAG, "@@@@@====liveSrcUploaderRemove==== " + userId + "|" + seq);
        JSONObject result = new JSONObject();
        try {
            result.put("userId", userId);
            result.put("upId", seq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!userId.equals(this.userId)) {
            callback.onEvent(STARLIVE_EVENT_LIVE_REMOVE_UPLOADER, result);
        }
    }

    public void liveVdnUploaderAdd(String userId, int seq) {
        StarLog.d(TAG, "@@@@@liveVdnUploaderAdd: " + userId + "|" + seq);
        JSONObject result = new JSONObject();
        try {
            result.put("userId", userId);
            result.put("upId", seq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!userId.equals(this.userId)) {
            callback.onEvent(STARLIVE_EVENT_LIVE_ADD_UPLOADER, result);
        }
    }

    /**
     * Unlike the other three uploader reports, this one raises the event for the local user too.
     */
    public void liveVdnUploaderRemove(String userId, int seq) {
        StarLog.d(TAG, "@@@@@liveVdnUploaderRemove: " + userId + "|" + seq);
        JSONObject result = new JSONObject();
        try {
            result.put("userId", userId);
            result.put("upId", seq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onEvent(STARLIVE_EVENT_LIVE_REMOVE_UPLOADER, result);
    }


    public native void interface_setUploader(String chatroomId);

    public native void interface_unsetUploader(String chatroomId);

    public native int interface_starLiveCreateBroadcastChannel(String host, int port, String agentId, String userId,
                                                               String starToken, String channelName, int upId,
                                                               String channelId, int flags);

    public native int interface_starLiveCreatePublicChannel(String host, int port, String agentId, String userId,
                                                            String starToken, String channelName, int upId,
                                                            String channelId, int flags);

    public native int interface_starLiveCreateLoginChannel(String host, int port, String agentId, String userId,
                                                           String starToken, String channelName, int upId,
                                                           String channelId, String option, int flags);

    public native int interface_starLiveCreateGroupChannel(String host, int port, String agentId, String userId,
                                                           String starToken, String channelName, String channelId,
                                                           String option);

    public native int interface_starLiveStartUploadSrcServer(String host, int port, String agentId, String userId,
                                                             String starToken, String channelId, int upId);

    /**
     * Same copy-and-wrap as the other realtime-data reports; the stream id becomes upId.
     */
    public void starLiveSrcGetRealtimeData(int streamId, byte[] msg, int dataLen) {
        StarLog.d(TAG, "=====starLiveSrcGetRealtimeData=====");
        JSONObject contentJson = new JSONObject();
        try {
            byte[] tempBytes = new byte[dataLen];
            System.arraycopy(msg, 0, tempBytes, 0, dataLen);
            contentJson.put("data",tempBytes);
            contentJson.put("dataLength", dataLen);
            contentJson.put("upId", streamId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onEvent(STARVIDEO_EVENT_SRC_GET_REALTIME_DATA, contentJson);
    }

    public native void interface_querySrcChannelOnlineNumber(String channelId);

    /**
     * Only the count travels with the event; the channel id appears only in the log.
     */
    public void querySrcChannelOnlineNumberFin(String channelId, int number) {
        StarLog.d(TAG, "@@@@@querySrcChannelOnlineNumberFin: " + channelId + "|" + number);
        callback.onEvent(STARLIVE_EVENT_LIVE_GET_ONLINE_NUMBER, number);
    }

    /**
     * pushing is cleared before the native stop, so frames arriving during the stop are dropped in
     * Java.
     */
    public void stopLivePush() {
        StarLog.d(TAG, "====stopStarLivePush==== ");
        pushing = false;
        interface_stopUploadSrcServer();
    }

    public native void interface_stopUploadSrcServer();

    public void starLiveSrcStopOK() {
        StarLog.d(TAG, "@@@@@====starLiveSrcStopOK==== ");
        pushing = false;
        callback.onEvent(STARLIVE_EVENT_LIVE_SRC_STOP_OK, null);
    }

    /**
     * Any upload error, including a failed schedule lookup, clears pushing before the event.
     */
    public void starLiveSrcError(String err) {
        StarLog.e(TAG, "@@@@@====starLiveSrcError==== " + err);
        pushing = false;
        callback.onEvent(STARLIVE_EVENT_LIVE_SRC_ERROR, err);
    }

    public void deleteLiveChannel() {
        interface_deleteChannel();
    }

    public native void interface_deleteChannel();

    public void deleteChannelOk(String channelId) {
        StarLog.d(TAG, "@@@@@====deleteChannelOk==== " + channelId);
        callback.onEvent(STARLIVE_EVENT_LIVE_SRC_CHANNEL_CLOSE_OK, channelId);
    }

    public void deleteChannelFailed(String channelId) {
        StarLog.e(TAG, "@@@@@====deleteChannelFailed==== " + channelId);
        callback.onEvent(STARLIVE_EVENT_LIVE_SRC_CHANNEL_CLOSE_FAILED, channelId);
    }

    public void starLiveNetworkUnnormal() {
        callback.onEvent(STARLIVE_EVENT_LIVE_VDN_NETWORK_BAD, null);
    }

    public void starLiveChannelLeave() {
        StarLog.d(TAG, "@@@@@====starLiveChannelLeave==== ");
        callback.onEvent(STARLIVE_EVENT_LIVE_VDN_CHANNEL_LEAVE, null);
    }

    public void starLiveChannelClosed() {
        StarLog.d(TAG, "@@@@@====starLiveChannelClosed==== ");
        callback.onEvent(STARLIVE_EVENT_LIVE_VDN_CHANNEL_CLOSED, null);
    }

    public void starLiveUpdateAecDelay(int ms) {
        // Stores the delay as the AECConfigDelay preference through SelroBexCore, then logs it
        // with device details under the reportDelayOnline tag.
        SelroBexCore.saveIntPref("AECConfigDelay", ms);
        StarLog.d("reportDelayOnline", "DELAY:" + ms);
        StarLog.d("reportDelayOnline", "DEVICE ID:" + DeviceUtils.getDeviceID(SelroBexCore.getInstance().appContext));
        StarLog.d("reportDelayOnline", "DEVICE Device:" + DeviceUtils.getDevice());
        StarLog.d("reportDelayOnline", "DEVICE Brand:" + DeviceUtils.getBrand());
        StarLog.d("reportDelayOnline", "DEVICE Model:" + DeviceUtils.getModel());
        StarLog.d("reportDelayOnline", "DEVICE SystemVersion:" + DeviceUtils.getSystemVersion());
        StarLog.d("reportDelayOnline", "DEVICE SystemVersionInfo:" + DeviceUtils.getSystemVersionInfo());
        StarLog.d("reportDelayOnline", "==========================================================");
    }

    public void getALiveUserNum2() {
        // The native return value is discarded.
        StarLog.d(TAG, "===getALiveUserNum===");
        getALiveUserNum();
    }

    public void getAllUserList2(int page) {
        StarLog.d(TAG, "===getAllUserList===page:" + page);
        getAllUserList(page);
    }

    public native int getALiveUserNum();

    public native int getAllUserList(int index);
    //endregion

    //region 外部接口
    public void startConnect(Context context, String agentID, String userID, String authKeyStr) {
        // A null context keeps the earlier appContext, which is how reLogin reconnects. Identity
        // and key are stored and starToken is emptied, so the new thread runs the token request.
        StarLog.d(TAG, "===startConnect===");
        if (context != null)
            appContext = context.getApplicationContext();
        agentId = agentID;
        userId = userID;
        userIdKey = agentId + "_" + userId;
        authKey = authKeyStr;
        starToken = "";
        loadStringPref("starToken");

        // running must be true before the thread starts, because StarConnection returns early at
        // each check where it reads false.
        running.set(true);
        connectThread = new Thread(new StarConnection(authKey));
        connectThread.start();
    }

    public void logout() {
        // running is cleared first so a connect thread in one of its retry waits stops at its next
        // check. The stored token is then cleared and the native message server stopped.
        StarLog.d(TAG, "退出时，清除starToken");
        running.set(false);
        starToken = "";
        saveStringPref("starToken", "");
        msgServerStop();
    }

    public void stop() {
        logout();
    }

    public void reLogin() {
        // Stops the message server, blocks the calling thread for 3 seconds and starts a new
        // connect with the stored agentId, userId and authKey. An interrupted wait raises
        // SOCK_AGENT_LOGIN_FAILED and does not reconnect.
        StarLog.d(TAG, "starSock need reLogin!");
        starToken = "";
        saveStringPref("starToken", "");
        msgServerStop();
        try {
            Thread.sleep(3000);
        } catch (Exception e) {
            e.printStackTrace();
            StarLog.e("Exception", e.getMessage());
            callback.onEvent(SOCK_AGENT_LOGIN_FAILED, null);
            return;
        }
        startConnect(null, agentId, userId, authKey);
    }

    public void setPreviewSurface(int isBig, Surface surface) {
        StarLog.d(TAG, "=====GL_setPreviewSurfaceView=====isBig:" + isBig);
        // Only isBig equal to 1 selects the big preview; any other value sets the small one.
        if (isBig == 1) {
            interface_setPreviewSurfaceBig(surface);
        } else {
            interface_setPreviewSurfaceSmall(surface);
        }
    }

    public void clearViewInfos() {
        // Drops the Java references to every view adapter. The native renderer is not told, so a
        // later refresh for a cleared upId finds no entry and does nothing.
        StarLog.d(TAG, "=====xxGL_clearGLSurfaceView=====");
        if (viewInfoMap != null)
            viewInfoMap.clear();
        bigPreviewInfo = null;
        smallPreviewInfo = null;
    }

    /**
     * Installs the two test callbacks and initialises the native direct link. They stay set until
     * this method runs again with null arguments.
     */
    public void setTestCallbacks(IXHResultCallback result1, IStarCallback result2) {
        StarLog.d("RNNoise_TEST", "testStartDirectLink");
        testCallback = result1;
        testStarCallback = result2;
        interface_initStarVoipDirectLink();
    }

    public void configLog(int level) {
        // Passes the level with fixed module-mask and console arguments.
        interface_configLog(level, 31, 1);
    }

    public void resetFps(int bitRate, int fps) {
        // SelroBexCore's bit rate and frame rate are always updated, but the camera and encoder
        // are touched only when the pair changes. For example, (800, 15) then (800, 15) applies
        // once, and a following (600, 15) applies again.
        StarLog.d(TAG, " resetFPS :" + bitRate+" | "+fps);
        SelroBexCore.currentBitRate = bitRate;
        SelroBexCore.currentFPS = fps;
        if (currentBitRate != bitRate || currentFPS != fps) {
            StarCameraManager.getInstance().setFrameRate(fps);
            SelroBexCore.getInstance().encodeLevelDown(bitRate, fps);
            currentBitRate = bitRate;
            currentFPS = fps;
        }
    }

    public void setSurfaceView(int seq, Surface surface) {
        StarLog.d(TAG, "=====GL_SetSurfaceView=====upId:" + seq);
        // Hands a plain Surface to the native renderer for one stream; nothing is added to
        // viewInfoMap on this path.
        interface_setSurface(surface, seq);
    }

    public void setGLSurfaceView(int seq, MediaGLSurfaceView glSurfaceView) {
        // Creates the map on first use and binds a new ViewInfo to the view so the view can drive
        // redraws and size changes. It then registers the upId natively and passes the current
        // size and scale type. A second call for the same seq replaces the earlier adapter; before
        // layout, the view's width and height read as 0.
        StarLog.d(TAG, "=====GL_setGLSurfaceView=====upId:" + seq);
        if (viewInfoMap == null)
            viewInfoMap = new HashMap<String, ViewInfo>();
        String key = "" + seq;
        ViewInfo info = new ViewInfo(seq, glSurfaceView);
        glSurfaceView.setViewInfo(info);
        viewInfoMap.put(key, info);
        interface_setOpenGLSurface(seq);
        StarLog.d(TAG,"viewPortSize upid="+seq+" w="+ glSurfaceView.getWidth()+" h="+ glSurfaceView.getHeight());
        interface_setOpenGLViewPort(seq, glSurfaceView.getWidth(), glSurfaceView.getHeight());
        interface_setOpenGLScaleType(seq, glSurfaceView.getScaleType());
    }

    public void removeGLSurfaceView(int seq) {
        // setGLSurfaceView must have run at least once first, because the map is not created here
        // and a null map throws NullPointerException.
        String key = "" + seq;
        StarLog.d(TAG, "=====GL_removeGLSurfaceView=====upId:" + seq);
        viewInfoMap.remove(key);
    }

    public void setPreviewGLSurfaceView(int isBig, MediaGLSurfaceView glSurfaceView) {
        // Builds the adapter for the big or small preview, binds it to the view and passes the
        // native side the view's current size and scale type, as setGLSurfaceView does for
        // streams.
        StarLog.d(TAG, "=====GL_setPreviewGLSurfaceView=====isBig:" + isBig);
        if (isBig == 1) {
            bigPreviewInfo = new PreviewInfo(isBig, glSurfaceView);
            glSurfaceView.setViewInfo(bigPreviewInfo);
            interface_setPreviewOpenGLSurfaceBig();
            StarLog.d("Setting", "interface_setPreviewOpenGLViewPortBig  w=" + glSurfaceView.getWidth() + " h=" + glSurfaceView.getHeight());
            interface_setPreviewOpenGLViewPortBig(glSurfaceView.getWidth(), glSurfaceView.getHeight());
            interface_setPreviewOpenGLScaleTypeBig(glSurfaceView.getScaleType());
        } else {
            smallPreviewInfo = new PreviewInfo(isBig, glSurfaceView);
            glSurfaceView.setViewInfo(smallPreviewInfo);
            interface_setPreviewOpenGLSurfaceSmall();
            StarLog.d("Setting", "interface_setPreviewOpenGLViewPortSmall  w=" + glSurfaceView.getWidth() + " h=" + glSurfaceView.getHeight());
            interface_setPreviewOpenGLViewPortSmall(glSurfaceView.getWidth(), glSurfaceView.getHeight());
            interface_setPreviewOpenGLScaleTypeSmall(glSurfaceView.getScaleType());
        }
    }

    public void starOpenglRefresh(int seq) {
        // setGLSurfaceView must have run first, because the map is used without a null check; a
        // seq with no entry is ignored.
        StarLog.v(TAG, "=====xxGL_starOpenglRefresh=====" + seq);
        String key = "" + seq;
        if (viewInfoMap.containsKey(key)) {
            ((ViewInfo) viewInfoMap.get(key)).requestRender();
        }
    }

    public void starOpenglRefreshPreviewBig() {
        StarLog.v(TAG, "=====xxGL_starOpenglRefreshPreviewBig=====");
        StarLog.v(TAG, "=====starOpenglRefreshPreviewBig=====" + bigPreviewInfo);
        // The field is read once into a local, so a clearViewInfos between the check and the call
        // cannot cause a NullPointerException.
        PreviewInfo info = bigPreviewInfo;
        if (info != null) {
            info.requestRender();
        }
    }

    public void starOpenglRefreshPreviewSmall() {
        StarLog.v(TAG, "=====xxGL_starOpenglRefreshPreviewSmall=====");
        StarLog.v(TAG, "=====starOpenglRefreshPreviewSmall=====" + smallPreviewInfo);
        PreviewInfo info = smallPreviewInfo;
        if (info != null) {
            info.requestRender();
        }
    }

    /**
     * Wraps each non-empty buffer with the next audioDataIndex and passes it to the video-source
     * callback; the data that callback returns is discarded. A dataLen of 0 or less is skipped and
     * leaves the index unchanged.
     */
    public void selroBexGetEncRawAudioData(byte[] data, int dataLen) {
        if (dataLen > 0) {
            StarAudioData audioData = new StarAudioData();
            audioData.setData(data);
            audioData.setDataLength(dataLen);
            audioData.setIndex(audioDataIndex++);
            XHVideoSourceManager.getInstance().getVideoSourceCallback().onAudioFrame(audioData).getData();
        }
    }

    public void pushVideoNalu(byte[] msg) {
        // Frames are dropped unless pushing is set; the whole array length is passed as the NAL
        // unit size.
        if (pushing && msg != null) {
            interface_insertVideoNalu(msg, msg.length);
        }
    }

    public void setPeerStreamDownloadConfigOk(String info) {
        StarLog.d(TAG, "@@@@@====setPeerStreamDownloadConfigOk==== " + info);
        callback.onEvent(STARLIVE_EVENT_STREAM_DOWNLOAD_CONFIG_OK, info);
    }

    public void setPeerStreamDownloadConfigFailed(String err) {
        StarLog.e(TAG, "@@@@@====setPeerStreamDownloadConfigFailed==== " + err);
        callback.onEvent(STARLIVE_EVENT_STREAM_DOWNLOAD_CONFIG_FAIL, err);
    }

    public void voipDirectLinkRecvMsg(String msg) {
        StarLog.d(TAG, "=====VOIP P2P:ReceiveMessage=====" + msg);
        StarLog.d("RNNoise_TEST", "voipDirectLinkRecvMsg " + (testStarCallback == null ? "callback2Null" : "callback2"));
        if (testStarCallback != null) {
            testStarCallback.onResult(true, "", msg);
            return;
        }
        long ts = System.currentTimeMillis();
        XHIMMessage message = StarIMMessageReader.parseMessage(msg, ts);
        if (message == null) {
            StarLog.d(TAG, "消息解析错误：" + msg);
        } else {
            callback.onDirectLinkMessage(message);
        }
    }

    public void sendOnlineMessage(XHIMMessage message) {
        // onlineOnly 1 marks the message for online delivery only, unlike sendMessage's 0. A
        // negative native result raises SOCK_SEND_MSG_FAILED at once; a success event is not
        // raised here.
        int result = sendMsg(message.msgIndex, message.targetId, 1, message.toJson(), " ", 0);
        StarLog.d(TAG, "sendOnlineMessage:" + result);
        if (result < 0) {
            callback.onEvent(SOCK_SEND_MSG_FAILED, message.msgIndex);
        }
    }

    public void addUserToGroup(String groupId, String targetId) {
        // Records the index before the native call and increments the counter afterwards, so the
        // completion can be matched. The other group operations follow the same three steps.
        addUserIndex = requestIndex;
        applyAddUserToGroup(requestIndex, groupId, targetId, null);
        requestIndex++;
    }

    public void createGroup(String groupName) {
        createGroupIndex = requestIndex;
        // A null group id is passed and the group name goes in as the option argument.
        applyCreateGroup(createGroupIndex, null, groupName);
        requestIndex++;
    }

    public void deleteGroup(String groupId) {
        delGroupIndex = requestIndex;
        applyDelGroup(delGroupIndex, groupId);
        requestIndex++;
    }

    public void removeUserFromGroup(String groupId, String targetId) {
        removeUserIndex = requestIndex;
        applyRemoveUserToGroup(removeUserIndex, groupId, targetId);
        requestIndex++;
    }

    public native int applyAddUserToGroup(int oprNum, String groupId, String targetId, String groupFlags);

    public native int applyCreateGroup(int opnNum, String groupId, String option);

    public native int applyDelGroup(int opnNum, String groupId);

    public native int applyRemoveUserToGroup(int opnNum, String groupId, String targetId);

    public native int applyGetUserList(int opnNum, String groupId);

    public native int applySetGroupPushIgnore(String groupId);

    public void setGroupPushIgnore(String groupId) {
        // The native return value is discarded; the outcome comes back through
        // starSocketSetPushIgnoreFin.
        applySetGroupPushIgnore(groupId);
    }

    public native int applyUnsetGroupPushIgnore(String groupId);

    public void unsetGroupPushIgnore(String groupId) {
        applyUnsetGroupPushIgnore(groupId);
    }

    public native int applyGetGroupList(int opnNum);

    public void queryGroupList() {
        groupListIndex = requestIndex;
        applyGetGroupList(groupListIndex);
        requestIndex++;
    }

    public void queryGroupMemberList(String groupId) {
        groupMemberIndex = requestIndex;
        applyGetUserList(groupMemberIndex, groupId);
        requestIndex++;
    }

    public void sendMessage(XHIMMessage message) {
        // Same as sendOnlineMessage except onlineOnly is 0; only a negative native result raises
        // an event here.
        int result = sendMsg(message.msgIndex, message.targetId, 0, message.toJson(), " ", 0);
        StarLog.d(TAG, "sendMessage:" + result);
        if (result < 0) {
            callback.onEvent(SOCK_SEND_MSG_FAILED, message.msgIndex);
        }
    }

    public void sendGroupMessage(String groupId, XHIMMessage message) {
        // The native return value is discarded, so failure is reported only through
        // starSocketSendGroupMsgFin. sendGroupMessageTo differs only in passing onlineOnly 1.
        sendGroupMsg(groupId, message.msgIndex, message.targetId, 0, message.toJson(), " ", 0);
    }

    public void sendGroupMessageTo(String groupId, XHIMMessage message) {
        sendGroupMsg(groupId, message.msgIndex, message.targetId, 1, message.toJson(), " ", 0);
    }

    public native int sendMsg(int msgIndex, String targetId, int onlineOnly, String content, String channel, int needSend);

    public native int sendGroupMsg(String groupId, int groupMsgIndex, String targetId, int onlineOnly, String content, String channel, int needSend);

    public native int sendSystemMsgToUser(int seq, String targetId, int onlineOnly, String content, String channel);

    public native int sendSystemGroupMsg(int groupMsgIndex, String groupId, int onlineOnly, String content, String channel);

    public void insertPreviewRaw(int isBig, int width, int height, byte[] data) {
        // Null data is skipped; the whole array length is passed along with a fixed mode argument.
        if (data != null) {
            interface_insertPreviewRawNv12(isBig, data, data.length, width, height, 23);
        }
    }

    public void pushVideoRaw(Boolean bigStream, byte[] msg, int dataLen) {
        // The frame passes only while pushing is set and when msg.length equals dataLen exactly;
        // for example, a 1000-byte array with dataLen 900 is dropped. The Boolean is passed on as
        // 1 or 0.
        if (pushing && msg != null && msg.length == dataLen) {
            StarLog.v(TAG, ".=====pushVideoRaw=====  isBig:" + bigStream+" dataLen = "+msg.length);
            interface_insertVideoRaw(msg, dataLen, bigStream ? 1 : 0);
        }
    }

    /**
     * Starts the encoder chosen by pusherType with fixed audio settings of 16000 Hz, one channel
     * and 32, and with the given SPS and PPS buffers for the big and small streams. The second
     * argument goes out as the big SPS length and the fourth as the big PPS length, in that order.
     * An unrecognised type returns -1 without calling native code.
     */
    public int startEncoder(StarAudioConfig audioConfig,
                            byte[] spsBig,int ppsLenBig,
                            byte[] ppsBig,int bigLen,
                            byte[] spsSml,int spsLenSml,
                            byte[] ppsSml,int ppsLenSml,
                            String pusherType,int rotation) {
        StarAudioConfig starAudioConfig = new StarAudioConfig();
        String starCodecTypeSmall = XHConstants.XHCodecTypeEnum.STAR_VIDEO_ENC_CONFIG_NOT_USE.toString();
        int result = -1;
        if (pusherType == "PUSHER_TYPE_VOIP") {
            StarLog.d("Setting", "initVoipEncoder: |starCodecTypeSmall = " + starCodecTypeSmall + "|audioSampleRateInHz = 16000|audioChannels = 1|audioBitRate = 32|spsBig = " + spsBig + "|spsLenBig = " + ppsLenBig + "|ppsBig = " + ppsBig + "|ppsLenBig = " + bigLen + "|spsSmall = " + spsSml + "|spsLenSmall = " + spsLenSml + "|ppsSmall = " + ppsSml + "|ppsLenSmall = " + ppsLenSml + "|scheduleServer = " + voipServerHost + "|schedulePort = " + voipServerPort + "|agentId = " + agentId + "|userid = " + userId + "|rotation = " + rotation);
            result = interface_startVoipEncoder(
                    16000,
                    1,
                    32,
                    spsBig, ppsLenBig,
                    ppsBig, bigLen,
                    spsSml, spsLenSml,
                    ppsSml, ppsLenSml,
                    rotation
            );
            StarLog.d("Setting", "initVoipEncoder() = " + result);
        } else if (pusherType == "PUSHER_TYPE_LOOP") {
            StarLog.d("Setting", "interface_initLoopbackEncoder: |audioSampleRateInHz = 16000|audioChannels = 1|audioBitRate = 32|spsBig = " + spsBig + "|spsLenBig = " + ppsLenBig + "|ppsBig = " + ppsBig + "|ppsLenBig = " + bigLen + "|spsSmall = " + spsSml + "|spsLenSmall = " + spsLenSml + "|ppsSmall = " + ppsSml + "|ppsLenSmall = " + ppsLenSml + "|rotation = " + rotation);
            result = interface_initLoopbackEncoder(
                    16000,
                    1,
                    32,
                    spsBig, ppsLenBig,
                    ppsBig, bigLen,
                    spsSml, spsLenSml,
                    ppsSml, ppsLenSml,
                    rotation
            );
            StarLog.d("", "interface_initLoopbackEncoder = " + result);
        } else if (pusherType == "PUSHER_TYPE_LIVE") {
            StarLog.d("Setting", "interface_startLiveSrcEncoder: |audioSampleRateInHz = 16000|audioChannels = 1|audioBitRate = 32|spsBig = " + spsBig + "|spsLenBig = " + ppsLenBig + "|ppsBig = " + ppsBig + "|ppsLenBig = " + bigLen + "|spsSmall = " + spsSml + "|spsLenSmall = " + spsLenSml + "|ppsSmall = " + ppsSml + "|ppsLenSmall = " + ppsLenSml + "|rotation = " + rotation);
            result = interface_startLiveSrcEncoder(
                    16000,
                    1,
                    32,
                    spsBig, ppsLenBig,
                    ppsBig, bigLen,
                    spsSml, spsLenSml,
                    ppsSml, ppsLenSml,
                    rotation
            );
            StarLog.d("", "interface_startLiveSrcEncoder = " + result);
        } else if (pusherType == "PUSHER_TYPE_VOIP_P2P") {
            StarLog.d("Setting", "interface_startVoipDirectLinkEncoder: |audioSampleRateInHz = 16000|audioChannels = 1|audioBitRate = 32|spsBig = " + spsBig + "|spsLenBig = " + ppsLenBig + "|ppsBig = " + ppsBig + "|ppsLenBig = " + bigLen + "|spsSmall = " + spsSml + "|spsLenSmall = " + spsLenSml + "|ppsSmall = " + ppsSml + "|ppsLenSmall = " + ppsLenSml + "|rotation = " + rotation);
            result = interface_startVoipDirectLinkEncoder(
                    16000,
                    1,
                    32,
                    spsBig, ppsLenBig,
                    ppsBig, bigLen,
                    spsSml, spsLenSml,
                    ppsSml, ppsLenSml,
                    rotation
            );
            StarLog.d("", "interface_startLiveSrcEncoder = " + result);
        }
        return result;
    }

    public void startAudioEffect(int sessionId) {
        StarLog.d(TAG, "start AudioEffect !");
        // Each effect is attempted only when its preference flag equals 1, the SDK level is at
        // least 16 and create returns an instance. A failed or thrown create is logged and does
        // not stop the other two effects.
        int AEC_Support = SelroBexCore.getIntPref("AECNativeSuport", 0);
        int AGC_Support = SelroBexCore.getIntPref("AGCNativeSuport", 0);
        int NS_Support = SelroBexCore.getIntPref("NSNativeSuport", 0);

        if (AEC_Support == 1) {
            if (Build.VERSION.SDK_INT >= 16) {
                try {
                    echoCanceler = AcousticEchoCanceler.create(sessionId);
                    if (echoCanceler != null) {
                        echoCanceler.setEnabled(true);
                        StarLog.d(TAG, "start AudioEffect AEC success!");
                    } else {
                        StarLog.d(TAG, "start AudioEffect AEC failed!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    StarLog.e(TAG, "start AudioEffect AEC Exception!" + e.getMessage());
                }
            } else {
                StarLog.d(TAG, "start AudioEffect AEC failed ! android sdk version low!");
            }
        } else {
            StarLog.d(TAG, "start AudioEffect AEC not support!");
        }
        if (AGC_Support == 1) {//AGC
            if (Build.VERSION.SDK_INT >= 16) {
                try {
                    gainControl = AutomaticGainControl.create(sessionId);
                    if (gainControl != null) {
                        gainControl.setEnabled(true);
                        StarLog.d(TAG, "start AudioEffect AGC success!");
                    } else {
                        StarLog.d(TAG, "start AudioEffect AGC failed!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    StarLog.e(TAG, "start AudioEffect AGC Exception!" + e.getMessage());
                }
            } else {
                StarLog.d(TAG, "start AudioEffect AGC failed ! android sdk version low!");
            }
        } else {
            StarLog.d(TAG, "start AudioEffect AGC not support!");
        }
        if (NS_Support == 1) {//NS
            if (Build.VERSION.SDK_INT >= 16) {
                try {
                    noiseSuppressor = NoiseSuppressor.create(sessionId);
                    if (noiseSuppressor != null) {
                        noiseSuppressor.setEnabled(true);
                        StarLog.d(TAG, "start AudioEffect NS success!");
                    } else {
                        StarLog.d(TAG, "start AudioEffect NS failed!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    StarLog.e(TAG, "start AudioEffect NS Exception!" + e.getMessage());
                }
            } else {
                StarLog.d(TAG, "start AudioEffect NS failed ! android sdk version low!");
            }
        } else {
            StarLog.d(TAG, "start AudioEffect NS not support!");
        }
    }

    /**
     * Disabling comes first; release runs in finally so it happens even when setEnabled throws
     * IllegalStateException. The fields are nulled, so a second call only logs.
     */
    public void stopAudioEffect() {
        try {
            if (echoCanceler != null) {
                echoCanceler.setEnabled(false);
                StarLog.d(TAG, "stop AudioEffect AEC OK!");
            } else {
                StarLog.d(TAG, "stop AudioEffect AEC not support!");
            }
            if (gainControl != null) {
                gainControl.setEnabled(false);
                StarLog.d(TAG, "stop AudioEffect AGC OK!");
            } else {
                StarLog.d(TAG, "stop AudioEffect AGC not support!");
            }
            if (noiseSuppressor != null) {
                noiseSuppressor.setEnabled(false);
                StarLog.d(TAG, "stop AudioEffect NS OK!");
            } else {
                StarLog.d(TAG, "stop AudioEffect NS not support!");
            }
        } catch (IllegalStateException e) {
            StarLog.e(TAG, "AudioEffect setEnabled() in wrong state");
        } finally {
            if (echoCanceler != null) {
                echoCanceler.release();
                echoCanceler = null;
            }
            if (gainControl != null) {
                gainControl.release();
                gainControl = null;
            }
            if (noiseSuppressor != null) {
                noiseSuppressor.release();
                noiseSuppressor = null;
            }
        }
    }

    public void stopChatRoom(){
        stopChatRoomConnection();
    }

    public void testConnectFar(String id) {
        StarLog.d("RNNoise_TEST", "testConnectFar");
        // Test helpers forward straight to the native direct-link calls; results come back through
        // connectFarVoipOK, connectFarVoipFailed and voipDirectLinkRecvMsg.
        interface_connectFarVoip(id);
    }

    public void testSendDataToFar(String data, int len) {
        StarLog.d("RNNoise_TEST", "testSendDataToFar " + len);
        interface_sendMsgDataToFar(data, len);
    }

    public void testStopStarDirectLink() {
        StarLog.d("RNNoise_TEST", "testStopStarDirectLink ");
        interface_stopStarVoipDirectLink();
    }


    public void testCloseConnect() {
        StarLog.d("RNNoise_TEST", "testCloseConnect ");
        interface_closeFarVoip();
    }

    /**
     * Makes no network call: it records the target in both static fields, builds a TCP schedule
     * entry from the static VoIP host and port with the current time, and raises SCHEDULE_OK on
     * the caller's thread.
     */
    public void startVoipSchedule2(String targetId) {
        StarLog.d(TAG, "startVoipSchedule();");
        scheduleTargetId = targetId;
        scheduleId = targetId;
        StarScheduleInfo scheduleInfo = new StarScheduleInfo();
        scheduleInfo.scheduleTargetId = scheduleTargetId;
        scheduleInfo.scheduleType = "TCP";
        scheduleInfo.scheduleServer = voipHost;
        scheduleInfo.schedulePort = voipPort;
        scheduleInfo.ts = System.currentTimeMillis();
        callback.onEvent(STAR_EVENT_VOIP_SCHEDULE_OK, scheduleInfo);
    }

    public void startAudioRecorder2() {
        StarLog.d(TAG, "startAudioRecorder()");
    }

    /**
     * pushing is set only after the native loopback has started, so frames are not pushed into it
     * before then.
     */
    public void startLoopback() {
        interface_startLoopback();
        pushing = true;
    }

    /**
     * The native loopback stops first, then pushing is cleared.
     */
    public void stopLoopback() {
        interface_stopLoopback();
        pushing = false;
    }

    public void pushRtmpOk(String url) {
        StarLog.d(TAG, "@@@@@===pushRtmpOk==== " + url);
        callback.onEvent(STARLIVE_EVENT_LIVE_SRC_PUSH_RTMP_OK, url);
    }

    /**
     * The failure event carries only the URL; the error text is written to the log.
     */
    public void pushRtmpFailed(String url, String err) {
        StarLog.d(TAG, "@@@@@===pushRtmpFailed==== " + url + " " + err);
        callback.onEvent(STARLIVE_EVENT_LIVE_SRC_PUSH_RTMP_FAILED, url);
    }

    public void stopPushRtmpOk(String url) {
        StarLog.d(TAG, "@@@@@===stopPushRtmpOk==== " + url);
        callback.onEvent(STARLIVE_EVENT_LIVE_SRC_STOP_PUSH_RTMP_OK, url);
    }

    public void stopPushRtmpFailed(String url, String err) {
        StarLog.d(TAG, "@@@@@===stopPushRtmpFailed==== " + url + " " + err);
        callback.onEvent(STARLIVE_EVENT_LIVE_SRC_STOP_PUSH_RTMP_FAILED, url);
    }

    public void queryVdnChannelOnlineNumberFin(String id, int num) {
        StarLog.d(TAG, "@@@@@queryVdnChannelOnlineNumberFin: " + id + "|" + num);
        callback.onEvent(STARLIVE_EVENT_LIVE_VDN_GET_ONLINE_NUMBER, num);
    }

    /**
     * A null message is logged and dropped. Otherwise it is parsed with the server timestamp and
     * targetId is set to the group; type 0 goes to onControlMessage, type 1 to onNewGroupMessage,
     * and any other type is dropped.
     */
    public void starSocketGetGroupSystemMsg(String groupId, String systemTs, String msgJson) {
        StarLog.d(TAG, "starSocketGetGroupSystemMsg!");
        StarLog.d(TAG, "收到群系统消息：" + msgJson);
        if (msgJson == null) {
            StarLog.e(TAG, "消息解析错误：msgData = null");
            return;
        }
        XHIMMessage message = StarIMMessageReader.parseServerMessage(msgJson, systemTs);
        if (message == null) {
            StarLog.e(TAG, "消息解析错误：" + msgJson);
        } else {
            message.targetId = groupId;
            switch (message.type) {
                case 0:
                    callback.onControlMessage(message);
                    break;
                case 1:
                    callback.onNewGroupMessage(message);
                    break;
            }

        }

    }

    public void starSocketSendSystemGroupMsgFin(String errid_str, int seq, String groupId) {
        StarLog.d(TAG, "starSocketSendSystemGroupMsgFin!");

    }

    /**
     * System messages have no sender to stamp. Type 0 goes to onControlMessage and type 1 to
     * onNewMessage.
     */
    public void starSocketGetSysteMsg(String systemTs, String msgJson) {
        StarLog.d(TAG, "starSocketGetSysteMsg!");
        StarLog.d(TAG, "收到系统消息：" + msgJson);
        if (msgJson == null) {
            StarLog.e(TAG, "消息解析错误：msgData = null");
            return;
        }
        XHIMMessage message = StarIMMessageReader.parseServerMessage(msgJson, systemTs);
        if (message == null) {
            StarLog.e(TAG, "消息解析错误：" + msgJson);
        } else {
            switch (message.type) {
                case 0:
                    callback.onControlMessage(message);
                    break;
                case 1:
                    callback.onNewMessage(message);
                    break;
            }

        }
    }

    /**
     * Stamps fromId with the sender before dispatch. An unparseable message is logged at debug
     * level here, while the other three receive paths log it as an error.
     */
    public void starSocketGetNewMsg(String userId, String userTs, String msgJson) {
        StarLog.d(TAG, "starSocketGetNewMsg!");
        StarLog.d(TAG, "收到消息：" + userId + "_" + msgJson);
        if (msgJson == null) {
            StarLog.e(TAG, "消息解析错误：msgData = null");
            return;
        }
        XHIMMessage message = StarIMMessageReader.parseServerMessage(msgJson, userTs);
        if (message == null) {
            StarLog.d(TAG, "消息解析错误：" + msgJson);
        } else {
            message.fromId = userId;
            switch (message.type) {
                case 0:
                    callback.onControlMessage(message);
                    break;
                case 1:
                    callback.onNewMessage(message);
                    break;
            }

        }
    }

    /**
     * Sets both fromId and targetId before dispatch, so a listener gets the sender and the group
     * on the same object.
     */
    public void starSocketGetNewGroupMsg(String groupId, String fromId, String userTs, String msgJson) {
        StarLog.d(TAG, "starSocketGetNewGroupMsg!");
        StarLog.d(TAG, "收到群消息：" + msgJson);
        if (msgJson == null) {
            StarLog.e(TAG, "消息解析错误：msgData = null");
            return;
        }
        XHIMMessage message = StarIMMessageReader.parseServerMessage(msgJson, userTs);
        if (message == null) {
            StarLog.e(TAG, "消息解析错误：" + msgJson);
        } else {
            message.fromId = fromId;
            message.targetId = groupId;
            switch (message.type) {
                case 0:
                    callback.onControlMessage(message);
                    break;
                case 1:
                    callback.onNewGroupMessage(message);
                    break;
            }

        }
    }

    public void starSocketSendSystemMsgToUserFin(String errId, int seq) {
        StarLog.d(TAG, "starSocketSendSystemMsgToUserFin!");
    }

    /**
     * The event carries seq as a boxed Integer; errId is not read, and ts appears only in the log.
     */
    public void starSocketSendMsgFin(int seq, String errId, String ts) {
        StarLog.d(TAG, "Send msg success:" + seq + " timestamp:" + ts);
        callback.onEvent(SOCK_SEND_MSG_SUCESS, Integer.valueOf(seq));
    }

    public void starSocketSendGroupMsgFin(String errid_str, int seq, String groupId,String timestamp) {
        StarLog.d(TAG, "starSocketSendGroupMsgFin:status = " + errid_str + " groupMsgIndex = " + seq + " groupId=" + groupId);
        // Only the exact successStatus string counts as success; both events carry seq as an
        // Integer.
        if (errid_str.equals(successStatus)) {
            callback.onEvent(SOCK_SEND_GROUP_MSG_SUCESS, Integer.valueOf(seq));
        } else {
            callback.onEvent(SOCK_SEND_GROUP_MSG_FAILED, Integer.valueOf(seq));
        }
    }

    /**
     * The requestIndex parameter shadows the field and is compared with groupMemberIndex. On
     * success, "a,b" becomes {"data":[{"userId":"a"},{"userId":"b"}],"ignore":requestNum}. An
     * empty list splits into one empty id, giving one entry with userId "".
     */
    public void starSocketApplyGetUserListFin(String errid_str, int requestIndex, int requestNum, String userId_str) {
        StarLog.d(TAG, "starSocektQueryGroupMemberListFin:status = " + errid_str + " reqIndex = " + requestIndex + " data=" + userId_str);
        if (groupMemberIndex == requestIndex) {
            if (errid_str.equals(successStatus)) {
                JSONObject result = new JSONObject();
                try {
                    String[] targetIdArray = userId_str.split(",");
                    JSONArray data = new JSONArray();
                    for (int i = 0; i < targetIdArray.length; i++) {
                        JSONObject d = new JSONObject();
                        d.put("userId", targetIdArray[i]);
                        data.put(d);
                    }
                    result.put("data", data);
                    result.put("ignore", requestNum);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onEvent(SOCK_QUERY_GROUP_MEMBER_LIST_SUCCESS, result);
            } else {
                callback.onEvent(SOCK_QUERY_GROUP_MEMBER_LIST_FAILED, errid_str);
            }

        }


    }

    public void starSocketApplyGetGroupListFin(String errid_str, int requestIndex, String groupIdList, String groupNameList, String creatorList) {
        StarLog.d(TAG, "starSocektApplyQueryGroupListFin:status = " + errid_str + " reqIndex = " + requestIndex + " groupIdList=" + groupIdList + " groupNameList=" + groupNameList + " creatorList=" + creatorList);
        // Only the reply to the latest queryGroupList is reported; earlier replies are dropped
        // without an event.
        if (groupListIndex == requestIndex) {
            if (errid_str.equals(successStatus)) {
                // The three lists are matched by position: "g1,g2", "n1,n2" and "u1,u2" give
                // [{creator u1, groupId g1, groupName n1}, {creator u2, groupId g2, groupName
                // n2}]. The name and creator lists need at least as many entries as the id list,
                // or indexing throws.
                String[] groupIdArray = groupIdList.split(",");
                String[] groupNameArray = groupNameList.split(",");
                String[] groupCreatorArray = creatorList.split(",");
                JSONArray result = new JSONArray();
                for (int i = 0; i < groupIdArray.length; i++) {
                    try {
                        JSONObject d = new JSONObject();
                        d.put("creator", groupCreatorArray[i]);
                        d.put("groupId", groupIdArray[i]);
                        d.put("groupName", groupNameArray[i]);
                        result.put(d);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onEvent(SOCK_QUERY_GROUP_LIST_SUCCESS, result);
            } else {
                callback.onEvent(SOCK_QUERY_GROUP_LIST_FAILED, errid_str);
            }

        }
    }

    public void starSocketApplyAddUserToGroupFin(String errid_str, int requestIndex, String groupId) {
        StarLog.d(TAG, "starSocketApplyAddUserToGroupFin:status = " + errid_str + " reqIndex = " + requestIndex + " groupId=" + groupId);
        // Success carries the group id and failure carries the error id; the other group
        // completions below use the same pattern.
        if (addUserIndex == requestIndex) {
            if (errid_str.equals(successStatus)) {
                callback.onEvent(SOCK_ADDUSER_TO_GROUP_SUCCESS, groupId);
            } else {
                callback.onEvent(SOCK_ADDUSER_TO_GROUP_FAILED, errid_str);
            }
        }
    }

    public void starSocketApplyCreateGroupFin(String errid_str, int requestIndex, String groupId) {
        StarLog.d(TAG, "starSocketApplyCreateGroupFin:status = " + errid_str + " reqIndex = " + requestIndex + " groupId=" + groupId);
        if (createGroupIndex == requestIndex) {
            if (errid_str.equals(successStatus)) {
                callback.onEvent(SOCK_CREATE_GROUP_SUCCESS, groupId);
            } else {
                callback.onEvent(SOCK_CREATE_GROUP_FAILED, errid_str);
            }
        }
    }

    public void starSocketApplyDelGroupFin(String errid_str, int requestIndex, String groupId) {
        StarLog.d(TAG, "starSocketApplyDelGroupFin:status = " + errid_str + " reqIndex = " + requestIndex + " groupId=" + groupId);
        if (delGroupIndex == requestIndex) {
            if (errid_str.equals(successStatus)) {
                callback.onEvent(SOCK_DELETE_GROUP_SUCCESS, groupId);
            } else {
                callback.onEvent(SOCK_DELETE_GROUP_FAILED, errid_str);
            }
        }
    }

    public void starSocketApplyRemoveUserFromGroupFin(String errid_str, int requestIndex, String groupId) {
        StarLog.d(TAG, "starSocketApplyRemoveUserFromGroupFin:status = " + errid_str + " reqIndex = " + requestIndex + " groupId=" + groupId);
        if (removeUserIndex == requestIndex) {
            if (errid_str.equals(successStatus)) {
                callback.onEvent(SOCK_DELUSER_TO_GROUP_SUCCESS, groupId);
            } else {
                callback.onEvent(SOCK_DELUSER_TO_GROUP_FAILED, errid_str);
            }
        }
    }

    public void starSocketMsgErr(String errid_str) {
        StarLog.e(TAG, "msgServer socket err " + errid_str);
        // Login failure stops the server and raises SOCK_AGENT_LOGIN_FAILED; a missing auth runs
        // reLogin, which blocks this thread for 3 seconds. The three protocol and address errors
        // stop with SOCK_FATAL_ERROR, and a duplicate login stops with SOCK_DUPLICATE_LOGIN.
        if (errid_str.equals(MSGSERVER_ERRID_LOGIN_FAILED)) {
            msgServerStop();
            callback.onEvent(SOCK_AGENT_LOGIN_FAILED, null);
        } else if (errid_str.equals(MSGSERVER_ERRID_NO_AUTH)) {
            reLogin();
        } else if (errid_str.equals(MSGSERVER_ERRID_ACTION_PROTOCAL_ERR) ||
                errid_str.equals(MSGSERVER_ERRID_INCORRECT_SERVICE_ADDR) ||
                errid_str.equals(MSGSERVER_ERRID_NEEDSENDLIST_MAX_RETRY)) {
            msgServerStop();
            callback.onEvent(SOCK_FATAL_ERROR, null);
        } else if (errid_str.equals(MSGSERVER_ERRID_DUPLICATE_LOGIN)) {
            msgServerStop();
            callback.onEvent(SOCK_DUPLICATE_LOGIN, null);
        }
    }

    public void starSocketOnline(int remainder) {
        // The remainder count is passed on as a boxed Integer.
        callback.onEvent(SOCK_CONN_IS_ONLINE, remainder);
    }

    public void starSocketOffline() {
        callback.onEvent(SOCK_CONN_IS_OFFLINE, null);
    }

    public void starSocketSetPushModeOK() {
        StarLog.d(TAG, "=========starSocketSetPushModeOK=========");
        callback.onEvent(SOCK_SET_PUSH_MODE_SUCCESS, null);
    }

    public void starSocketSetPushModeFailed() {
        StarLog.e(TAG, "=========starSocketSetPushModeFailed=========");
        callback.onEvent(SOCK_SET_PUSH_MODE_FAILED, null);
    }

    public void starSocketGetPushMode(String mode) {
        StarLog.d(TAG, "=========starSocketGetPushMode=========" + mode);
        callback.onEvent(SOCK_GET_PUSH_MODE_SUCCESS, mode);
    }

    public void starSocketSetPushIgnoreFin(String errid_str,String groupId) {
        StarLog.d(TAG, "=========starSocketSetPushIgnoreFin=========" + errid_str+"|"+groupId);
        // Setting the ignore flag reuses the push-mode events; success carries the group id and
        // failure carries the error id.
        if(errid_str.equals(successStatus)){
            callback.onEvent(SOCK_SET_PUSH_MODE_SUCCESS, groupId);
        }else{
            callback.onEvent(SOCK_SET_PUSH_MODE_FAILED, errid_str);
        }
    }

    public void starSocketUnsetPushIgnoreFin(String errid_str,String groupId) {
        StarLog.d(TAG, "=========starSocketUnsetPushIgnoreFin=========" + errid_str+"|"+groupId);
        // Same mapping as starSocketSetPushIgnoreFin, so a listener cannot tell a set result from
        // an unset one by event name alone.
        if(errid_str.equals(successStatus)){
            callback.onEvent(SOCK_SET_PUSH_MODE_SUCCESS, groupId);
        }else{
            callback.onEvent(SOCK_SET_PUSH_MODE_FAILED, errid_str);
        }
    }

    public void starSocketGetAliveNumFin(int number, int pageNum) {
        StarLog.d(TAG, "=========starSocketGetAliveNumFin=========" + "userCount:"+number+"||totalPageNum:"+pageNum);
        // The payload is {userCount, totalPageNum}; for example, 250 users over 3 pages gives
        // {"userCount":250,"totalPageNum":3}.
        JSONObject result = new JSONObject();
        try {
            result.put("userCount",number);
            result.put("totalPageNum",pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onEvent(SOCK_GET_ALIVE_USER_NUM_SUCCESS, result);
    }

    public void starSocketGetAllUserListFailed(int totalPageNum, int reqPageNum) {
        StarLog.d(TAG, "=========starSocketGetAllUserListOk=========");
        StarLog.d(TAG, "totalPageNum:"+totalPageNum+"||reqPageNum:"+reqPageNum);
        // The payload carries both page numbers so a listener can tell which page failed.
        JSONObject data = new JSONObject();
        try {
            data.put("totalPageNum",totalPageNum);
            data.put("reqPageNum",reqPageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onEvent(SOCK_GET_ALIVE_USER_LIST_FAILED,data);
    }

    public void starSocketGetAllUserListOk(int totalPageNum, int reqPageNum, String userIdStr) {
        StarLog.d(TAG, "=========starSocketGetAllUserListOk=========");
        StarLog.d(TAG, "totalPageNum:"+totalPageNum+"||reqPageNum:"+reqPageNum+"||userIdList:"+userIdStr);
        try {
            // Each entry is split on "_" and only its second part is kept when there are exactly
            // two parts; for example, "a_u1,a_u2" gives "u1,u2". An entry like "b_c_d" between
            // them is skipped. An empty input yields an empty list string.
            String[] tempUserList = userIdStr.split(",");
            String retStr = "";
            if(tempUserList.length>0){
                for (int i = 0; i < tempUserList.length; i++) {
                    String[] userInfo = tempUserList[i].split("_");
                    if(userInfo.length == 2){
                        retStr+=userInfo[1];
                        if(i<tempUserList.length-1){
                            retStr+=",";
                        }
                    }
                }
            }
            JSONObject data = new JSONObject();
            data.put("totalPageNum",totalPageNum);
            data.put("reqPageNum",reqPageNum);
            data.put("userIdList",retStr);
            callback.onEvent(SOCK_GET_ALIVE_USER_LIST_SUCCESS,data);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onEvent(SOCK_GET_ALIVE_USER_LIST_FAILED,e.getMessage());
        }
    }

    public void reportSendSpeed(int speed, int speed2) {
        // Both values are multiplied by 8 before storing; for example, 1500 becomes 12000.
        SelroBexCore.currentUploadSpeed = speed * 8;
        SelroBexCore.currentUploadSpeed2 = speed2 * 8;
    }

    public void reportRecvSpeed(int speed) {
        // Stored times 8, like the send speeds; 500 becomes 4000.
        SelroBexCore.currentDownloadSpeed = speed * 8;
    }

    public void reportInterval(int index) {
        SelroBexCore.currentNetIQInterval = index;
    }

    public void reportApplicateDropRate(int vdrBytes, int vtBytes, int adrBytes, int atBytes, int tdrBytes, int ttBytes) {
        // The six counters are copied into SelroBexCore's static fields as they arrive, with no
        // computation here.
        SelroBexCore.videoDropBytes = vdrBytes;
        SelroBexCore.videoTotalBytes = vtBytes;
        SelroBexCore.audioDropBytes = adrBytes;
        SelroBexCore.audioTotalBytes = atBytes;
        SelroBexCore.realTimeDropBytes = tdrBytes;
        SelroBexCore.realTimeTotalBytes = ttBytes;
    }

    public void starRenderResize(int upId, int width, int height) {
        // The payload {upId, videoWidth, videoHeight} is raised as STARVIDEO_EVENT_VIDEO_RESIZE;
        // without a listener, nothing is built.
        StarLog.d(TAG, "=====starRenderResize=====" + upId + "|" + width + "|" + height);
        if (callback != null) {
            JSONObject result = new JSONObject();
            try {
                result.put("upId", upId);
                result.put("videoWidth", width);
                result.put("videoHeight", height);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onEvent(STARVIDEO_EVENT_VIDEO_RESIZE, result);
        }
    }

    public void starRenderPreviewBigResize(int previewWidth, int previewHeight) {
        // Preview sizes use the same event as remote streams; upId comes from SelroBexCore's
        // keep-watch id, and isBig tells the two previews apart.
        StarLog.d(TAG, "=====starRenderPreviewBigResize=====|" + previewWidth + "|" + previewHeight);
        if (callback != null) {
            JSONObject result = new JSONObject();
            try {
                result.put("upId", SelroBexCore.getInstance().getKeepWatchId());
                result.put("isBig", true);
                result.put("videoWidth", previewWidth);
                result.put("videoHeight", previewHeight);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onEvent(STARVIDEO_EVENT_VIDEO_RESIZE, result);
        }
    }

    public void starRenderPreviewSmallResize(int previewWidth, int previewHeight) {
        StarLog.d(TAG, "=====starRenderPreviewSmallResize=====|" + previewWidth + "|" + previewHeight);
        if (callback != null) {
            JSONObject result = new JSONObject();
            try {
                result.put("upId", SelroBexCore.getInstance().getKeepWatchId());
                result.put("isBig", false);
                result.put("videoWidth", previewWidth);
                result.put("videoHeight", previewHeight);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onEvent(STARVIDEO_EVENT_VIDEO_RESIZE, result);
        }
    }

    public void starSocketStop() {

    }

    public void setUploaderOk(String name, String channelId) {
        StarLog.d(TAG, "@@@@@setUploaderOk: " + name + "|" + channelId);
    }

    public void setUploaderFailed(String name, String channelId) {
        StarLog.e(TAG, "@@@@@setUploaderFailed: " + name + "|" + channelId);
    }

    public void setVdnDownloadStreamConfigOk(String id) {
        StarLog.d(TAG, "@@@@@setDownloadStreamConfigOk: " + id);
        callback.onEvent(STARLIVE_EVENT_STREAM_DOWNLOAD_CONFIG_OK, id);
    }

    public void setVdnDownloadStreamConfigFailed(String err) {
        StarLog.e(TAG, "@@@@@setDownloadStreamConfigFailed");
        // The event payload is an empty string; err is not passed on.
        callback.onEvent(STARLIVE_EVENT_STREAM_DOWNLOAD_CONFIG_FAIL, "");
    }

    public native void interface_queryVdnChannelOnlineNumber();

    public native void interface_startTransVoipData();

    public native void interface_pushRtmp(String url);

    public native void interface_stopPushRtmp();

    public native void interface_setAudioType(int audioFeatures, int audioStreamType);

    public void echoTestVoip() {
        // Runs the native echo test against the static VoIP host and port; the figures come back
        // through voipEchoFin.
        interface_voipEchoTest(voipHost,voipPort);
    }

    public native void interface_voipEchoTest(String host, int port);

    public native void stopChatRoomConnection();

    private native void chatroomEmojiTest(String emj);

    public native void interface_stopStarVoipDirectLink();

    public native void interface_initStarVoipDirectLink();

    public static void setDirectHosts(String msgServerDictHost, String liveSrDictHost, String liveVdnDictHost, String scheduleDictHost, String voipDictHost){
        // Switches every instance to direct mode before parsing anything. Each argument is split
        // on ":", and a value without a port leaves that address unchanged; for example, "h:19903"
        // sets host h and port 19903. The fourth argument becomes the chatroom direct address. A
        // non-numeric port throws NumberFormatException after earlier entries have been set.
        directLinkMode = true;

        String[] msgServerDictHostInfo = msgServerDictHost.split(":");
        if(msgServerDictHostInfo.length>1){
            StarSocket.msgServerDirectHost = msgServerDictHostInfo[0];
            StarSocket.msgServerDirectPort =Integer.parseInt(msgServerDictHostInfo[1]);
        }

        String[] liveSrcDirectHostInfo =liveSrDictHost.split(":");
        if(liveSrcDirectHostInfo.length>1){
            StarSocket.liveSrcDirectHost = liveSrcDirectHostInfo[0];
            StarSocket.liveSrcDirectPort = Integer.parseInt(liveSrcDirectHostInfo[1]);
        }

        String[] liveVdnDirectHostInfo = liveVdnDictHost.split(":");
        if(liveVdnDirectHostInfo.length>1){
            StarSocket.liveVdnDirectHost = liveVdnDirectHostInfo[0];
            StarSocket.liveVdnDirectPort =Integer.parseInt(liveVdnDirectHostInfo[1]);
        }

        String[] scheduleDictHostInfo = scheduleDictHost.split(":");
        if(scheduleDictHostInfo.length>1){
            StarSocket.chatRoomDirectHost = scheduleDictHostInfo[0];
            StarSocket.chatRoomDirectPort =Integer.parseInt(scheduleDictHostInfo[1]);
        }

        String[] voipDictHostInfo = voipDictHost.split(":");
        if(voipDictHostInfo.length>1){
            StarSocket.voipHost = voipDictHostInfo[0];
            StarSocket.voipPort =Integer.parseInt(voipDictHostInfo[1]);
        }

        StarLog.d("after initSDK","serverHOSTs "+msgServerDictHost+"|"+liveSrDictHost+"|"+liveVdnDictHost+"|"+scheduleDictHost+"|"+voipDictHost);

    }

    public static void setScheduleHosts(String loginScheduleHost, String msgServerScheduleHost, String liveSrcScheduleHost, String liveVdnScheduleHost, String chatRoomScheduleHost,String voipDictHost) {
        // Switches every instance to schedule mode and parses each "host:port" the same way as
        // setDirectHosts. An entry without a colon keeps its previous value, and the VoIP address
        // set here is the one setDirectHosts also writes.
        directLinkMode = false;
        String[] loginURL = loginScheduleHost.split(":");
        if (loginURL.length > 1) {
            StarSocket.loginHost = loginURL[0];
            StarSocket.loginPort = Integer.parseInt(loginURL[1]);
        }
        String[] msgURL = msgServerScheduleHost.split(":");
        if (msgURL.length > 1) {
            StarSocket.scheduleHost = msgURL[0];
            StarSocket.schedulePort = Integer.parseInt(msgURL[1]);
        }
        String[] liveSrcURL = liveSrcScheduleHost.split(":");
        if (liveSrcURL.length > 1) {
            StarSocket.liveSrcScheduleHost = liveSrcURL[0];
            StarSocket.liveSrcSchedulePort = Integer.parseInt(liveSrcURL[1]);
        }
        String[] liveVdnURL = liveVdnScheduleHost.split(":");
        if (liveVdnURL.length > 1) {
            StarSocket.liveVdnScheduleHost = liveVdnURL[0];
            StarSocket.liveVdnSchedulePort = Integer.parseInt(liveVdnURL[1]);
        }

        String[] chatroomURL = chatRoomScheduleHost.split(":");
        if (chatroomURL.length > 1) {
            StarSocket.chatRoomScheduleHost = chatroomURL[0];
            StarSocket.chatRoomSchedulePort = Integer.parseInt(chatroomURL[1]);
        }

        String[] voipURL = voipDictHost.split(":");
        if (voipURL.length > 1) {
            StarSocket.voipHost = voipURL[0];
            StarSocket.voipPort = Integer.parseInt(voipURL[1]);
        }

        StarLog.d("after initSDK","scheduleHOSTs "+loginScheduleHost+"|"+msgServerScheduleHost+"|"+liveSrcScheduleHost+"|"+liveVdnScheduleHost+"|"+chatRoomScheduleHost+"|"+voipDictHost);
    }

    public void writeLogDebug(String log) {
        // These log wrappers pass the text to the native logger unchanged.
        interface_writeLogd(log);
    }

    public void writeLogError(String log) {
        interface_writeLoge(log);
    }

    public void writeLogVerbose(String log) {
        interface_writeLogv(log);
    }

    public void setLogFile(String appDir) {
        interface_setLogFile(appDir);
    }
    //endregion

    private void saveStringPref(String key, String data) {
        // Writes nothing without a context; commit writes synchronously on the calling thread.
        if (appContext == null)
            return;
        SharedPreferences sharedPref = appContext.getSharedPreferences("com.selrobex.sdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, data);
        editor.commit();
    }

    private String loadStringPref(String key) {
        // Returns "" when there is no context or the key was never stored.
        String def = "";
        if (appContext == null)
            return def;
        SharedPreferences sharedPref = appContext.getSharedPreferences("com.selrobex.sdk", Context.MODE_PRIVATE);
        return sharedPref.getString(key, "");
    }

    /**
     * Returns -1 when the start fails, and StarConnection then calls reLogin; any other value
     * counts as a started session.
     */
    private native int msgServerStart(String host, int port, String aId, String uId, String sToken);

    private native void msgServerEmojiTest(String msg);

    public native int createAndJoinChatRoom(String liveRoomHost, int port, String aId, String uId, String sToken, int type, int memberLimit,String roomId);

    public native int joinChatRoom(String liveRoomHost, int port, String aId, String uId, String sToken,String roomId);

    public native int createChatRoom(String liveRoomHost, int port, String aId, String uId, String sToken, int type, int memberLimit, String roomId);

    public native void createChatRoom();

    public native int deleteChatRoom();

    public native int banToSendMsg(String userId, int seconds);

    public native int kickOutUser(String userId);

    public native int sendChat(String msg);

    public native int sendPrivateChat(String targetId, String msg);

    public native void queryRoomOnlineNumber(String roomId);

    public native int queryAllChatRoomList(String host, int port, String userId, String listType);

    public native int saveToChatRoomList(String host, int port, String userId, int listType, String chatroomId, String info);

    public native int delFromChatRoomList(String host, int port, String userId, int listType, String chatroomId);

    public native int getPushMode();

    public native int setPushMode(String mode);

    public native int interface_initLoopbackEncoder(int audioSampleRateInHz, int audioChannels, int audioBitRate,
                                                    byte[] mediaSPSBig, int mediaSPSLenBig, byte[] mediaPPSBig, int mediaPPSLenBig,
                                                    byte[] mediaSPSSmall, int mediaSPSLenSmall, byte[] mediaPPSSmall, int mediaPPSLenSmall,
                                                    int rotation);

    public native int interface_startLiveSrcEncoder(int audioSampleRateInHz, int audioChannels, int audioBitRate,
                                                    byte[] mediaSPSBig, int mediaSPSLenBig, byte[] mediaPPSBig, int mediaPPSLenBig,
                                                    byte[] mediaSPSSmall, int mediaSPSLenSmall, byte[] mediaPPSSmall, int mediaPPSLenSmall,
                                                    int rotation);

    public native int interface_startVoipEncoder(int audioSampleRateInHz, int audioChannels, int audioBitRate,
                                                 byte[] mediaSPSBig, int mediaSPSLenBig, byte[] mediaPPSBig, int mediaPPSLenBig,
                                                 byte[] mediaSPSSmall, int mediaSPSLenSmall, byte[] mediaPPSSmall, int mediaPPSLenSmall,
                                                 int rotation);

    public native int interface_startVoipDirectLinkEncoder(int audioSampleRateInHz, int audioChannels, int audioBitRate,
                                                           byte[] mediaSPSBig, int mediaSPSLenBig, byte[] mediaPPSBig, int mediaPPSLenBig,
                                                           byte[] mediaSPSSmall, int mediaSPSLenSmall, byte[] mediaPPSSmall, int mediaPPSLenSmall,
                                                           int rotation);

    private native void msgServerStop();

    private native void interface_configLog(int level, int logModuleMask, int isConsole);

    private native void interface_setLogFile(String path);

    private native void interface_writeLogd(String msg);

    private native void interface_writeLoge(String msg);

    private native void interface_writeLogv(String msg);

    public native void interface_init_log_dir(String path);

    public native void interface_insertPreviewRawNv12(int isBig, byte[] data, int length, int width, int height, int mode);

    public native void interface_insertVideoRaw(byte[] data, int data_length, int isBig);

    public native void interface_muteUploader(String userId);

    public native void interface_unmuteUploader(String userId);

    public native int interface_setSurface(Surface surface, int seqId);

    public native void interface_refreshOpenGLSurface(int upId);

    public native void interface_setOpenGLViewPort(int upId, int width, int height);

    public native int interface_setOpenGLSurface(int upId);

    public native void interface_setOpenGLScaleType(int upId, int type);

    public native int interface_setPreviewSurfaceBig(Surface surface);

    public native int interface_setPreviewOpenGLSurfaceBig();

    public native void interface_refreshPreviewOpenGLSurfaceBig();

    public native void interface_setPreviewOpenGLViewPortBig(int width, int height);

    public native void interface_setPreviewOpenGLScaleTypeBig(int type);

    public native int interface_setPreviewOpenGLSurfaceSmall();

    public native void interface_refreshPreviewOpenGLSurfaceSmall();

    public native void interface_setPreviewOpenGLViewPortSmall(int width, int height);

    public native void interface_setPreviewOpenGLScaleTypeSmall(int type);

    public native int interface_setPreviewSurfaceSmall(Surface surface);

    public native void interface_startLoopback();

    public native void interface_stopLoopback();

    public native void interface_insertVideoNalu(byte[] data, int data_length);

    public native int interface_getRelativeTime();

    public native void interface_insertAudioRaw(byte[] data, int data_length);

    public native void interface_setPeerStreamDownloadConfig(byte[] thumbnail, int length);

    public native void interface_saveFile(int boolean_Save);

    public native int interface_starReportStats(String server, String agentId, String userId, String statsType, String statsData);

    public native void interface_stopCodec(int codecType);

    public native void interface_doAndroidConfig(int level0, int level1, int level2, int level3, int level5,
                                                 int level6, int level7);

    public native int interface_rotateAndCropToNV12(int srcWidth, int srcHeight, byte[] src, int srcLength,
                                                    byte[] bigDst, int bigDstLength, byte[] smallDst, int smallDstLength,
                                                    byte[] extraDst, int extraDstLength, int rotation, int dstWidth, int dstHeight);

    public native int interface_cropSmall(int srcWidth, int srcHeight, byte[] src, byte[] dst, int dstWidth, int dstHeight, int mode);

    public native int interface_NV21ToARGB(int width, int height, int[] argb, byte[] nv21, int mode);

    public native int interface_ARGBToNV21(int width, int height, byte[] nv21, int[] argb, int mode);

    public native int interface_rotateAndCropVideoRawToNV12(int srcWidth, int srcHeight, byte[] src, byte[] tmp, int srcLength,
                                                            byte[] bigDst, int bigDstLength, byte[] smallDst, int smallDstLength,
                                                            byte[] extraDst, int extraDstLength, int rotation, int dstWidth, int dstHeight);

    public native void interface_connectFarVoip(String targetId);

    public native void interface_closeFarVoip();

    public native void interface_sendMsgDataToFar(String data, int len);

    public native void interface_insertProcessedRawAudio(byte[] data, int data_length);

    public native void interface_voipSpeedTest(String host, int port);

    public native void interface_insertRealtimeData(byte[] data, int data_length);

    /**
     * The two enable switches used by pauseStream and resumeStream, with 0 to turn off and 1 to
     * turn on.
     */
    public native void interface_setRuntimeVideoEnable(int a);
    public native void interface_setRuntimeAudioEnable(int a);
    public native void interface_doGlobalSetting(int softw, int index, int isRuntimeSupportVideo,
                                                 int isRuntimeSupportAudio, int recordAfterEchoCancel,
                                                 int voipAudioEchoType, int audioGain, int splitSupport,
                                                 int openRuntimeVideo, int openRuntimeAudio, int useGL,
                                                 int usePreGL, int autoTrans, int autoChange, int logModuleMask,
                                                 int levelFilter, int consoleLog);

    //region members the core calls that had no socket counterpart
    private String roomId;

    /** The chatroom the next session is for. */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /** Lets the codec's output through to the server. */
    public void startVideoCodec() {
        pushing = true;
    }

    public void pauseStream() {
        // Turns off both the video and audio paths natively but leaves pushing unchanged, so
        // pushVideoRaw still hands frames on.
        interface_setRuntimeVideoEnable(0);
        interface_setRuntimeAudioEnable(0);
    }

    public void resumeStream() {
        // Re-enables both paths; pushing is not touched either way.
        interface_setRuntimeVideoEnable(1);
        interface_setRuntimeAudioEnable(1);
    }

    /** flag 1 lets the user (or group) upload to the current channel, 0 takes it back. */
    public void setUserFlag(String id, int flag) {
        // Any flag other than 1, including 2 or a negative value, takes the upload right back.
        if (flag == 1) {
            interface_setUploader(id);
        } else {
            interface_unsetUploader(id);
        }
    }

    /** Hands the echo-cancelled voice to the encoder; returns how many bytes were handed on. */
    public int processAudio(StarAudioConfig config, byte[] zRawAec, int zRawVoice, byte[] zRawMic, int zRawMicSize,
                            byte[] zRawSpeaker, int zRawSpeakerSize, byte[] zRawRnn, int zRawRnnSize, String path, int saveType) {
        // Only zRawAec and zRawVoice are read; a null buffer or a count of 0 or less returns 0
        // without a native call. For example, zRawVoice 640 inserts 640 bytes and returns 640. The
        // buffer must hold at least zRawVoice bytes.
        if (zRawAec == null || zRawVoice <= 0) {
            return 0;
        }
        interface_insertProcessedRawAudio(zRawAec, zRawVoice);
        return zRawVoice;
    }
    //endregion
}
