/*
 * Holds one display row of the unit quantity list: the unit name, its whole-unit count from
 * UnitAdapter.setData, and the unit rate as text.
 */
package com.cloud.qd.basis.ui.taskinput;

class UnitRow {
	private String name;
	private double num;
	private String describe;
	final Activity_checkNum outer;

	UnitRow(Activity_checkNum outer) {
		this.outer = outer;
	}

	public String getDescribe() {
		return describe;
	}

	public String getName() {
		return name;
	}

	public double getNum() {
		return num;
	}

	public void setDescribe(String describle) {
		this.describe = describle;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(double num) {
		this.num = num;
	}
}
