package im.apay.wallet.common.launchstarter.itasks;

import im.apay.wallet.common.dao.DaoManager;
import im.apay.wallet.common.launchstarter.task.Task;

/**
 * Startup task that opens the local greenDAO database, so the table managers can take their
 * DaoSession from DaoManager afterwards.
 */
public class InitGreenDao extends Task {

    @Override
    public boolean onlyInMainProcess() {
        return true;
    }

    @Override
    public void run() {
        DaoManager.getInstance().init(mContext);
    }
}
