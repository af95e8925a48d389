/*
 * Holds one sales-report reply and the column configuration used to show it as charts. A static
 * reportConfigs list, loaded by getConfig_GoodsSell from a settings table, keeps one map per
 * report row, and getIds and getIdsVisible read it to pick the field ids shown for report type 193
 * (goods, row 0) or 196 (employees, row 1). parse turns a JSON reply into nameById (field id to
 * title) and valueById (one map per data row), and the two chart builders read both to fill a
 * horizontal bar or pie chart entity. getConfig_GoodsSell must therefore run before the id
 * lookups, and parse or the two setters before either chart builder. getButtonId and getStringid
 * translate between twelve numeric column ids from 13 to 25 and their field names.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.R;
import android.content.Context;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.ui.report.report_entity.Entity_BudgetPitChart;
import com.cloud.qd.basis.ui.report.report_entity.Entity_HorizontalBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportResponseEntity implements Serializable
{

	/**
	 * Field id to display title, filled from headCols and headTitleList in header order; chart
	 * legends are looked up here.
	 */
	private Map<String, String> nameById; // 字段对应名称

	/**
	 * Copied into a local list in parse only when an application is passed.
	 */
	private static final String[] quantityColumns = { "purchaseQuantity",
			"presentQuantity" };// 数量类型的列

	private static final String[] priceColumns = { "discountAfterPrice",
			"incTaxPrice" }; // 单价类型的列

	/**
	 * Static and shared by every instance: index 0 is the goods config and index 1 the employee
	 * config, each mapping column ids 3 to 31 to a config value where 2 puts the column first, 1
	 * shows it and anything else hides it.
	 */
	private static List<HashMap<Integer, Integer>> reportConfigs = new ArrayList<HashMap<Integer, Integer>>(); // 报表配置信息

	/**
	 * One map per row of the reply's data array, from field id to its value kept as text.
	 */
	private ArrayList<Map<String, String>> valueById; // 对应到的值
	/**
	 *
	 * @param label
	 *            字段名
	 */
	public static int getButtonId(String label)
	{
		// Returns the column id for a numeric field, e.g. "grossRate" gives 23, which
		// getStringid(23) turns back into "grossRate". Any other name, including the text columns
		// and "discountAfterPrice", yields 0, and a null label throws.
		return label.equals("purchaseQuantity") ? 13
				: label.equals("bargainAmount") ? 17
						: label.equals("discountAmount") ? 16
								: label.equals("costAmount") ? 21
										: label.equals("grossRate") ? 23
												: label.equals("grossProportion") ? 24
														: label.equals("grossAmount") ? 22
																: label.equals("saleProportion") ? 25
																		: label.equals("taxAmount") ? 18
																				: label.equals("discountAfterAmount") ? 15
																						: label.equals("incTaxAmount") ? 20
																								: label.equals("incTaxPrice") ? 19
																										: 0;
	}

	/**
	 * Rebuilds reportConfigs from settings rows and returns true only when every row parsed.
	 */
	public static boolean getConfig_GoodsSell(String[][] result)
	{
		// The guard reads result[1], so at least two rows are expected; row 0 becomes the goods
		// config and row 1 the employee config used by getIds.
		if (result == null || result.length == 0 || result[0].length == 0
				|| result[1].length == 0)
		{
			return false;
		}
		// The old configuration is dropped first, so after a parse error the list holds only the
		// rows finished before the failure and false is returned.
		reportConfigs.clear();
		try
		{
			for (int i = 0; i < result.length; i++)
			{
				HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
				// Element 0 of each row is skipped. Elements 1 to 27 feed column ids 6, 5 and then
				// 7 to 31, and elements 28 and 29 feed ids 4 and 3, so each row needs at least 30
				// entries; a short row, a null or a non-numeric entry throws and is caught below.
				map.put(6, Integer.parseInt(result[i][1]));
				map.put(5, Integer.parseInt(result[i][2]));
				map.put(7, Integer.parseInt(result[i][3]));
				map.put(8, Integer.parseInt(result[i][4]));
				map.put(9, Integer.parseInt(result[i][5]));
				map.put(10, Integer.parseInt(result[i][6]));
				map.put(11, Integer.parseInt(result[i][7]));
				map.put(12, Integer.parseInt(result[i][8]));
				map.put(13, Integer.parseInt(result[i][9]));
				map.put(14, Integer.parseInt(result[i][10]));
				map.put(15, Integer.parseInt(result[i][11]));
				map.put(16, Integer.parseInt(result[i][12]));
				map.put(17, Integer.parseInt(result[i][13]));
				map.put(18, Integer.parseInt(result[i][14]));
				map.put(19, Integer.parseInt(result[i][15]));
				map.put(20, Integer.parseInt(result[i][16]));
				map.put(21, Integer.parseInt(result[i][17]));
				map.put(22, Integer.parseInt(result[i][18]));
				map.put(23, Integer.parseInt(result[i][19]));
				map.put(24, Integer.parseInt(result[i][20]));
				map.put(25, Integer.parseInt(result[i][21]));
				map.put(26, Integer.parseInt(result[i][22]));
				map.put(27, Integer.parseInt(result[i][23]));
				map.put(28, Integer.parseInt(result[i][24]));
				map.put(29, Integer.parseInt(result[i][25]));
				map.put(30, Integer.parseInt(result[i][26]));
				map.put(31, Integer.parseInt(result[i][27]));
				map.put(4, Integer.parseInt(result[i][28]));
				map.put(3, Integer.parseInt(result[i][29]));
				reportConfigs.add(map);
			}
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Builds the field ids to show for a report type from its config map: value-2 columns go to
	 * the front, value-1 columns are appended when they apply to that report type, and any other
	 * value hides the column.
	 */
	public static List<String> getIds(int report_type)
	{
		List<String> ids = new ArrayList<String>();

		Map<Integer, Integer> map = null;
		switch (report_type)
		{
		case 193:
			map = reportConfigs.get(0);
			break;
		case 196:
			map = reportConfigs.get(1);
			break;
		default:
			map = null;
			break;
		}
		// Visits columns in the HashMap's key-set order, not the order of the puts in
		// getConfig_GoodsSell, so the order of the result follows that iteration.
		for (int column : map.keySet())
		{
			// 配置值为2的列放到最前面
			if (map.get(column) == 2)
			{
				// Value 2 ignores the report type, and every column 3 to 31 has a name here, so
				// for maps built by getConfig_GoodsSell the empty-key check below never skips.
				String key = "";
				if (column == 5)
				{
					key = "goodsName";
				}
				else if (column == 6)
				{
					key = "goodsCode";
				}
				else if (column == 3)
				{
					key = "handleEmployeeName";
				}
				else if (column == 4)
				{
					key = "handleEmployeeCode";
				}
				else if (column == 7)
				{
					key = "specification";
				}
				else if (column == 8)
				{
					key = "pattern";
				}
				else if (column == 9)
				{
					key = "assistUnit";
				}
				else if (column == 10)
				{
					key = "assistQuantity";
				}
				else if (column == 11)
				{
					key = "floatUnit";
				}
				else if (column == 12)
				{
					key = "floatQuantity";
				}
				else if (column == 13)
				{
					key = "purchaseQuantity";
				}
				else if (column == 14)
				{
					key = "discountAfterPrice";
				}
				else if (column == 15)
				{
					key = "discountAfterAmount";
				}
				else if (column == 16)
				{
					key = "discountAmount";
				}
				else if (column == 17)
				{
					key = "bargainAmount";
				}
				else if (column == 18)
				{
					key = "taxAmount";
				}
				else if (column == 19)
				{
					key = "incTaxPrice";
				}
				else if (column == 20)
				{
					key = "incTaxAmount";
				}
				else if (column == 21)
				{
					key = "costAmount";
				}
				else if (column == 22)
				{
					key = "grossAmount";
				}
				else if (column == 23)
				{
					key = "grossRate";
				}
				else if (column == 24)
				{
					key = "grossProportion";
				}
				else if (column == 25)
				{
					key = "saleProportion";
				}
				else if (column == 26)
				{
					key = "presentQuantity";
				}
				else if (column == 27)
				{
					key = "goodsDefined1";
				}
				else if (column == 28)
				{
					key = "goodsDefined2";
				}
				else if (column == 29)
				{
					key = "goodsDefined3";
				}
				else if (column == 30)
				{
					key = "goodsDefined4";
				}
				else if (column == 31)
				{
					key = "goodsDefined5";
				}
				if (!key.equals(""))
				{
					// Inserting at index 0 reverses the visit order among value-2 columns: if 13
					// is visited before 21, the list starts costAmount, purchaseQuantity.
					ids.add(0, key);
				}
				// Keeps a value-2 column from also being appended by the value-1 checks.
				continue;
			}
			// Goods-only columns (5 to 11 and 27 to 31) are appended only for 193, employee
			// columns 3 and 4 only for 196, and columns 12 to 26 for both.
			if (column == 5 && report_type == 193
					&& map.get(5) == 1)
			{
				ids.add("goodsName");
			}
			else if (column == 6 && report_type == 193
					&& map.get(6) == 1)
			{
				ids.add("goodsCode");
			}
			else if (column == 3 && report_type == 196
					&& map.get(3) == 1)
			{
				ids.add("handleEmployeeName");
			}
			else if (column == 4 && report_type == 196
					&& map.get(4) == 1)
			{
				ids.add("handleEmployeeCode");
			}
			else if (column == 7 && report_type == 193
					&& map.get(7) == 1)
			{
				ids.add("specification");
			}
			else if (column == 8 && report_type == 193
					&& map.get(8) == 1)
			{
				ids.add("pattern");
			}
			else if (column == 9 && report_type == 193
					&& map.get(9) == 1)
			{
				ids.add("assistUnit");
			}
			else if (column == 10 && report_type == 193
					&& map.get(10) == 1)
			{
				ids.add("assistQuantity");
			}
			else if (column == 11 && report_type == 193
					&& map.get(11) == 1)
			{
				ids.add("floatUnit");
			}
			else if (column == 12 && map.get(12) == 1)
			{
				ids.add("floatQuantity");
			}
			else if (column == 13 && map.get(13) == 1)
			{
				ids.add("purchaseQuantity");
			}
			else if (column == 14 && map.get(14) == 1)
			{
				ids.add("discountAfterPrice");
			}
			else if (column == 15 && map.get(15) == 1)
			{
				ids.add("discountAfterAmount");
			}
			else if (column == 16 && map.get(16) == 1)
			{
				ids.add("discountAmount");
			}
			else if (column == 17 && map.get(17) == 1)
			{
				ids.add("bargainAmount");
			}
			else if (column == 18 && map.get(18) == 1)
			{
				ids.add("taxAmount");
			}
			else if (column == 19 && map.get(19) == 1)
			{
				ids.add("incTaxPrice");
			}
			else if (column == 20 && map.get(20) == 1)
			{
				ids.add("incTaxAmount");
			}
			else if (column == 21 && map.get(21) == 1)
			{
				ids.add("costAmount");
			}
			else if (column == 22 && map.get(22) == 1)
			{
				ids.add("grossAmount");
			}
			else if (column == 23 && map.get(23) == 1)
			{
				ids.add("grossRate");
			}
			else if (column == 24 && map.get(24) == 1)
			{
				ids.add("grossProportion");
			}
			else if (column == 25 && map.get(25) == 1)
			{
				ids.add("saleProportion");
			}
			else if (column == 26 && map.get(26) == 1)
			{
				ids.add("presentQuantity");
			}
			else if (column == 27 && report_type == 193
					&& map.get(27) == 1)
			{
				ids.add("goodsDefined1");
			}
			else if (column == 28 && report_type == 193
					&& map.get(28) == 1)
			{
				ids.add("goodsDefined2");
			}
			else if (column == 29 && report_type == 193
					&& map.get(29) == 1)
			{
				ids.add("goodsDefined3");
			}
			else if (column == 30 && report_type == 193
					&& map.get(30) == 1)
			{
				ids.add("goodsDefined4");
			}
			else if (column == 31 && report_type == 193
					&& map.get(31) == 1)
			{
				ids.add("goodsDefined5");
			}
		}
		return ids;
	}

	/**
	 * Lists every field that applies to the report type whatever its configured value, using the
	 * config map only for its key set; the per-type column rules match the value-1 rules in
	 * getIds.
	 */
	public static List<String> getIdsVisible(int report_type)
	{
		List<String> ids = null;
		Map<Integer, Integer> map = null;

		if (reportConfigs != null)
		{
			ids = new ArrayList<String>();
			if (report_type == 193)
			{
				map = reportConfigs.get(0);
			}
			else if (report_type == 196)
			{
				map = reportConfigs.get(1);
			}
			for (int column : map.keySet())
			{
				if (column == 5 && report_type == 193)
				{
					ids.add("goodsName");
				}
				else if (column == 6 && report_type == 193)
				{
					ids.add("goodsCode");
				}
				else if (column == 3
						&& report_type == 196)
				{
					ids.add("handleEmployeeName");
				}
				else if (column == 4
						&& report_type == 196)
				{
					ids.add("handleEmployeeCode");
				}
				else if (column == 7 && report_type == 193)
				{
					ids.add("specification");
				}
				else if (column == 8 && report_type == 193)
				{
					ids.add("pattern");
				}
				else if (column == 9 && report_type == 193)
				{
					ids.add("assistUnit");
				}
				else if (column == 10
						&& report_type == 193)
				{
					ids.add("assistQuantity");
				}
				else if (column == 11
						&& report_type == 193)
				{
					ids.add("floatUnit");
				}
				else if (column == 12)
				{
					ids.add("floatQuantity");
				}
				else if (column == 13)
				{
					ids.add("purchaseQuantity");
				}
				else if (column == 14)
				{
					ids.add("discountAfterPrice");
				}
				else if (column == 15)
				{
					ids.add("discountAfterAmount");
				}
				else if (column == 16)
				{
					ids.add("discountAmount");
				}
				else if (column == 17)
				{
					ids.add("bargainAmount");
				}
				else if (column == 18)
				{
					ids.add("taxAmount");
				}
				else if (column == 19)
				{
					ids.add("incTaxPrice");
				}
				else if (column == 20)
				{
					ids.add("incTaxAmount");
				}
				else if (column == 21)
				{
					ids.add("costAmount");
				}
				else if (column == 22)
				{
					ids.add("grossAmount");
				}
				else if (column == 23)
				{
					ids.add("grossRate");
				}
				else if (column == 24)
				{
					ids.add("grossProportion");
				}
				else if (column == 25)
				{
					ids.add("saleProportion");
				}
				else if (column == 26)
				{
					ids.add("presentQuantity");
				}
				else if (column == 27
						&& report_type == 193)
				{
					ids.add("goodsDefined1");
				}
				else if (column == 28
						&& report_type == 193)
				{
					ids.add("goodsDefined2");
				}
				else if (column == 29
						&& report_type == 193)
				{
					ids.add("goodsDefined3");
				}
				else if (column == 30
						&& report_type == 193)
				{
					ids.add("goodsDefined4");
				}
				else if (column == 31
						&& report_type == 193)
				{
					ids.add("goodsDefined5");
				}
			}
		}
		return ids;
	}

	/**
	 * Returns the shared static list itself, so changes made through it are seen by getIds,
	 * getIdsVisible and every instance.
	 */
	public static List<HashMap<Integer, Integer>> getReportConfig()
	{
		return reportConfigs;
	}

	/**
	 * Builds a new list on each call holding the twelve fields that have column ids in
	 * getButtonId, in the same order; report_type is not read.
	 */
	public static List<String> getSortList(int report_type)
	{
		List<String> sortList = new ArrayList<String>();
		sortList.add("purchaseQuantity");
		sortList.add("bargainAmount");
		sortList.add("discountAmount");
		sortList.add("costAmount");
		sortList.add("grossRate");
		sortList.add("grossProportion");
		sortList.add("grossAmount");
		sortList.add("saleProportion");
		sortList.add("taxAmount");
		sortList.add("discountAfterAmount");
		sortList.add("incTaxAmount");
		sortList.add("incTaxPrice");
		return sortList;
	}

	public static String getStringid(int id)
	{
		// Inverse of getButtonId: any id from 13 to 25 other than 14 gives its field name,
		// anything else gives an empty string.
		return id == 13 ? "purchaseQuantity"
				: id == 17 ? "bargainAmount"
						: id == 16 ? "discountAmount"
								: id == 21 ? "costAmount"
										: id == 23 ? "grossRate"
												: id == 24 ? "grossProportion"
														: id == 22 ? "grossAmount"
																: id == 25 ? "saleProportion"
																		: id == 18 ? "taxAmount"
																				: id == 15 ? "discountAfterAmount"
																						: id == 20 ? "incTaxAmount"
																								: id == 19 ? "incTaxPrice"
																										: "";
	}

	/**
	 * 获得LabelById：值
	 */
	public Map<String, String> getNameById()
	{
		// Returns the map itself, not a copy.
		return nameById;
	}

	/**
	 * 按所选类型拼凑所需要的数据格式 [0]key对应的哥个名称[1]数据key
	 *
	 * @param report_type
	 *            报表类型
	 * @param selectedIds
	 *            前面选中的类型
	 * @return 统计所需要的所有数据
	 */
	public Entity_HorizontalBar getNameValueArrayById(Context context,
			int report_type, List<String> selectedIds)
	{
		// Reads nameById and valueById without null checks, so parse or both setters must have run
		// first.
		Entity_HorizontalBar aChartEntity = new Entity_HorizontalBar();
		switch (report_type)
		{
		case 193:

			int length_goodsSaleReport = selectedIds.size();
			// An empty selection gets purchaseQuantity added to the caller's own list, so the
			// caller sees that change.
			if (length_goodsSaleReport == 0)
			{
				selectedIds.add("purchaseQuantity");// 默认必须有一个数据
				length_goodsSaleReport = selectedIds.size();
			}

			HashMap<String, Double[]> map_goods = aChartEntity.getMap_value();
			Vector<String> vector_legend_goods = aChartEntity
					.getVector_legend();

			List<String> xVaule_goods = aChartEntity.getXLabels();

			// 统计每个商品对应的数据
			for (int j = 0; j < length_goodsSaleReport; j++)
			{
				// 给对应的类型取上名字
				String key = selectedIds.get(j);
				// A key missing from the header gives a null legend name; two keys with the same
				// title share one entry in map_goods, and the later series replaces the earlier
				// one.
				String name = nameById.get(key);
				vector_legend_goods.addElement(name); // 添加一个显示的类型
				aChartEntity.setVector_legend(vector_legend_goods); // 显示
				// 查询到所有的商品的值
				int length = valueById.size();
				Vector vector = new Vector<Double>();
				for (int i = 0; i < length; i++)
				{
					Map<String, String> map = valueById.get(i);
					String goodsName = map.get("goodsName");

					String value = map.get(key);
					// Only values above zero are plotted, and a non-numeric value makes
					// parseDouble throw. Example: rows A with "5" and B with "0" for
					// purchaseQuantity give x labels [A] and series [5.0].
					if (value != null && value.length() != 0
							&& !(Double.parseDouble(value) <= 0))
					{
						// Labels are added once per selected key, so with two keys each qualifying
						// goods name is appended twice.
						xVaule_goods.add(goodsName);
						vector.addElement(Double.valueOf(value));
					}
				}
				// Each series is stored under its legend title, so its values line up with the
				// labels gathered for this key.
				map_goods.put(name, (Double[]) vector.toArray(new Double[] {}));
			}
			aChartEntity.setBgColor(context.getResources().getColor(
					R.color.c_lightbg));
			aChartEntity.setTitle("商品销售排行");
			aChartEntity.setYTitle("数值");
			aChartEntity.setXTitle("");
			// Gives null instead of an empty chart when no value qualified, so callers must check
			// for null; other report types return the new, empty entity.
			if (xVaule_goods.size() == 0)
			{
				aChartEntity = null;
			}

			break;
		// Same steps as the goods branch, keyed by handleEmployeeName and defaulting to
		// bargainAmount.
		case 196:

			int length_employeeSaleReport = selectedIds.size();
			if (length_employeeSaleReport == 0)
			{
				selectedIds.add("bargainAmount");// 默认必须有一个数据
				length_employeeSaleReport = selectedIds.size();
			}

			HashMap<String, Double[]> map_employee = aChartEntity.getMap_value();
			Vector<String> vector_legend_employee = aChartEntity
					.getVector_legend();

			List<String> xVaule_employee = aChartEntity.getXLabels();

			// 统计每个职员对应的数据
			for (int j = 0; j < length_employeeSaleReport; j++)
			{
				// 给对应的类型取上名字
				String key = selectedIds.get(j);
				String name = nameById.get(key);
				vector_legend_employee.addElement(name); // 添加一个显示的类型
				aChartEntity.setVector_legend(vector_legend_employee); // 显示
				// 查询到所有的职员的值
				int length = valueById.size();
				Vector vector = new Vector<Double>();
				for (int i = 0; i < length; i++)
				{
					Map<String, String> map = valueById.get(i);
					String goodsName = map.get("handleEmployeeName");
					xVaule_employee.add(goodsName);
					String value = map.get(key);
					if (value != null && value.length() != 0
							&& !(Double.parseDouble(value) <= 0))
					{
						xVaule_employee.add(goodsName);
						vector.addElement(Double.valueOf(value));
					}
				}
				map_employee.put(name,
						(Double[]) vector.toArray(new Double[] {}));
			}
			aChartEntity.setBgColor(context.getResources().getColor(
					R.color.c_lightbg));
			aChartEntity.setTitle("职员销售排行");
			aChartEntity.setYTitle("数值");
			aChartEntity.setXTitle("");
			// Null only when no employee label was added.
			if (xVaule_employee.size() == 0)
			{
				aChartEntity = null;
			}
			break;
		default:
			break;
		}
		return aChartEntity;
	}

	/**
	 * Collects one pie entry per data row and selected key, named by goods or employee name;
	 * unlike the bar chart, values of zero or below are kept.
	 */
	public Entity_BudgetPitChart getNameValueArrayById_BudgetPieChart(
			Context context, int report_type, List<String> selectedIds)
	{
		Entity_BudgetPitChart entity_BudgetPitChart = new Entity_BudgetPitChart();
		switch (report_type)
		{
		case 193:

			int length_goodsSaleReport = selectedIds.size();
			if (length_goodsSaleReport == 0)
			{
				selectedIds.add("purchaseQuantity");// 默认必须有一个数据
			}

			// 统计每个商品对应的数据
			for (int j = 0; j < length_goodsSaleReport; j++)
			{
				// 给对应的类型取上名字
				String key = selectedIds.get(j);
				// 查询到所有的商品的值
				int length = valueById.size();
				for (int i = 0; i < length; i++)
				{
					Map<String, String> map = valueById.get(i);
					String goodsName = map.get("goodsName");

					String value = map.get(key);
					// A missing or empty value becomes "0.0", so every row still gives an entry.
					if (value == null || value.length() == 0)
					{
						value = "0.0";
					}
					// With several selected keys each goods name is passed once per key.
					entity_BudgetPitChart.addValue(goodsName, value);
				}
			}
			entity_BudgetPitChart.setBgColor(context.getResources().getColor(
					R.color.c_lightbg));
			// Null when nothing was collected, so callers must check before drawing.
			if (entity_BudgetPitChart.getNames() == null
					|| entity_BudgetPitChart.getNames().length == 0)
			{
				entity_BudgetPitChart = null;
			}

			break;
		case 196:

			int length_employeeSaleReport = selectedIds.size();
			if (length_employeeSaleReport == 0)
			{
				selectedIds.add("bargainAmount");// 默认必须有一个数据
			}

			// 统计每个职员对应的数据
			for (int j = 0; j < length_employeeSaleReport; j++)
			{
				// 给对应的类型取上名字
				String key = selectedIds.get(j);
				// 查询到所有的职员的值
				int length = valueById.size();
				for (int i = 0; i < length; i++)
				{
					Map<String, String> map = valueById.get(i);
					String employeerName = map
							.get("handleEmployeeName");

					String value = map.get(key);
					if (value == null || value.length() == 0)
					{
						value = "0.0";
					}
					// The value goes over as text; converting it to a number is left to the chart
					// entity.
					entity_BudgetPitChart.addValue(employeerName, value);
				}
			}
			entity_BudgetPitChart.setBgColor(context.getResources().getColor(
					R.color.c_lightbg));
			if (entity_BudgetPitChart.getNames() == null
					|| entity_BudgetPitChart.getNames().length == 0)
			{
				entity_BudgetPitChart = null;
			}
			break;
		default:
			break;
		}
		return entity_BudgetPitChart;
	}

	public ArrayList<Map<String, String>> getValueById()
	{
		return valueById;
	}

	/**
	 * Replaces nameById and valueById from a JSON reply; returns false for null or empty data or
	 * on a JSONException.
	 */
	public boolean parse(String data, MyApplication application)
	{
		// Both default to 3 and are overwritten from column 1 of the first two settings rows; a
		// null there keeps "3", and non-numeric text throws, since this runs outside the try.
		Integer cutPrice = 3;
		Integer cutQuantity = 3;
		List<String> pricelist = new ArrayList<String>();
		List<String> quantitylist = new ArrayList<String>();
		if (application != null)
		{
			SettingsDao settingsDao = new SettingsDao(application);
			settingsDao.selectServerConfig();
			String[][] result2 = settingsDao.selectServerConfig();
			if (result2 != null && result2.length >= 2)
			{
				cutPrice = Integer
						.parseInt(result2[0][1] == null ? "3" : result2[0][1]);
				cutQuantity = Integer
						.parseInt(result2[1][1] == null ? "3" : result2[1][1]);
			}
			Collections.addAll(pricelist, priceColumns);
			Collections.addAll(quantitylist, quantityColumns);
		}
		// The settings read above runs even when data is empty.
		if (data == null || data.length() == 0)
		{
			return false;
		}
		try
		{
			JSONObject jsonObject = new JSONObject(data);

			// A missing key leaves its array null, and only JSONException is caught below, so the
			// reply must carry headCols, headTitleList and data.
			String[] labelById = jsonObject.has("headCols") ? jsonObject
					.getString("headCols").split(",") : null;
			String[] nameByLabel = jsonObject.has("headTitleList") ? jsonObject
					.getString("headTitleList").split(",") : null;
			JSONArray dataArray = jsonObject.has("data") ? jsonObject
					.getJSONArray("data") : null;

			// Both fields are replaced before any row is read, so a JSONException midway leaves
			// them partly filled while false is returned.
			nameById = new LinkedHashMap<String, String>();
			valueById = new ArrayList<Map<String, String>>();
			// Pairs ids and titles by position up to the title count, so headCols needs at least
			// as many entries as headTitleList.
			for (int i = 0; i < nameByLabel.length; i++)
			{

				nameById.put(labelById[i], nameByLabel[i]);
			}

			for (int i = 0; i < dataArray.length(); i++)
			{
				JSONObject object = dataArray.getJSONObject(i);
				JSONArray keyArray = object.names();// 对应的字段名称keyArray

				Map<String, String> valueByName = new LinkedHashMap<String, String>();
				for (int j = 0; j < object.length(); j++)
				{
					String key = keyArray.getString(j);// 对应的字段
					// getString gives numbers in text form, so every stored value is a string.
					String value = object.getString(key);

					// 小数点后最多保留4位
					if (value.contains("."))
					{
						int num = value.indexOf(".");
						if (num + 5 < value.length())
						{
							value = value.substring(0, num
									+ 5);
						}
						else
						{
							value = value.substring(0, value.length());
						}
					}

					// Each row map is a LinkedHashMap, so it keeps the key order that names()
					// returned.
					valueByName.put(key, value);
				}
				valueById.add(valueByName);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public void setNameById(Map<String, String> d)
	{
		// Stores the given map itself, which the chart builders then read as the title lookup.
		nameById = d;
	}

	public void setValueById(ArrayList<Map<String, String>> e)
	{
		// Stores the given list itself; the chart builders then read its rows in place of parsed
		// data.
		valueById = e;
	}

}
