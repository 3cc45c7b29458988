/*
 * Stores message records through greenDAO's MessageVoDao and limits most reads to the user in
 * CommonConstants.uid by filtering MUserId, so that value must be set before those queries run. A
 * lazily created shared instance holds the DAO, and insertLong, update and queryById are
 * synchronized on it, so those calls never overlap one another. Each record keeps its payload as
 * JSON in msg, which queryByTakeCode decodes into MsgVo, edits and writes back through update.
 */
package im.apay.wallet.common.vomanager;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;

import im.apay.wallet.common.bean.MsgVo;
import im.apay.wallet.common.dao.DaoManager;
import im.apay.wallet.common.dao.IDao;
import im.apay.wallet.common.dbvo.MessageVo;
import im.apay.wallet.common.greendao.DaoSession;
import im.apay.wallet.common.greendao.MessageVoDao;
import im.apay.wallet.common.utils.CommonConstants;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class MessageVoManager implements IDao<MessageVo> {
    private static MessageVoManager mInstance;
    private MessageVoDao userDao;

    private MessageVoManager() {
        DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        userDao = daoSession.getMessageVoDao();
    }

    public static MessageVoManager getInstance() {
        if (mInstance == null) {
            synchronized (MessageVoManager.class) {
                if (mInstance == null) {
                    mInstance = new MessageVoManager();
                }
            }
        }
        return mInstance;
    }

    @Override
    public boolean insert(MessageVo obj) {
        long insert = userDao.insert(obj);
        // Logs the returned row id at error level under the insert tag before reporting whether it
        // is positive.
        LogUtils.e("insert", insert);
        return insert> 0;
    }

    /**
     * Returns the raw row id instead of a boolean, so the caller can keep the id of the new
     * message.
     */
    public synchronized long insertLong(MessageVo obj) {
        return userDao.insert(obj);
    }

    @Override
    public boolean delete(MessageVo obj) {
        try {
            userDao.delete(obj);
            return true;
        } catch (Exception e) {
            LogUtils.e("APay", "删除失败");
            return false;
        }
    }

    @Override
    public synchronized boolean update(MessageVo obj) {
        try {
            userDao.update(obj);
            return true;
        } catch (Exception e) {
            LogUtils.e("APay", "更新失败");
            return false;
        }
    }

    @Override
    public List<MessageVo> queryAll() {
        return userDao.loadAll();
    }

    @Override
    public synchronized MessageVo queryById(long id) {
        // The id only matches within the current uid, so a message stored for another MUserId
        // yields null.
        return userDao.queryBuilder().where(MessageVoDao.Properties.Id.eq(id), MessageVoDao.Properties.MUserId.eq(CommonConstants.uid)).build().unique();
    }

    @Override
    public List<MessageVo> queryByObj(String where, String... params) {
        return userDao.queryRaw(where, params);
    }

    // 删除订单提醒信息
    public void deleteOrderHint() {
        // Selects every row with MMessageType 1, whatever its MUserId.
        List<MessageVo> messages = userDao.queryBuilder()
                .orderDesc(MessageVoDao.Properties.Id)
                .where(MessageVoDao.Properties.MMessageType.eq(1))
                .build().list();
        for (MessageVo message : messages) {
            // A failed delete is skipped so the remaining messages are still removed.
            try {
                userDao.delete(message);
            } catch (Exception e) {
            }
        }

    }

    public List<MessageVo> queryAllDesc() {
        QueryBuilder<MessageVo> builder = userDao.queryBuilder().orderDesc(MessageVoDao.Properties.Id)
                .where(MessageVoDao.Properties.MUserId.eq(CommonConstants.uid));
        return builder.build().list();
    }
    public void queryByTakeCode(String unique,int takeCode) {
        QueryBuilder<MessageVo> builder = userDao.queryBuilder().orderAsc(MessageVoDao.Properties.Id)
                .where(MessageVoDao.Properties.MUserId.eq(CommonConstants.uid));
        List<MessageVo> messageVos = builder.build().list();
        for (MessageVo messageVo : messageVos) {
            // Each message's msg JSON is decoded afresh into MsgVo so its order data can be
            // changed.
            MsgVo msgVo = new Gson().fromJson(messageVo.getMsg(), MsgVo.class);

                // Only MsgVo types 3 and 0 are compared against the order id.
                if (msgVo.getMsgType() ==3||msgVo.getMsgType() ==0) {
                    if(msgVo.getOrderData().getOrderId().equals(unique)){
                        // The take code is stored as text, e.g. takeCode 42 becomes orderCode
                        // "42". The JSON is then re-encoded so that update persists the change.
                        msgVo.getOrderData().setOrderCode(String.valueOf(takeCode));
                        messageVo.setMsg(new Gson().toJson(msgVo));
                        update(messageVo);
                    }

            }
        }

    }

    public List<MessageVo> queryAllAsc(String excludeId) {
        // Returns the current user's messages whose ConversationId equals excludeId, lowest id
        // first.
        QueryBuilder<MessageVo> builder = userDao.queryBuilder().orderAsc(MessageVoDao.Properties.Id)
                .where(MessageVoDao.Properties.ConversationId.eq(excludeId),
                        MessageVoDao.Properties.MUserId.eq(CommonConstants.uid));

        return builder.build().list();
    }

    public List<MessageVo> queryAllDescLimit(String excludeId, int limit) {
        QueryBuilder<MessageVo> builder = userDao.queryBuilder().orderDesc(MessageVoDao.Properties.Id)
                .where(MessageVoDao.Properties.ConversationId.eq(excludeId),
                        MessageVoDao.Properties.MUserId.eq(CommonConstants.uid));
        // Newest first and capped at limit rows; e.g. limit 20 gives the 20 highest ids in that
        // conversation for this user.
        return builder.limit(limit).build().list();
    }
}
