// Stands in for the device SDK's com.newland.mtype.module.common.lcd.Line, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.lcd;

public class Line {
	private Point startPoint;
	private Point endPoint;
	private ColorType color;

	public Point getStartPoint() {
		return startPoint;
	}

	public Point getEndPoint() {
		return endPoint;
	}

	public ColorType getColor() {
		return color;
	}
}
