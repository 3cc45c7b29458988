/*
 * Wraps the greenDAO LocalDataDao from the DaoManager session behind a lazily created shared
 * instance. It forwards inserts, deletes, updates and queries to that DAO and turns write outcomes
 * into booleans, so the DAO session must exist before getInstance is first called.
 */
package im.apay.wallet.common.vomanager;

import com.blankj.utilcode.util.LogUtils;

import im.apay.wallet.common.dao.DaoManager;
import im.apay.wallet.common.dao.IDao;
import im.apay.wallet.common.dbvo.LocalData;
import im.apay.wallet.common.greendao.DaoSession;
import im.apay.wallet.common.greendao.LocalDataDao;

import java.util.List;

public class LocalDataVoManager implements IDao<LocalData>{
	private static LocalDataVoManager mInstance;
	private LocalDataDao mLocalDataDao;

	private LocalDataVoManager() {
		DaoSession mDaoSession = DaoManager.getInstance().getDaoSession();
		mLocalDataDao = mDaoSession.getLocalDataDao();
	}

	public static LocalDataVoManager getInstance() {
		if (mInstance == null) {
			synchronized (LocalDataVoManager.class) {
				if (mInstance == null) {
					Runtime runtime = Runtime.getRuntime();
					runtime.availableProcessors();
					mInstance = new LocalDataVoManager();
				}
			}
		}
		return mInstance;
	}

    @Override
	public boolean insert(LocalData obj) {
		// The DAO returns the inserted row id; a positive id is reported as success.
		return mLocalDataDao.insert(obj) > 0;
	}

    @Override
	public boolean delete(LocalData obj) {
		try {
			// Any exception from the delete is logged under the APayOkHTTP tag and returned as
			// false, not rethrown.
			mLocalDataDao.delete(obj);
			return true;
		} catch (Exception e) {
			LogUtils.e("APayOkHTTP", "删除失败");
			return false;
		}
	}

    @Override
	public boolean update(LocalData obj) {
		try {
			mLocalDataDao.update(obj);
			return true;
		} catch (Exception e) {
			LogUtils.e("APayOkHTTP", "更新失败");
			return false;
		}
	}

    @Override
	public List<LocalData> queryAll() {
		return mLocalDataDao.loadAll();
	}

		@Override
		public LocalData queryById(long id) {
			// Looks the record up by its SQLite row id, not through a query on a mapped column.
			return mLocalDataDao.loadByRowId(id);
		}

		@Override
		public List<LocalData> queryByObj(String where, String... params) {
			return mLocalDataDao.queryRaw(where, params);
		}
	}
