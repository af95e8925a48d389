/*
 * Sorts unit entries by descending URate; the rate difference is scaled by 100 and truncated to
 * int.
 */
package com.cloud.qd.basis.datainfo.entity;

import java.util.Comparator;

/**
 * 用于根据属性 URate 重新排序
 * */

class UnitRateComparator implements Comparator<PtypeUnitEntity> {

	/**
	 * 按 URate 从大到小排序
	 * */
	@Override
	public int compare(PtypeUnitEntity p1, PtypeUnitEntity p2) {

		return (int) ((p2.getURate() - p1.getURate()) * 100);
	}
}
