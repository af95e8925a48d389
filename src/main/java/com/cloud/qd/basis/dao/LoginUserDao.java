/*
 * Manages the locally stored login users in the loginuser table and checks credentials against it.
 * Searches, lists and single lookups map rows into LoginUserEntity via BeanConverter.SQL2VB.
 * insertZt replaces any row with the same etypeid and userid, and it first adds the mobilelimit
 * column when the table lacks it. login finds the user by efullname and compares passwords. On
 * success it fills a LoginResult with employee details from the employee table, the selected
 * account from ZtDao and the selected branch from BranchDao. One selected user is tracked through
 * the isSelected flag, which updateSelectedUser sets and selectUserSeleted reads.
 */
package com.cloud.qd.basis.dao;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.common.binding.BeanConverter;
import com.cloud.qd.basis.datainfo.entity.BranchInfoEntity;
import com.cloud.qd.basis.datainfo.entity.EmployeeEntity;
import com.cloud.qd.basis.datainfo.entity.LoginUserEntity;
import com.cloud.qd.basis.datainfo.entity.ZtDbInfoEntity;
import com.cloud.qd.basis.ui.login.LoginResult;
import com.cloud.view.basis.util.NumberUtil;
import com.cloud.view.basis.util.StringUtil;

import java.util.LinkedList;
import java.util.List;

public class LoginUserDao {
	private Database dbCommon = null;
	/**
	 * Kept so that login can construct the ZtDao and BranchDao it queries.
	 */
	private MyApplication app;

	public LoginUserDao(MyApplication application) {
		app = application;
		dbCommon = application.getDbFactory().getDbcommon();
	}
	/**
	 * 获取登录用户对应的职员信息
	 */
	private EmployeeEntity findEmployee(String userid, String etypeid) {
		// Only etypeid is used in the query, and userid plays no part in the lookup. Returns null
		// when no employee row has that id.
		EmployeeEntity emp = null;
		final String sql = "SELECT * FROM employee WHERE etypeid= ? ";
		QueryResult queryResult = dbCommon.querySql(sql, String.valueOf(etypeid));
		if (queryResult != null && queryResult.getRows() > 0) {
			String[] colsName = queryResult.getColsName();
			String[][] data = queryResult.getData();
			emp = new EmployeeEntity();
			if (colsName != null && data != null && data.length > 0) {
				BeanConverter.SQL2VB(colsName, data[0], emp);
			}
		}
		return emp;
	}
	/**
	 * 获取登录用户列表长度
	 */
	public int GetUserCount(String keywords) {

		QueryResult queryResult;
		// Keywords are matched with surrounding % wildcards against efullname, userid and etypeid.
		// An empty string counts all rows, and a null string is not allowed.
		if (keywords.length() > 0) {
			String pattern = "%" + keywords + "%";
			queryResult = dbCommon.querySql(
					"SELECT Count(*) FROM loginuser  WHERE efullname like ? OR  userid like ? OR  etypeid like ?  ORDER BY userid ",
					pattern, pattern, pattern);
		} else {
			queryResult = dbCommon.querySql("SELECT Count(*) FROM loginuser ");
		}
		if (queryResult == null || queryResult.getRows() <= 0) {
			return 0;
		} else {
			return Integer.parseInt(queryResult.getData()[0][0]);
		}
	}
	/**
	 * 查询符合条件的用户的列表。
	 */

	public List<LoginUserEntity> GetUserList(String keywords, int start, int size) {
		String sql = "";
		String[] params = {};
		if (keywords.length() > 0) {
			// The {1} and {2} placeholders receive start and size, and keywords fills no slot.
			// LIMIT skips start rows and returns at most size rows.
			sql = StringUtil
					.format("SELECT * FROM loginuser  WHERE efullname like ? OR  userid like ? OR  etypeid like ?  ORDER BY userid LIMIT {1}, {2}",
							keywords, start, size);
			String pattern = "%" + keywords + "%";
			params = new String[] { pattern, pattern, pattern };
		} else {
			sql = StringUtil
					.format("SELECT * FROM loginuser ORDER BY userid LIMIT {1}, {2}",
							keywords, start, size);
		}
		QueryResult queryResult = dbCommon.querySql(sql, params);
		// Unlike the employee lists, an empty result gives an empty list and never null.
		List<LoginUserEntity> list = new LinkedList<LoginUserEntity>();

		if (queryResult != null && queryResult.getRows() > 0) {
			String[] colsName = queryResult.getColsName();
			String[][] data = queryResult.getData();
			for (int i = 0; i < data.length; i++) {
				LoginUserEntity e = new LoginUserEntity();
				if (colsName != null && data != null && data.length > 0) {
					BeanConverter.SQL2VB(colsName, data[i], e);
				}
				list.add(e);
			}
		}

		return list;
	}

