/*
 * Application subclass that owns the app-wide objects: configuration, account and user info,
 * database holder and GPS helpers. onCreate records the screen size, sets up the image loader,
 * then calls init. init loads R.raw.config, runs ConfigManager on file 0 if that file exists,
 * creates a DatabaseHolder unless the app is online-only, and starts GPS. The plain getters
 * recreate null fields. getStaticGlobalInfo and getStaticUserInfo also refill empty state, while
 * the Instance variants return the object as it is.
 */
package com.cloud.qd.basis.android.conf;

import com.cloud.qd.basis.R;
import android.app.Application;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.cloud.qd.basis.android.log.Logger;
import com.cloud.qd.basis.common.dialog.DatabaseHolder;
import com.cloud.app.basis.config.ConfigManager;
import com.cloud.app.basis.config.StaticGlobalInfo;
import com.cloud.app.basis.config.StaticUserInfo;
import com.cloud.qd.basis.dao.LoginUserDao;
import com.cloud.qd.basis.datainfo.entity.LoginUserEntity;
import com.cloud.qd.basis.ui.gps.GpsHelper;
import com.cloud.qd.basis.ui.gps.Gpsmanager;
import com.cloud.qd.basis.ui.home.MainActivityGroup;
import com.cloud.qd.basis.ui.login.LoginResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {
	private Context context = null;
	/**
	 * Field initializers pass this before onCreate runs; init later replaces the user and global
	 * info objects.
	 */
	private DatabaseHolder dbFactory = new DatabaseHolder(this);
	public static String TAG = "MyApplication";
	/**
	 * Starts as an unloaded ConfigApi whose isCreat is false, which makes init load the real
	 * config.
	 */
	public ConfigApi staticConfigApi = new ConfigApi(this);// 系统配置文件
	private StaticGlobalInfo staticGlobalInfo = new StaticGlobalInfo(this); // 帐套信息
	private StaticUserInfo staticUserInfo = new StaticUserInfo(this);// 用户信息
	public MainActivityGroup mainactivity;
	
	private int screenWidth = 0;
	private int screenHeight = 0;
	public Gpsmanager gpsManager = new Gpsmanager();
	public GpsHelper gpsHelper =  new GpsHelper();
	

	/**
	 * Falls back to the application context when accessed before onCreate has set the field.
	 */
	public Context getContext() {
		if (context == null)
			context = getApplicationContext();
		return context;
	}

	/**
	 * 获取DatabaseHolder
	 * 
	 * @return
	 */
	public DatabaseHolder getDbFactory() {
		if (dbFactory == null)
			dbFactory = new DatabaseHolder(MyApplication.this);
		return dbFactory;
	}

	public MainActivityGroup getMainactivity() {
		return mainactivity;
	}

	/**
	 * 获取ConfigApi
	 * 
	 * @return
	 */
	public ConfigApi getStaticConfigApi() {
		if (staticConfigApi == null)
			staticConfigApi = new ConfigApi(this);
		return staticConfigApi;
	}

	/**
	 * 获取StaticGlobalInfo
	 * 
	 * @return
	 */
	public StaticGlobalInfo getStaticGlobalInfo() {

		if (staticGlobalInfo == null)
			staticGlobalInfo = new StaticGlobalInfo(this);
		// An empty or null company database name triggers a ConfigManager reload, but only when
		// file 0 exists.
		if (staticGlobalInfo.getCurrentCompanyDbName() == null
				|| staticGlobalInfo.getCurrentCompanyDbName().length() == 0) {
			ConfigManager confic = new ConfigManager(this);
			if (confic.fileIsExist(0)) {
				confic.init(0);
			}
		}
		return staticGlobalInfo;
	}

	public StaticGlobalInfo getStaticGlobalInfoInstance() {

		if (staticGlobalInfo == null)
			staticGlobalInfo = new StaticGlobalInfo(this);
		return staticGlobalInfo;
	}

	/**
	 * 获取StaticUserInfo
	 * 
	 * @return
	 */
	public StaticUserInfo getStaticUserInfo() {
		if (staticUserInfo == null)
			staticUserInfo = new StaticUserInfo(this);
		// With no user id, the stored selected user is logged in again with false as the third
		// argument; a null result leaves the info empty.
		if (staticUserInfo.getUserid() == null
				|| staticUserInfo.getUserid().length() == 0) {
			LoginUserDao loginDao = new LoginUserDao(this);
			LoginUserEntity loginUserEntity = loginDao.selectUserSeleted();

			LoginResult loginResult = loginDao.login(
					loginUserEntity.getEfullname(),
					loginUserEntity.getPassword(), false);
			if (loginResult != null) {
				staticUserInfo.InitData(loginResult.getUserInfo(),
						loginResult.getCompanyZt(),
						loginResult.getCompanyDbName(), loginResult.getTicket(),
						loginResult.getSyncServerAddress(),
						loginResult.getMobilelimit(), loginResult.getUserid(),
						loginResult.getBranchId(), loginResult.getBranchName());
			}
		}
		return staticUserInfo;
	}

	public StaticUserInfo getStaticUserInfoInstance() {
		if (staticUserInfo == null)
			staticUserInfo = new StaticUserInfo(this);
		return staticUserInfo;
	}

	/**
	 * Queries the current display on each call and updates both width and height; it reads the
	 * context field that onCreate sets.
	 */
	public int getmScreenHeight() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		this.setmScreenWidth(display.getWidth());
		this.setmScreenHeight(display.getHeight());
		return screenHeight;
	}

	public int getmScreenWidth() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		this.setmScreenWidth(display.getWidth());
		this.setmScreenHeight(display.getHeight());
		return screenWidth;
	}

	/**
	 * 初始化上下文
	 */
	public void init() {
		// Each init discards earlier user and global info in favour of fresh objects.
		staticUserInfo = new StaticUserInfo(this);
		staticGlobalInfo = new StaticGlobalInfo(this);

		Logger.i("------------Loading ComsoftContext-------------------");
		// After the first load, staticConfigApi holds a loaded instance, so repeated init calls
		// skip this block but still restart GPS.
		if (!staticConfigApi.isCreat()) {
			Logger.i("------------Loading Config files-------------------");
			// Relies on context already being set, which onCreate does before calling init.
			staticConfigApi = new ConfigApi(this, context, R.raw.config);
			ConfigManager confic = new ConfigManager(this);
			if (confic.fileIsExist(0)) {
				confic.init(0);
			}
			// Checked after ConfigManager has run; when online-only, the holder made by the field
			// initializer is kept.
			if (!staticGlobalInfo.isOnlineOnly()) {
				dbFactory = new DatabaseHolder(MyApplication.this);
			}
		}
		// GPS setup and start run on every init call, whether or not the config was just loaded.
		gpsHelper.init(this);
		gpsManager.init(this);
		gpsManager.start();
	}

	public void initImageLoader() {
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come first because init and the screen-size getters read this field directly.
		context = getApplicationContext();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		setmScreenWidth(display.getWidth());
		setmScreenHeight(display.getHeight());
		// Image loader is configured before init, which loads config and starts GPS.
		initImageLoader();
		init();
	}

	public void setMainactivity(MainActivityGroup mainactivity) {
		this.mainactivity = mainactivity;
	}

	public void setmScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public void setmScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}


}
