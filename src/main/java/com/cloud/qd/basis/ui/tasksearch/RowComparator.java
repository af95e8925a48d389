/*
 * Orders report rows by one numeric field for Collections.sort in SortClickListener. Each value is
 * parsed as a float, and a missing, empty or unparsable value counts as 0, with unparsable values
 * also printing a stack trace. For example, "12.5" against "" under "sort" gives Float.compare(0,
 * 12.5) = -1, so the 12.5 row comes first.
 */
package com.cloud.qd.basis.ui.tasksearch;

import java.util.Comparator;
import java.util.Map;

class RowComparator implements Comparator<Map<String, String>>{
	final ReportAdapter adapter;
	private String direction = "";
	private String field = "";
	public RowComparator(ReportAdapter adapter, String direction, String field){
		this.adapter = adapter;
		this.direction = direction;
		this.field = field;
	}
	@Override
	public int compare(Map<String, String> o1, Map<String, String> o2) {
		Object val1 = o1.get(field);
		Object val2 = o2.get(field);

		float v1;
		try {
			if(val1 != null && val1.toString().length()>0)
				v1 = Float.parseFloat((String)val1);
			else
				v1= 0 ;
		} catch (Exception e) {
			v1 = 0;
			e.printStackTrace();
		}

		float v2;
		try {
			if(val2 != null && val2.toString().length()>0)
				v2 = Float.parseFloat((String)val2);
			else
				v2= 0 ;
		} catch (Exception e) {
			v2 = 0;
			e.printStackTrace();
		}

		// "sort" puts larger values first, "sort1" smaller ones. An unknown direction leaves the
		// order unchanged.
		if(direction.equals("sort_red") || direction.equals("sort"))
			return Float.compare(v2, v1);
		else if(direction.equals("sort1_red") || direction.equals("sort1"))
			return Float.compare(v1, v2);
		else
			return 0;
	}
}
