/*
 * Holds one shared AndroidDataBase for the application: getDbcommon builds it from the stored
 * MyApplication on first call and returns that same instance afterwards.
 */
package com.cloud.qd.basis.common.dialog;

import com.cloud.qd.basis.dao.Database;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.android.database.AndroidDataBase;

public class DatabaseHolder {

  private MyApplication application;

  public DatabaseHolder(MyApplication application) {
    this.application = application;
  }

  // 公用数据库连接
  private Database dbcommon;

  public Database getDbcommon() {
    if (dbcommon == null) {
      dbcommon = new AndroidDataBase(application);
    }
    return dbcommon;
  }

}
