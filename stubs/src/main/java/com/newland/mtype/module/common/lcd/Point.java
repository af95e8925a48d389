// Stands in for the device SDK's com.newland.mtype.module.common.lcd.Point, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.lcd;

public class Point {
	private final int x;
	private final int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
