/*
 * Gives the app one shared access point to stored address records through the greenDAO
 * AddressVoDao taken from the DaoManager session. getInstance creates the instance lazily under a
 * class lock. Every CRUD and query method then forwards to that one DAO field, so the session must
 * exist before the first getInstance call.
 */
package im.apay.wallet.common.vomanager;

import com.blankj.utilcode.util.LogUtils;

import im.apay.wallet.common.dao.DaoManager;
import im.apay.wallet.common.dao.IDao;
import im.apay.wallet.common.dbvo.AddressVo;
import im.apay.wallet.common.greendao.AddressVoDao;
import im.apay.wallet.common.greendao.DaoSession;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class AddressVoManager implements IDao<AddressVo> {
    private static AddressVoManager mInstance;
    private AddressVoDao userDao;

    private AddressVoManager() {
        DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        // userDao is assigned only when the session supplies an AddressVoDao; otherwise it stays
        // null.
        if (daoSession.getAddressVoDao() != null) {
            userDao = daoSession.getAddressVoDao();
        }
    }

    public static AddressVoManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two racing
        // threads from each building one.
        if (mInstance == null) {
            synchronized (AddressVoManager.class) {
                if (mInstance == null) {
                    Runtime runtime = Runtime.getRuntime();
                    runtime.availableProcessors();
                    mInstance = new AddressVoManager();
                }
            }
        }
        return mInstance;
    }

    @Override
    public boolean insert(AddressVo obj) {
        // greenDAO insert returns the new row id, so any positive id counts as success.
        return userDao.insert(obj) > 0;
    }

    @Override
    public boolean delete(AddressVo obj) {
        try {
            userDao.delete(obj);
            return true;
        } catch (Exception e) {
            LogUtils.e("APay", "删除失败");
            return false;
        }
    }

    @Override
    public boolean update(AddressVo obj) {
        try {
            userDao.update(obj);
            return true;
        } catch (Exception e) {
            LogUtils.e("APay", "更新失败");
            return false;
        }
    }

    @Override
    public List<AddressVo> queryAll() {
        return userDao.loadAll();
    }

    @Override
    public AddressVo queryById(long id) {
        return userDao.loadByRowId(id);
    }

    @Override
    public List<AddressVo> queryByObj(String where, String... params) {
        // greenDAO appends where to its own SELECT on the address table and binds params to the ?
        // placeholders in order.
        return userDao.queryRaw(where, params);
    }

    public List<AddressVo> queryAllDesc() {
        QueryBuilder<AddressVo> builder = userDao.queryBuilder().orderDesc(AddressVoDao.Properties.Id);
       return builder.build().list();
    }
    public AddressVo queryByName(String name) {
        QueryBuilder<AddressVo> builder = userDao.queryBuilder().where(AddressVoDao.Properties.Name.eq(name));
        // unique returns null when no row has this name and throws if more than one does.
        return builder.build().unique();
    }
    public List<AddressVo> queryLikeName(String name){
        // Matches name anywhere in Name; e.g. "ab" becomes the pattern %ab% and finds both "abc"
        // and "cab".
        QueryBuilder<AddressVo> builder = userDao.queryBuilder().where(AddressVoDao.Properties.Name.like("%"+name+"%"));
        return builder.build().list();
    }

}
