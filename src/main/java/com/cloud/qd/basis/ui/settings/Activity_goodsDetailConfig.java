/*
 * Lets the user pick which goods-detail fields are shown, saving the choice as an array of 0/1
 * flags. onCreate runs initView and then setData, in that order. initView collects the 18
 * checkboxes into a vector whose position matches the flag index. setData loads the stored flags
 * onto those boxes. On save, collectConfig turns the box states back into flags at the same
 * indexes, and SettingsDao stores them. The vector order is the only link between a box and its
 * stored index, so both directions depend on it staying fixed.
 */
package com.cloud.qd.basis.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.datainfo.entity.GoodsDetailConfigEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;

import java.util.Vector;

public class Activity_goodsDetailConfig extends BaseActivity{

	/**
	 * Position i holds the checkbox for stored flag i; it is filled once, in initView.
	 */
	private Vector<CheckBox> checkBoxes = new Vector<CheckBox>();
	
	@Override
	public void exit() {
		finish();
	}

	@Override
	public void initView() {
		
		CheckBox goodsCode = (CheckBox) findViewById(R.id.goodsDetailConfig_goodsCode);// 0商品编号
		CheckBox goodsName = (CheckBox) findViewById(R.id.goodsDetailConfig_goodsName);// 1商品名称
		CheckBox halfNumber = (CheckBox) findViewById(R.id.goodsDetailConfig_halfNumber);// 2半数
		CheckBox packageNum = (CheckBox) findViewById(R.id.goodsDetailConfig_packageNumber);// 3包装量
		CheckBox packageUnit = (CheckBox) findViewById(R.id.goodsDetailConfig_packageUnit);// 4包装单位
		CheckBox subPackageNum = (CheckBox) findViewById(R.id.goodsDetailConfig_subPackageNumber);// 5辅包装量
		CheckBox subPackageUnit = (CheckBox) findViewById(R.id.goodsDetailConfig_subPackageUnit);// 6辅包装单位
		CheckBox defaultPackageNum = (CheckBox) findViewById(R.id.goodsDetailConfig_defaultPackageNum);// 7默认包装量
		CheckBox realtimeStock = (CheckBox) findViewById(R.id.goodsDetailConfig_realtimeStock);// 9实时库存
		CheckBox specification = (CheckBox) findViewById(R.id.goodsDetailConfig_specification);// 8规格
		CheckBox taxPrice = (CheckBox) findViewById(R.id.goodsDetailConfig_taxPrice);// 10 含税价
		CheckBox purchasePrice = (CheckBox) findViewById(R.id.goodsDetailConfig_purchasePrice);// 11 进价
		CheckBox priceParam2 = (CheckBox) findViewById(R.id.goodsDetailConfig_priceParam2);// 13 参考价格2
		CheckBox retailPrice = (CheckBox) findViewById(R.id.goodsDetailConfig_retailPrice);// 12 零售价
		CheckBox pricePolicy = (CheckBox) findViewById(R.id.goodsDetailConfig_pricePolicy);// 14 售价政策

		CheckBox promotionprice = (CheckBox) findViewById(R.id.goodsDetailConfig_promotionprice);// 15 促销价
		CheckBox currstock = (CheckBox) findViewById(R.id.goodsDetailConfig_currstock);// 16 可用库存
		CheckBox supplier = (CheckBox) findViewById(R.id.goodsDetailConfig_supplier);// 17 供应商
		
		// When the version type is 0, both stock boxes are unchecked and disabled. This happens
		// before setConfig runs, so setConfig sees them as disabled and keeps them unchecked
		// whatever was stored.
		if(app.getStaticGlobalInfo().getVersion_type() == 0){
			realtimeStock.setChecked(false);
			realtimeStock.setEnabled(false);
			currstock.setChecked(false);
			currstock.setEnabled(false);
		}

		// The order here follows the index comments above, not the findViewById order.
		// Specification (8) comes before realtimeStock (9), and retailPrice (12) before
		// priceParam2 (13). Reordering these lines shifts every stored flag onto a different box.
		checkBoxes.addElement(goodsCode);
		checkBoxes.addElement(goodsName);
		checkBoxes.addElement(halfNumber);
		checkBoxes.addElement(packageNum);
		checkBoxes.addElement(packageUnit);
		checkBoxes.addElement(subPackageNum);
		checkBoxes.addElement(subPackageUnit);
		checkBoxes.addElement(defaultPackageNum);
		checkBoxes.addElement(specification);
		checkBoxes.addElement(realtimeStock);
		checkBoxes.addElement(taxPrice);
		checkBoxes.addElement(purchasePrice);
		checkBoxes.addElement(retailPrice);
		checkBoxes.addElement(priceParam2);
		checkBoxes.addElement(pricePolicy);
		checkBoxes.addElement(promotionprice);
		checkBoxes.addElement(currstock);
		checkBoxes.addElement(supplier);
		
	}
	/**
	 * Returns null, after showing a toast, when neither the code box nor the name box is checked.
	 * onClick then skips saving, so at least one of these two flags is always 1 in a saved array.
	 */
	private int[] collectConfig() {
		CheckBox goodsCode = (CheckBox) findViewById(R.id.goodsDetailConfig_goodsCode);// 0商品编号
		CheckBox goodsName = (CheckBox) findViewById(R.id.goodsDetailConfig_goodsName);// 1商品名称
		if(!goodsCode.isChecked()&&!goodsName.isChecked()){
			DialogUtils.showToasShort(this, R.string.activity_settings_goods_show_message);
			return null;
		}
		// One flag per box, 1 if checked. For example, if only goodsName and supplier are checked,
		// the result has length 18 with 1 at indexes 1 and 17 and 0 elsewhere.
		int[] settings = new int[checkBoxes.size()];
		for (int i = 0; i < settings.length; i++) {
			boolean checked = checkBoxes.elementAt(i).isChecked();
			settings[i] = checked ? 1 : 0;
		}

		return settings;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_exit:
			exit();
			break;
		case R.id.function_all_textview:
			int[] settings = collectConfig();
			if(settings!=null){
				SettingsDao dao = new SettingsDao(app);
				// The activity closes only when the insert reports success; on failure it stays
				// open without a message.
				if (dao.insertGoodsDetailConfig(settings)) {
					DialogUtils.showToasShort(this, R.string.activity_settings_save_success);
					exit();
				}
			}
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail_config);
		initView();
		setData();
	}

	/**
	 * Applies the stored flags to the boxes. Disabled boxes are forced unchecked, and boxes past
	 * the end of a shorter stored array keep their layout default.
	 */
	public void setConfig() {
		SettingsDao dao = new SettingsDao(app);
		GoodsDetailConfigEntity entity = dao.selectGoodsDetailConfig();
		int length = entity.getConfig().length;

		// A stored array longer than the box list is ignored entirely, leaving every box at its
		// layout default.
		if (length > checkBoxes.size()) {
			return;
		}
		for (int i = 0; i < length; i++) {
			// A box ends up checked only if it is enabled and its flag equals 1. Any other flag
			// value leaves it unchecked.
			checkBoxes.elementAt(i).setChecked(checkBoxes.elementAt(i).isEnabled() && entity.getConfig()[i] == 1);
		}
	}

	@Override
	public void setData() {
		findViewById(R.id.activity_exit).setOnClickListener(this);
		findViewById(R.id.function_all_textview).setOnClickListener(this);

		setConfig();
	}

}
