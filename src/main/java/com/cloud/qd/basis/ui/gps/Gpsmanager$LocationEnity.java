package com.cloud.qd.basis.ui.gps;

import java.io.Serializable;

/**
 * Holds the last fix written by Gpsmanager.setResult. located stays false until the first result
 * arrives.
 */
public class Gpsmanager$LocationEnity implements Serializable {
	double lng;
	double lat;
	String addresDes;
	final Gpsmanager owner ;
	boolean located = false;

	public Gpsmanager$LocationEnity(Gpsmanager owner) {
		this.owner = owner;
	}

	public String getAddresDes() {
		return addresDes;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public void setAddresDes(String addresDes) {
		this.addresDes = addresDes;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

}