	/**
	 * 清空本地登录用户数据。
	 */
	public boolean clearAllUserData() {

		// Removes every stored login user, including the selected one.
		final String sql = "delete from  loginuser  ";
		return dbCommon.execSql(sql);
	}

	public boolean deleteAdminUserData() {
		final String sel = "SELECT * FROM  employee WHERE Department=''";
		QueryResult queryResult = dbCommon.querySql(sel);
		if (queryResult != null && queryResult.getRows() > 0) {

			String[][] data = queryResult.getData();
			for (int i = 0; i < data.length; i++) {
			}
		}
		// Removes employee rows whose Department is the empty string. Rows with a NULL Department
		// do not match =''.
		final String sql = "DELETE FROM  employee WHERE Department=''";
		return dbCommon.execSql(sql);

	}

	/**
	 * 获取符合条件的登录用户。
	 */
	public LoginUserEntity getUserEnity(String keywords) {
		LoginUserEntity entity = null;
		String sql = "";
		String[] params = {};
		if (keywords.length() > 0) {
			sql = "SELECT * FROM loginuser  WHERE efullname like ? OR  userid like ? OR  etypeid like ?  ORDER BY userid LIMIT 1 ";
			String pattern = "%" + keywords + "%";
			params = new String[] { pattern, pattern, pattern };
		} else {
			// With no keywords, the whole table is read and the first returned row is used, in no
			// guaranteed order.
			sql = StringUtil.format("SELECT * FROM loginuser ", keywords);
		}
		QueryResult queryResult = dbCommon.querySql(sql, params);

		if (queryResult != null && queryResult.getRows() > 0) {
			String[] colsName = queryResult.getColsName();
			String[][] data = queryResult.getData();
			entity = new LoginUserEntity();
			if (colsName != null && data != null && data.length > 0) {
				BeanConverter.SQL2VB(colsName, data[0], entity);
			}
		}

		return entity;
	}

	/**
	 * 插入一条登录用户的数据。
	 */
	public boolean insertZt(LoginUserEntity e) {
		final String sel = "select * from loginuser where etypeid = ? AND userid = ? ";
		QueryResult queryResult = dbCommon.querySql(sel, e.getEtypeid() + "",
				e.getUserid() + "");
		// An existing row with the same etypeid and userid is deleted first, so insertZt acts as a
		// replace. If that delete fails, the method returns false without inserting.
		if (queryResult != null && queryResult.getRows() > 0) {
			final String del = "delete from loginuser where etypeid = ? AND userid = ? ";
			if (dbCommon.execSql(del, e.getEtypeid() + "", e.getUserid() + "")) {
			} else {
				return false;
			}
		}
		// 判断表是否包含某一列，不包含就添加一列.
		if (queryResult != null && queryResult.getColsName() != null) {
			// The column names come from the earlier select. Checking them before the insert
			// matters because the insert names mobilelimit and would fail on an older table
			// without it.
			String[] cols = queryResult.getColsName();
			boolean isHave = false;
			for (int i = 0; i < cols.length; i++) {
				if (cols[i].equals("mobilelimit")) {
					isHave = true;
					break;
				}
			}
			if (!isHave) {
				String sqladd = "ALTER TABLE loginuser ADD COLUMN  mobilelimit TEXT NULL";
				dbCommon.execSql(sqladd);
			}
		}
		// 插入登录数据
		final String sql = "insert into loginuser (userid,etypeid,password,efullname,mobilelimit) values (?,?,?,?,?)";
		// Returns execSql's result for the insert. The isSelected flag is not set here.
		return dbCommon
				.execSql(sql, e.getUserid(), e.getEtypeid() + "",
						e.getPassword(), e.getEfullname(), e.getMobilelimit());
	}

