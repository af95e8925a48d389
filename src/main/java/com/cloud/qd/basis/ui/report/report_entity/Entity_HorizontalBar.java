/*
 * Holds the settings and data for a horizontal bar chart: titles, axis ranges, text sizes,
 * approximate label counts, legend names and colors, x-axis labels, and one Double[] series per
 * legend name in a map. getVaules rebuilds the values list from the map in legend order.
 * getMaxValue scans that list, so it sees only the data from the last getVaules or setValues call.
 * The getters hand out the live collections, so a caller that changes them changes this object.
 */
package com.cloud.qd.basis.ui.report.report_entity;

import android.graphics.Color;

import com.cloud.view.basis.util.GraphicUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class Entity_HorizontalBar implements Serializable {
	
	private String title;
	private String xTitle;
	private String yTitle;
	private double xMin;
	private double xMax;
	private double yMin;
	private double yMax;
	/**
	 * A color int of 0 is fully transparent black in Android, so no background is painted unless a
	 * caller sets one.
	 */
	private int bgColor = 0;
	private int textSize_title = 35;
	private int textSize_legend = 35;
	private int textSize_label = 35;
	private int textSize_axisTitle = 20;
	private int approximateNum_x;
	private int approximateNum_y;

	private Vector<String> vector_legend = new Vector<String>();
	private List<String> xLabels = new ArrayList<String>();
	private Vector<Integer> vector_legend_color = new Vector<Integer>();
	private HashMap<String, Double[]> map_value = new HashMap<String, Double[]>();
	private List<double[]> values = new ArrayList<double[]>();

	public int getApproximateNum_x() {
		return approximateNum_x;
	}

	public int getApproximateNum_y() {
		return approximateNum_y;
	}

	public void setApproximateNum_x(int approximateNum_x) {
		this.approximateNum_x = approximateNum_x;
	}

	public void setApproximateNum_y(int approximateNum_y) {
		this.approximateNum_y = approximateNum_y;
	}

	public int getBgColor() {
		return bgColor;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	public int getTextSize_axisTitle() {
		return textSize_axisTitle;
	}

	public int getTextSize_label() {
		return textSize_label;
	}

	public int getTextSize_legend() {
		return textSize_legend;
	}

	public int getTextSize_title() {
		return textSize_title;
	}

	public void setTextSize_axisTitle(int textSize_axisTitle) {
		this.textSize_axisTitle = textSize_axisTitle;
	}

	public void setTextSize_label(int textSize_label) {
		this.textSize_label = textSize_label;
	}

	public void setTextSize_legend(int textSize_legend) {
		this.textSize_legend = textSize_legend;
	}

	public void setTextSize_title(int textSize_title) {
		this.textSize_title = textSize_title;
	}

	private int randomColor() {
		int a = GraphicUtils.getRandom(0, 255);
		int b = GraphicUtils.getRandom(0, 255);
		int c = GraphicUtils.getRandom(0, 255);
		return Color.rgb(a, b, c);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Vector<String> getVector_legend() {
		return vector_legend;
	}

	public void setVector_legend(Vector<String> vector_legend) {
		this.vector_legend = vector_legend;
	}

	public List<String> getXLabels() {
		return xLabels;
	}

	public void setXLabels(List<String> xLabels) {
		this.xLabels = xLabels;
	}

	public Vector<Integer> getVector_legend_color() {
		return vector_legend_color;
	}

	public void setVector_legend_color(Vector<Integer> vector_legend_color) {
		this.vector_legend_color = vector_legend_color;
	}

	public HashMap<String, Double[]> getMap_value() {
		return map_value;
	}

	public void setMap_value(HashMap<String, Double[]> map_value) {
		this.map_value = map_value;
	}

	/**
	 * Draws fresh random colors on every call, one per legend entry, and ignores
	 * vector_legend_color. Two calls therefore give different colors for the same series.
	 */
	public int[] getColorArray() {
		int[] colors = new int[vector_legend.size()];
		for (int i = 0; i < vector_legend.size(); i++) {
			colors[i] = randomColor();
		}
		return colors;
	}

	public double getxMin() {
		return xMin;
	}

	public void setxMin(double xMin) {
		this.xMin = xMin;
	}

	public double getxMax() {
		return xMax;
	}

	public void setxMax(double xMax) {
		this.xMax = xMax;
	}

	public double getyMin() {
		return yMin;
	}

	public void setyMin(double yMin) {
		this.yMin = yMin;
	}

	public double getyMax() {
		return yMax;
	}

	public void setyMax(double yMax) {
		this.yMax = yMax;
	}

	/**
	 * Starts from 0.0, so an empty list or all-negative data returns 0. For example, series {-3,
	 * -1} give 0.0, not -1. It reads the list as last filled by getVaules or setValues, not the
	 * map.
	 */
	public double getMaxValue() {
		double maxR = 0.0;
		for (int i = 0; i < values.size(); i++) {
			double[] anyColor = values.get(i);
			for (int j = 0; j < anyColor.length; j++) {
				maxR = (maxR < anyColor[j]) ? anyColor[j] : maxR;
			}
		}
		return maxR;
	}

	public List<double[]> getVaules() {
		// Clearing first keeps repeated calls from appending duplicate series. Because setValues
		// stores the caller's list by reference, a list given there is emptied and refilled by
		// this call.
		values.clear();
		for (int i = 0; i < vector_legend.size(); i++) {
			String radar_legend = vector_legend.elementAt(i);
			// Every legend name needs an entry in map_value. A missing key, or a null element
			// unboxed below, raises NullPointerException.
			Double[] anyColor = map_value.get(radar_legend);
			double[] anyColor_values = new double[anyColor.length];
			for (int j = 0; j < anyColor.length; j++) {
				anyColor_values[j] = anyColor[j].doubleValue();
			}
			values.add(anyColor_values);
		}
		return values;
	}

	public void setValues(List<double[]> values) {
		this.values = values;
	}

	public String getXTitle() {
		return xTitle;
	}

	public void setXTitle(String xTitle) {
		this.xTitle = xTitle;
	}

	public String getYTitle() {
		return yTitle;
	}

	public void setYTitle(String yTitle) {
		this.yTitle = yTitle;
	}
}
