/*
 * Holds the data for a pie chart as three parallel lists. Each addValue call appends a label, a
 * value string and a random RGB color at the same index. The getters turn these lists into arrays
 * for a renderer, so index i of each array describes the same slice.
 */
package com.cloud.qd.basis.ui.report.report_entity;

import android.graphics.Color;

import com.cloud.view.basis.util.GraphicUtils;

import java.io.Serializable;
import java.util.Vector;

public class Entity_BudgetPitChart implements Serializable{

	private Vector<String> names = new Vector<String>();
	private Vector<String> values = new Vector<String>();
	private Vector<Integer> colors = new Vector<Integer>();
	private int bgColor;

	
	
	public int getBgColor() {
		return bgColor;
	}
	public void setBgColor(int bgColor){
		this.bgColor = bgColor;
	}
	
	private int randomColor(){
		int a = GraphicUtils.getRandom(0, 255);
		int b = GraphicUtils.getRandom(0, 255);
		int c = GraphicUtils.getRandom(0, 255);
		return Color.rgb(a, b, c);
	}
	
	public void addValue(String name,String value){
		this.names.addElement(name);
		this.values.addElement(value);
		this.colors.addElement(randomColor());
	}
	
	public int[] getColors() {
		int[] colorArray = new int[colors.size()];
		for (int i = 0; i < colors.size(); i++) {
			colorArray[i] = colors.get(i);
		}
		return colorArray;
	}

	public  String[] getNames() {
		return names.toArray(new String[0]);
	}

	public  double[] getValues() {
		double[] valueArray = new double[values.size()];
		for (int i = 0; i < values.size(); i++) {
			// Values are kept as strings and parsed only here. A non-numeric value passed to
			// addValue raises NumberFormatException when getValues is called, not when it is
			// added.
			valueArray[i] = Double.parseDouble(values.get(i));
		}
		return valueArray;
	}
}
