// Stands in for the device SDK's com.newland.mtype.module.common.lcd.FilledRect, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.lcd;

public class FilledRect {
	private Point startPoint;
	private int width;
	private int height;
	private FilledType filledType;
	private ColorType color;

	public Point getStartPoint() {
		return startPoint;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public FilledType getFilledType() {
		return filledType;
	}

	public ColorType getColor() {
		return color;
	}
}
