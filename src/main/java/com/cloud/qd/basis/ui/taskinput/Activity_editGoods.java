/*
 * Lets the user create a new goods record or edit an existing one, on two ViewPager pages: an info
 * form and an image grid. setData reads an optional PtypeEntity and an image-name list from the
 * launching Intent. With no entity it prepares a new record and fills the form at once; otherwise
 * it starts PriceLoadTask. The category field opens a popup grid that serchSQL fills from
 * dbHelper. Save checks lengths and required fields before UploadGoodsTask runs. Back leaves
 * directly only when every tracked field is empty and there are no images. dbHelper is shared by
 * all the lookups, so setData must create it before initUIValue runs.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.common.ValidationUtils;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.datainfo.GuidZG;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeImageEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeUnitEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.panelTools.GoodsAdapter;
import com.cloud.view.basis.util.ImageCache;
import com.cloud.view.basis.util.StringUtil;
import com.cloud.view.basis.util.ThumbnailCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles clicks for the back, save and both tab buttons itself; the other widgets get small
 * listener classes that receive this activity.
 */
public class Activity_editGoods extends BaseActivity implements
		View.OnClickListener {

	private ViewPager viewPager;
	private ImageCache fileHelper;
	Button infoTabButton;
	Button imageTabButton;
	private Button saveButton;
	private ImageButton backButton;
	private TextView titleView;
	PtypeDao dbHelper;
	private ListView categoryListView;
	private PriceListAdapter categoryAdapter;
	private GridView imageGridView;
	EditText goodsCodeEdit;
	EditText goodsNameEdit;
	EditText unitEdit;
	EditText standardEdit;
	EditText originEdit;
	EditText categoryEdit;
	EditText typeEdit;
	EditText noteEdit;
	EditText barcodeEdit;
	private TextWatcher fieldWatcher;
	private TextWatcher fieldChangeWatcher;
	private ArrayList<String> imagePaths;
	ThumbnailCache thumbnailCache;
	PtypeEntity textCategory;
	String goodsUuid;
	File tempFile;
	/**
	 * Set true once onCreate has loaded the data, and cleared again when the image tab is opened.
	 */
	boolean dataLoaded = false;
	PtypeEntity goodsEntity = new PtypeEntity();
	PtypeUnitEntity unitEntity = new PtypeUnitEntity();
	ArrayList<PtypeImageEntity> imageEntities = new ArrayList<PtypeImageEntity>();
	/**
	 * 1 marks a new record and 0 an edit of an entity passed in the Intent; setData chooses the
	 * value.
	 */
	int editType = 0;
	private boolean firstPage = true;
	ProgressDialog progressDialog;
	private boolean enabled = true;

	/**
	 * One listener serves both buttons of the exit warning built in showExitWarn.
	 */
	private DialogInterface.OnClickListener exitListener = new GoodsExitDialogListener(
			this);

	/**
	 * While true, the back key only refreshes the image grid from imageEntities and clears the
	 * flag, instead of leaving; setFlag sets it.
	 */
	boolean flagSet = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_manager);
		handler = new GoodsUploadHandler(this);
		// Each activity instance gets its own fresh GUID string.
		goodsUuid = new GuidZG().toString();
		// initView must run before setData, because setData and initUIValue write into the widgets
		// that initView looks up.
		initView();
		setData();
		this.dataLoaded = true;
	}

	@Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Dialog dialog;
        switch (id) {
        // Managed dialogs are built once per id, so onPrepareDialog gives the delete listener the
        // args of each call.
        case -3: {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.caption).setMessage("删除该条数据吗？")
                    .setPositiveButton("是", new DeleteGoodsDialogListener(this, args)).setNegativeButton("否", null);
            dialog = builder.create();
            break;
        }
        default:
            dialog = super.onCreateDialog(id, args);
            break;
        }
        return dialog;
    }

	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		super.onPrepareDialog(id, dialog, args);
		if (id == -3) {
			((AlertDialog) dialog).setButton(DialogInterface.BUTTON_POSITIVE, "是",
					new DeleteGoodsDialogListener(this, args));
		}
	}

	String lineBreak = "\r\n";
	String delimiter = "ú"; // ú
	HashMap<String, BitmapDrawable> imageCache = new HashMap<String, BitmapDrawable>();

	/**
	 * 从图库返回的Intent中获取图片的绝对路径
	 *
	 * @param data
	 * @return
	 */
	public String getImgAbsPath(Intent data) {
		// Asks the content resolver for the DATA column of the picked URI and returns its first
		// row; the result stays "" when the cursor is null or has no rows.
		Uri uri = data.getData();
		String absPath = "";
		Cursor cursor = managedQuery(uri, new String[] { Media.DATA }, null,
				null, null);
		if (cursor != null) {
			// getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no DATA
			// column.
			int idx = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					absPath = cursor.getString(idx);
				}
			}
		}
		return absPath;
	}

	@Override
	public void exit() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		// Only successful results reach PickImageResultTask, together with their request code;
		// cancelled picks are dropped.
		if (resultCode == Activity.RESULT_OK) {
			new PickImageResultTask(this).execute(requestCode, data);
		}
	}

	public void showDialog(String msg) {
		new AlertDialog.Builder(this).setTitle("提示！").setMessage(msg)
				.setPositiveButton("确定", null).show();
	}

	/**
	 * 创建PopupWindow里面的视图
	 */
	ArrayList<PtypeEntity> categoryList;
	TextView searchEdit;
	ImageButton clearSearchButton;
	GoodsAdapter categoryPanel;
	private View popupContentView;
	GridView popupGridView;
	PopupWindow popupWindow;
	private TextView hintView;
	private TextView popupHintView;

	/**
	 * Builds the category picker popup once: grid, search box, clear button, OK and cancel
	 * actions, each wired to a listener class holding this activity.
	 */
	private void initPopupWindow() {
		categoryPanel = new GoodsAdapter(app, this);
		popupContentView = getLayoutInflater().inflate(
				R.layout.popup_parent_category, null);
		popupGridView = (GridView) popupContentView
				.findViewById(R.id.gv_category_list);
		popupHintView = (TextView) popupContentView
				.findViewById(R.id.tv_my_supports_hint);
		actionLayout = (LinearLayout) popupContentView
				.findViewById(R.id.ll_action);
		popupHintView.setVisibility(View.INVISIBLE);
		actionLayout.setVisibility(View.VISIBLE);
		cancelView = (TextView) popupContentView
				.findViewById(R.id.tv_action_cancel);
		okView = (TextView) popupContentView.findViewById(R.id.tv_action_ok);
		cancelView.setOnClickListener(new PopupCancelListener(this));

		okView.setOnClickListener(new PopupOkListener(this));
		popupGridView.setOnItemClickListener(new PopupItemClickListener(this));
		clearSearchButton = (ImageButton) popupContentView
				.findViewById(R.id.btn_search_clear);
		searchEdit = (EditText) popupContentView
				.findViewById(R.id.et_search_keyword);
		hintView = (TextView) popupContentView
				.findViewById(R.id.tv_my_supports_hint);
		hintView.setOnClickListener(new HintClickListener(this));
		clearSearchButton
				.setOnClickListener(new ClearGoodsSearchListener(this));
		searchEdit.addTextChangedListener(new GoodsSearchWatcher(this));
		// The popup spans the full width, wraps its content height and is focusable, so it takes
		// key input while it is shown.
		popupWindow = new PopupWindow(popupContentView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setContentView(popupContentView);
		popupWindow.setOutsideTouchable(true);
		// A background drawable, here a transparent color, is needed for outside touches to
		// dismiss a PopupWindow.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		// The content view must be focusable in touch mode for GoodsPopupKeyListener to receive
		// key events, such as back.
		popupContentView.setFocusableInTouchMode(true);
		popupContentView.setOnKeyListener(new GoodsPopupKeyListener(this));
	}

	/**
	 * 关闭PopupWindow
	 */
	final void dismissPopupWindow() {
		// Guards calls made before initPopupWindow has created the window.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * 计算图片的样本大小
	 */
	public int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		// options must already hold the source size in outWidth and outHeight.
		final int width = options.outWidth;
		int inSampleSize = 1;
		// An image no larger than the request in both dimensions keeps the sample size 1.
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = height / 2;
			final int widthRatio = width / 2;
			// Largest power of 2 that keeps both half-dimensions above the
			// requested size
			while (heightRatio / inSampleSize > reqHeight
					&& widthRatio / inSampleSize > reqWidth) {
				// Example: a 4000x3000 image with a 400x300 request gives half sizes 2000 and
				// 1500. The factor doubles to 2, 4 and 8, and stops when 1500/8 = 187 is no longer
				// above 300, so it returns 8.
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * 将上级分类名称拼接到分类全名前面
	 */
	public ArrayList<PtypeEntity> getNewCategoryList(ArrayList<PtypeEntity> list) {
		// Replaces the shared dbHelper with a new PtypeDao.
		dbHelper = new PtypeDao(app);
		for (PtypeEntity entity : list) {
			// Entities at level 1 keep their name; deeper ones get each ancestor's name prefixed,
			// walking up one parent at a time. The parent lookup must return a record for every
			// level above 1.
			if (entity.getLeveal() > 1) {
				PtypeEntity parent = dbHelper.GetPtypeCategoryName(entity);
				entity.setPfullname(parent.getPfullname() + "/"
						+ entity.getPfullname());
				while (parent.getLeveal() > 1) {
					parent = dbHelper.GetPtypeCategoryName(parent);
					// Example: level-3 "C" under "B" under level-1 "A" becomes "B/C" and then
					// "A/B/C". The list is changed in place, and the same list is returned.
					entity.setPfullname(parent.getPfullname() + "/"
							+ entity.getPfullname());
				}
			}
		}
		return list;
	}

	public void initUIValue() {
		viewPager.setOnPageChangeListener(new GoodsPageChangeListener(this));
		// One shared watcher covers the code, name, unit, standard and type fields.
		fieldWatcher = new FieldTextWatcher(this);
		goodsCodeEdit.addTextChangedListener(fieldWatcher);
		goodsNameEdit.addTextChangedListener(fieldWatcher);
		unitEdit.addTextChangedListener(fieldWatcher);
		standardEdit.addTextChangedListener(fieldWatcher);
		typeEdit.addTextChangedListener(fieldWatcher);
		fieldChangeWatcher = new FieldChangeWatcher(this);
		// Null entity values are shown as "" so the fields never display the text "null".
		goodsCodeEdit.setText(goodsEntity.getPusercode() == null ? ""
				: goodsEntity.getPusercode());
		goodsNameEdit.setText(goodsEntity.getPfullname() == null ? ""
				: goodsEntity.getPfullname());
		unitEdit.setText(unitEntity.getUnit1() == null ? "" : unitEntity
				.getUnit1());
		standardEdit.setText(goodsEntity.getStandard() == null ? ""
				: goodsEntity.getStandard());
		typeEdit.setText(goodsEntity.getType() == null ? "" : goodsEntity
				.getType());
		// The barcode is looked up by goods id together with the unit's ordid.
		barcodeEdit.setText(dbHelper.GetBarcode(goodsEntity.getPtypeid(),
				unitEntity.getOrdid()));
		// The category field is empty for new goods (no goods code) and for goods outside any
		// category. dbHelper must already be set, which setData does first.
		PtypeEntity category = goodsEntity.getPusercode() == null ? null
				: dbHelper.GetPtypeCategoryName(goodsEntity);
		categoryEdit.setText(category == null ? "" : category.getPfullname());
		originEdit.setText(dbHelper.getAptypeStringOrigin(goodsEntity
				.getPtypeid()));
		noteEdit.setText(dbHelper.getAptypeStringNote(goodsEntity.getPtypeid()));
		// The adapters are created only after the fields are filled.
		categoryAdapter = new PriceListAdapter(this);
		categoryListView.setAdapter(categoryAdapter);
		imageGridAdapter = new ImageGridAdapter(this, this);
		imageGridView.setAdapter(imageGridAdapter);
	}

	@Override
	public void initView() {
		viewPager = (ViewPager) findViewById(R.id.viewpager_taskinput_detail);
		saveButton = (Button) findViewById(R.id.btn_save);
		saveButton.setOnClickListener(this);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		infoTabButton = (Button) findViewById(R.id.tabInfo);
		infoTabButton.setOnClickListener(this);
		imageTabButton = (Button) findViewById(R.id.tabImage);
		imageTabButton.setOnClickListener(this);
		imageTabButton.setText("商品图片");
		titleView = (TextView) findViewById(R.id.textview_taskinput_title);
		titleView.setText("商品管理");
		// The info page is added first and the image page second, matching the indices 0 and 1
		// used by the tab buttons.
		View imagePage = getLayoutInflater().inflate(R.layout.activity_editgoods_attachment, null);
		View infoPage = getLayoutInflater().inflate(R.layout.activity_editgoods, null);
		ArrayList<View> pages = new ArrayList<View>();
		pages.add(infoPage);
		pages.add(imagePage);
		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pages);
		viewPager.setAdapter(pagerAdapter);
		goodsCodeEdit = (EditText) infoPage.findViewById(R.id.et_goods_code);
		goodsNameEdit = (EditText) infoPage.findViewById(R.id.et_goods_name);
		// The name field takes focus when the screen opens.
		goodsNameEdit.setFocusable(true);
		goodsNameEdit.setFocusableInTouchMode(true);
		goodsNameEdit.requestFocus();
		unitEdit = (EditText) infoPage.findViewById(R.id.editText_editgoods_unitname);
		standardEdit = (EditText) infoPage.findViewById(R.id.editText_editgoods_standard);
		typeEdit = (EditText) infoPage.findViewById(R.id.editText_editgoods_goods_style);
		categoryListView = (ListView) infoPage.findViewById(R.id.listview_editgoods_pricelist);
		noteEdit = (EditText) infoPage.findViewById(R.id.editText_editgoods_goods_note);
		barcodeEdit = (EditText) infoPage.findViewById(R.id.et_goods_barcode);
		originEdit = (EditText) infoPage.findViewById(R.id.editText_editgoods_goods_origin);
		categoryEdit = (EditText) infoPage
				.findViewById(R.id.et_goods_category);
		// Tapping or focusing the category field goes to listeners that receive this activity; the
		// popup is built at the end of initView.
		categoryEdit.setOnClickListener(new CategoryClickListener(this));
		categoryEdit.setOnFocusChangeListener(new CategoryFocusListener(this));
		imageGridView = (GridView) imagePage.findViewById(R.id.gridview_editgoods_goodsImage);
		imagePage.findViewById(R.id.btn_editgoods_takephoto).setOnClickListener(
				new TakePhotoClickListener(this));
		imagePage.findViewById(R.id.btn_editgoods_takephotograph).setOnClickListener(
				new AddImageClickListener(this));
		initPopupWindow();
	}

	private LinearLayout actionLayout;
	private TextView cancelView;
	private TextView okView;

	public void serchSQL(String name, int keyword) {
		// Needs dbHelper from setData and categoryPanel from initPopupWindow; the matches replace
		// the popup grid's contents.
		categoryList = dbHelper.getLevelCategory(name);
		categoryPanel.setData(categoryList);
	}

	@Override
	public void onClick(View v) {
		// The base class sees every click before the switch below.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			// Only the seven text fields and the image list are checked; barcode and category do
			// not count when deciding whether to warn.
			if (goodsCodeEdit.getText().toString().equals("")
					&& goodsNameEdit.getText().toString().equals("")
					&& noteEdit.getText().toString().equals("")
					&& originEdit.getText().toString().equals("")
					&& standardEdit.getText().toString().equals("")
					&& typeEdit.getText().toString().equals("")
					&& unitEdit.getText().toString().equals("")
					&& imageEntities.size() == 0) {
				finish();
			} else {
				showExitWarn();
			}
			break;
		case R.id.btn_save:
			goodsCodeEdit.getText().toString();
			// Returns the warning text for any empty required field: code, name or category. The
			// warning is only acted on after the length checks below pass.
			String hasNull = ValidationUtils.autoCheckIsnull(this, //自定义的非空
					new int[] { R.id.et_goods_code, R.id.et_goods_name,
							R.id.et_goods_category },//商品编号， 商品名称，商品分类
					new int[] { R.string.goods_code_null,
							R.string.goods_name_null,
							R.string.goods_category_null
					}, R.string.valid_warn);

			// Limits are 20 characters for code and name and 100 for standard and type. The first
			// field over its limit gets focus and a toast, and the save is stopped.
			if (goodsCodeEdit.getText().toString().length() > 20) {
				goodsCodeEdit.requestFocus();
				DialogUtils.showToasShort(this, "商品编号最大输入长度是20!");
				break;
			}
			if (goodsNameEdit.getText().toString().length() > 20) {
				goodsNameEdit.requestFocus();
				DialogUtils.showToasShort(this, "商品名称最大输入长度是20!");
				break;
			}
			if (standardEdit.getText().toString().length() > 100) {
				standardEdit.requestFocus();
				DialogUtils.showToasShort(this, "商品规格最大输入长度是100!");
				break;
			}
			if (typeEdit.getText().toString().length() > 100) {
				typeEdit.requestFocus();
				DialogUtils.showToasShort(this, "商品型号最大输入长度是100!");
				break;
			}
			// A blank warning means all required fields are filled, so the upload task starts.
			if (StringUtil.toTrim(hasNull).equals("")) {
				new UploadGoodsTask(this).execute();
			} else {//有警告信息，弹出提示
				DialogUtils.showToasShort(this, hasNull);
			}
			break;
		case R.id.tabInfo:
			v.setBackgroundResource(R.drawable.tab_selected);
			viewPager.setCurrentItem(0, true);
			imageTabButton.setBackgroundResource(R.drawable.tab_unselected);
			goodsNameEdit.setFocusable(true);
			goodsNameEdit.setFocusableInTouchMode(true);
			// On return to the info tab the name field can take focus and the category field
			// cannot.
			categoryEdit.setFocusable(false);
			break;
		case R.id.tabImage:
			v.setBackgroundResource(R.drawable.tab_selected);
			viewPager.setCurrentItem(1, true);
			infoTabButton.setBackgroundResource(R.drawable.tab_unselected);
			// Opening the image tab clears dataLoaded and refreshes the grid from imageEntities
			// when the adapter exists.
			dataLoaded = false;
			if (imageGridAdapter != null) {
				imageGridAdapter.setData(imageEntities);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// This branch and the warning branch consume the back key, because result stays true.
			if (flagSet == true) {
				System.out.println("flags = " + flagSet);
				imageGridAdapter.setData(imageEntities);
				flagSet = false;
			} else {
				if (goodsCodeEdit.getText().toString().equals("")
						&& goodsNameEdit.getText().toString().equals("")
						&& noteEdit.getText().toString().equals("")
						&& originEdit.getText().toString().equals("")
						&& standardEdit.getText().toString().equals("")
						&& typeEdit.getText().toString().equals("")
						&& unitEdit.getText().toString().equals("")
						&& imageEntities.size() == 0) {
					// With everything empty, the base class handles back as usual.
					result = super.onKeyDown(keyCode, event);
				} else {
					showExitWarn();
				}
			}
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;

	}

	/**
	 * 返回保存后的商品
	 */
	public void resultOK() {
		dbHelper = new PtypeDao(app);
		// Reloads the saved record from the database and gives it the unit name of its base unit.
		PtypeEntity entity = dbHelper.GetPtypeEntity(goodsEntity);
		entity.setPunitname(dbHelper.getBasePtypeUnitEntity(
				entity.getPtypeid()).getUnit1());
		Intent intent = new Intent();
		// The caller receives the record under the "PtypeEntity" extra with RESULT_OK. The image
		// loader's memory cache is cleared before the activity finishes.
		intent.putExtra("PtypeEntity", entity);
		setResult(Activity.RESULT_OK, intent);
		ImageLoader.getInstance().clearMemoryCache();
		exit();
	}

	public void saveGoodsToLocal() {

	}

	/**
	 * 加载数据
	 */
	@Override
	public void setData() {
		dbHelper = new PtypeDao(app);
		fileHelper = new ImageCache(app.getContext());
		// Both extras are optional for new goods; when "PtypeEntity" is present, "img_array" must
		// also be present, since its size is read.
		goodsEntity = (PtypeEntity) getIntent().getSerializableExtra(
				"PtypeEntity");
		imagePaths = (ArrayList<String>) getIntent().getSerializableExtra(
				"img_array");
		if (goodsEntity != null) {
			if (imagePaths.size() == 0) {
				Toast.makeText(this, "没有图片的商品", Toast.LENGTH_SHORT).show();
			}
			for (String name : imagePaths) {
				// Each stored name becomes the service root, "/" and the name, as in root + "/" +
				// "a.jpg". It is marked as uploaded, not downloaded and not deleted.
				String url = app.getStaticGlobalInfoInstance()
						.getWsAddressRoot() + "/" + name;
				PtypeImageEntity entity = new PtypeImageEntity();
				entity.setPtypeid(goodsEntity.getPtypeid());
				entity.setFilePath(url);
				entity.setIsUpload(1);
				entity.setIsDownload(0);
				entity.setIsDeleted(0);
				imageEntities.add(entity);
			}
		}
		if (goodsEntity == null) {
			// 新增商品
			editType = 1;
			// initUIValue runs at once for new goods; the empty goods code skips the category
			// lookup, and the placeholder text then replaces the field's value.
			goodsEntity = new PtypeEntity();
			initUIValue();
			categoryEdit.setText("分类");
			// New goods start at level 1 under this fixed parent id.
			goodsEntity.setParId("10000001");
			goodsEntity.setLeveal((short) 1);
		} else {
			editType = 0;
			new PriceLoadTask(this).execute();
		}
		// Images are cached in memory and on disk and downsampled by powers of two. ARGB_4444 uses
		// 2 bytes per pixel, half of ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_goods_loading)
				.showImageForEmptyUri(R.drawable.img_goods_none)
				.showImageOnFail(R.drawable.img_goods_none).resetViewBeforeLoading(false)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_4444).build();
	}

	public void showExitWarn() {
		Dialog dialog = DialogUtils.creatDialog(this, R.string.caption,
				R.string.goods_edit_exit_confirm);
		// The positive and neutral buttons share exitListener, which receives the id of the button
		// pressed.
		DialogUtils.addDialogButtons(dialog, new int[] {
				DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL },
				new int[] { R.string.yesBtnconfirm, R.string.cancelLogin },
				exitListener);
		dialog.show();
	}

	public void setTextCategory(PtypeEntity text) {
		// Stores the category that the picker selected.
		textCategory = text;
	}

	ImageGridAdapter imageGridAdapter;
	DisplayImageOptions displayOptions;

	public void setFlag(boolean flag) {
		flagSet = flag;
	}

	@Override
	protected void onDestroy() {
		// Stops the image loader's worker thread started in setData.
		if (fileHelper != null) {
			fileHelper.exit();
		}
		super.onDestroy();
	}

}
