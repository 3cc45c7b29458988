/*
 * Lazily created singleton wrapping the greenDAO HistoryVoDao taken from DaoManager's session,
 * implementing the IDao CRUD methods plus conversation-list queries. queryById, queryAllDescById
 * and queryByConversationId filter by CommonConstants.uid as read at call time, so that static
 * value must be set before they run; queryAll and queryAllDesc ignore it. insert reports success
 * only when the returned row id is positive, while delete and update log and turn any exception
 * into false.
 */
package im.apay.wallet.chat.db;

import com.blankj.utilcode.util.LogUtils;

import im.apay.wallet.common.dao.DaoManager;
import im.apay.wallet.common.dao.IDao;
import im.apay.wallet.common.dbvo.HistoryVo;
import im.apay.wallet.common.greendao.HistoryVoDao;
import im.apay.wallet.common.utils.CommonConstants;

import java.util.List;

public class HistoryVoManager implements IDao<HistoryVo> {

    private static HistoryVoManager mInstance;
    private HistoryVoDao userDao;

    public static synchronized HistoryVoManager getInstance() {
        if (mInstance == null) {
            synchronized (HistoryVoManager.class) {
                if (mInstance == null) {
                    mInstance = new HistoryVoManager();
                }
            }
        }
        return mInstance;
    }

    private HistoryVoManager() {
        // The DAO is captured once, so the session DaoManager returns on first use is kept for the
        // life of the singleton.
        userDao = DaoManager.getInstance().getDaoSession().getHistoryVoDao();
    }


    @Override
    public boolean insert(HistoryVo user) {

        return userDao.insert(user) > 0;
    }

    @Override
    public boolean delete(HistoryVo user) {
        try {
            userDao.delete(user);
            return true;
        } catch (Exception e) {
            LogUtils.e("APay", "删除失败");
            return false;
        }
    }

    @Override
    public synchronized boolean update(HistoryVo user) {
        try {
            userDao.update(user);
            return true;
        } catch (Exception e) {
            LogUtils.e("APay", "更新失败");
            return false;
        }
    }

    @Override
    public List<HistoryVo> queryAll() {

        return userDao.loadAll();
    }

    @Override
    public HistoryVo queryById(long id) {

        // unique() returns null when no row has this uid and id, and throws if more than one
        // matches.
        return userDao.queryBuilder()
                .where(HistoryVoDao.Properties.MUserId.eq(CommonConstants.uid),
                        HistoryVoDao.Properties.Id.eq(id))
                .build().unique();
    }

    @Override
    public List<HistoryVo> queryByObj(String where, String... params) {

        // where is a raw SQL clause that follows the SELECT, and params are bound to its ?
        // placeholders in order.
        return userDao.queryRaw(where, params);
    }


    /**
     * 查询最新列表
     *
     * @return
     */
    public List<HistoryVo> queryAllDesc() {
        return userDao.queryBuilder()
                .orderDesc(HistoryVoDao.Properties.LastTime).build().list();
    }

    /**
     * 查询当前id下聊天记录
     *
     * @return
     */
    public List<HistoryVo> queryAllDescById() {
        // Newest first by LastTime, but only rows whose MUserId equals the current uid.
        return userDao.queryBuilder().orderDesc(HistoryVoDao.Properties.LastTime)
                .where(HistoryVoDao.Properties.MUserId.eq(CommonConstants.uid))
                .build().list();
    }

    /**
     * 按会话id查询
     *
     * @param id
     * @return
     */
    public synchronized HistoryVo queryByConversationId(
            String id) {
        // One conversation for the current uid; null when none matches, and an exception if
        // duplicate rows exist.
        return userDao.queryBuilder()
                .where(HistoryVoDao.Properties.MsgConversationId.eq(id),
                        HistoryVoDao.Properties.MUserId.eq(CommonConstants.uid))
                .build().unique();
    }
}