	/**
	 * 登录用户名和密码的校验 true表示需先对密码做md5加密再比较，false表示直接比较。
	 */
	public LoginResult login(String username, String password,
			boolean isPasswometrencite) {
		final String sql = " select * FROM loginuser WHERE efullname=? "; // 以efullname作为登录用户名
		QueryResult queryResult = dbCommon.querySql(sql, username);
		LoginResult result = new LoginResult();
		if (queryResult != null && queryResult.getRows() > 0) {
			String[][] data = queryResult.getData();
			String[] colsName = queryResult.getColsName();
			LoginUserEntity e = new LoginUserEntity();
			// If several rows share the name, only the first is checked.
			if (colsName != null && data != null && data.length > 0) {
				BeanConverter.SQL2VB(colsName, data[0], e);
			}
			// When the flag is set, the typed password is MD5-hashed and uppercased, so the stored
			// value must be the uppercase MD5 text to match. Otherwise the plain strings are
			// compared.
			if (isPasswometrencite) {
				password = NumberUtil.getMD5(password).toUpperCase();
			}
			// The deleted check runs before the password check, so a deactivated user is refused
			// with the same message whatever password is typed.
			if (e.getDeleted() == 1) {
				result.setSuccess(false);
				result.setErrorString("当前用户已经被停用，限制登录，请联系管理员！");
			} else {
				if (e.getPassword().equals(password)) {
					result.setSuccess(true);
					EmployeeEntity emp = findEmployee(e.getUserid(),
							e.getEtypeid());
					// If no employee row has the user's etypeid, a minimal employee holding that
					// id and the typed username is used instead.
					if (emp != null) {
						result.setUserInfo(emp);
					} else {
						EmployeeEntity empp = new EmployeeEntity();
						empp.setEtypeid(e.getEtypeid());
						empp.setEfullname(username);
						result.setUserInfo(empp);
					}
					result.setUserid(e.getUserid());
					result.setMobilelimit(e.getMobilelimit());
					// The company database name and account name come from the currently selected
					// account record, and the branch id and name from the selected branch record.
					// Both are read only on a successful login.
					ZtDbInfoEntity eee = new ZtDao(app).selectZtSeleted();
					result.setCompanyDbName(eee.getDbname());
					result.setCompanyZt(eee.getFullname());
					BranchInfoEntity be = new BranchDao(app)
							.selectBranchSeleted();
					result.setBranchId(be.getBranchId() + "");
					result.setBranchName(be.getBranchname());

				} else {
					result.setSuccess(false);
					result.setErrorString("用户名密码错误");
				}
			}
		} else {
			result.setSuccess(false);
			result.setErrorString("用户名不存在");
		}
		return result;
	}

	/**
	 * 获取是否有被选中的用户。
	 */

	public LoginUserEntity selectUserSeleted() {
		LoginUserEntity entity = null;
		// If several rows are flagged, the first returned row is used. null means no user is
		// selected.
		String sql = "select * FROM loginuser WHERE isSelected=1";
		QueryResult queryResult = dbCommon.querySql(sql);

		if (queryResult != null && queryResult.getRows() > 0) {
			String[] colsName = queryResult.getColsName();
			String[][] data = queryResult.getData();
			entity = new LoginUserEntity();
			if (colsName != null && data != null && data.length > 0) {
				BeanConverter.SQL2VB(colsName, data[0], entity);
			}
		}

		return entity;
	}

	/**
	 * 获取所有已有的用户。
	 */
	public List<LoginUserEntity> selectUsers() {
		List<LoginUserEntity> list = new LinkedList<LoginUserEntity>();
		String sql = "select * FROM loginuser ";
		QueryResult queryResult = dbCommon.querySql(sql);

		if (queryResult != null && queryResult.getRows() > 0) {
			String[] colsName = queryResult.getColsName();
			String[][] data = queryResult.getData();
			for (int i = 0; i < data.length; i++) {
				LoginUserEntity e = new LoginUserEntity();
				if (colsName != null && data != null && data.length > 0) {
					BeanConverter.SQL2VB(colsName, data[i], e);
				}
				list.add(e);
			}
		}
		return list;
	}

	/**
	 * 更新需要选中的用户。
	 */
	public boolean updateSelectedUser(String userid, String etypeid) {
		boolean result = false;
		try {
			// Clearing every other row first and then flagging the match leaves at most one
			// selected user. The OR condition clears any row that differs in either id.
			final String sql0 = "update loginuser Set isSelected=0 WHERE userid != ? OR  etypeid != ? ";
			boolean isSusc = dbCommon.execSql(sql0, String.valueOf(userid),
					String.valueOf(etypeid));
			final String sql = " update loginuser Set isSelected=1 WHERE userid= ?  AND  etypeid = ? ";
			boolean isSu = dbCommon.execSql(sql, String.valueOf(userid),
					String.valueOf(etypeid));
			// Returns true only if both statements report success. Any exception is printed and
			// yields false.
			if (isSusc && isSu) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
