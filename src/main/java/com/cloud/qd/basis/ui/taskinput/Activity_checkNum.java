/*
 * Lets the user enter the quantity of one product line split across its units, then turns per-unit
 * entries back into a total and a text description. setData reads the line entity from the intent,
 * loads the product's units through PtypeDao and gives UnitAdapter the line quantity converted to
 * the smallest unit. onListener writes an edited row number back and refreshes the list.
 * setUnitNum and setUnitNumDescrible read the values shown in the adapter's rows, so the adapter
 * must be set first.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.dialog.DialogUtil;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.BakDlyOrderEntity;
import com.cloud.qd.basis.datainfo.entity.BakPtypeStockEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeUnitEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.view.basis.util.GraphicUtils;
import com.cloud.view.basis.util.StringUtil;

import java.util.Vector;

public class Activity_checkNum extends BaseActivity {
	private ListView listView;
	Vector<PtypeUnitEntity> unitList = new Vector<PtypeUnitEntity>();
	Vector<UnitRow> numList = new Vector<UnitRow>();
	int index;
	private UnitAdapter adapter;
	private int entityType = 0;
	double unitRate = 1;// 明细行单位的换算率：行数量按此单位，本页按最小单位

	@Override
	public void exit() {
		this.finish();
	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.listView1);
		findViewById(R.id.button_checkNum).setOnClickListener(
				new ConfirmNumListener(this));
		findViewById(R.id.button_cancel_checkNum).setOnClickListener(
				new CancelNumListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unit_number);
		this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		initView();
		setData();
	}

	@Override
	public void onListener(Object... obj) {

		// Callers pass the edited view as obj[0], with its row position as an Integer tag, and the
		// entered text as obj[1].
		if (obj == null || obj.length <= 0)
			return;
		View view = (View) obj[0];
		int id = view.getId();
		switch (id) {
		case R.id.unitNum:
			int off = (Integer) view.getTag();
			String num = (String) obj[1];
			double dbNum = GraphicUtils.isValidDoubleNumber(num);
			// Blank text or a negative parsed value only shows the format error toast and leaves
			// the row unchanged.
			if (StringUtil.toTrim(num).equals("") || dbNum < 0) {
				DialogUtil.showToastLong(this, R.string.number_fomat_error_err);
			} else {
				numList.elementAt(off).setNum(dbNum);
				adapter.notifyDataSetChanged();
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void setData() {
		index = this.getIntent().getIntExtra("index", 0);
		entityType = this.getIntent().getIntExtra("entityType", 0);
		Vector<PtypeUnitEntity> units;
		PtypeDao dao = new PtypeDao(app);

		// entityType selects the intent extra: 0 is the stock-check entity, 1 is BakDlyEntity and
		// 2 is BakDlyOrderEntity; any other value leaves adapter null.
		switch (entityType) {
		case 0:// 盘点
			BakPtypeStockEntity physicalEntity = (BakPtypeStockEntity) this
					.getIntent().getSerializableExtra("BakPtypeStockEntity");
			units = dao.GetPtypeUnitList(physicalEntity.getPtypeId());
			unitRate = physicalEntity.getUnitRate();
			// Multiplying by the line's unit rate gives the count in the smallest unit, e.g. qty 3
			// at rate 12 passes 36.
			adapter = new UnitAdapter(this, units, physicalEntity.getQty() * unitRate);

			break;
		case 1:
			BakDlyEntity dlyEntity = (BakDlyEntity) this.getIntent()
					.getSerializableExtra("BakDlyEntity");
			units = dao.GetPtypeUnitList(dlyEntity.getPtypeId());
			unitRate = dlyEntity.getUnitRate();
			adapter = new UnitAdapter(this, units, dlyEntity.getQty() * unitRate);

			break;
		case 2:

			BakDlyOrderEntity bakOrderDlyEntity = (BakDlyOrderEntity) this
					.getIntent().getSerializableExtra("BakDlyOrderEntity");
			units = dao.GetPtypeUnitList(bakOrderDlyEntity.getPtypeId());
			unitRate = bakOrderDlyEntity.getUnitRate();
			adapter = new UnitAdapter(this, units,
					bakOrderDlyEntity.getQty() * unitRate);
			break;

		default:
			break;
		}

		listView.setAdapter(adapter);

	}

	// 按各单位数量与换算值汇总总数量
	public double setUnitNum() {
		double sum = 0;
		int count = listView.getCount();
		UnitAdapter adapter = (UnitAdapter) listView.getAdapter();
		// Each row is rebuilt with getView(i, null, null) and its entered number is multiplied by
		// its rate text; rows of 2 at rate 12 and 5 at rate 1 sum to 29. Non-numeric text makes
		// Double.valueOf throw.
		for (int i = count - 1; i >= 0; i--) {

			View view = adapter.getView(i, null, null);
			UnitViewHolder holder = (UnitViewHolder) view.getTag();
			sum = sum + Double.valueOf(holder.numEdit.getText().toString())
					* Double.valueOf(holder.describeView.getText().toString());
		}
		double sumNum = GraphicUtils.isValidDoubleNumber(sum + "");

		// A negative total shows the error toast and is returned as 1.
		if (sumNum < 0) {
			DialogUtil.showToastLong(this, R.string.number_fomat_error_err);
			sumNum = 1;
		}
		return sumNum;
	}

	// 将总数量拆分为各单位的描述文字
	public String setUnitNumDescrible(double sum) {

		String des = "";
		if (listView != null) {
			int count = listView.getCount();
			UnitAdapter adapter = (UnitAdapter) listView.getAdapter();
			// Greedy split from the last row to the first: 29 with rate 12 last and rate 1 first
			// gives 2 of the rate-12 unit, remainder 5, then 5 of the rate-1 unit. A unit with
			// count 0 is left out of the text.
			for (int i = count - 1; i >= 0; i--) {
				View view = adapter.getView(i, null, null);
				UnitViewHolder holder = (UnitViewHolder) view.getTag();
				String num = holder.describeView.getText().toString();
				String unitName = holder.nameView.getText().toString();
				double sumNum = GraphicUtils.isValidDoubleNumber(num);
				// With a zero rate the division is infinite, but the row is skipped and the
				// multiplication subtracts nothing from sum.
				int viewNum = (int) (sum / sumNum);
				if (sumNum > 0 && viewNum > 0) {
					des += (viewNum + unitName);
				}
				sum = sum - (sumNum * viewNum);

			}

		}
		return des;
	}

}
