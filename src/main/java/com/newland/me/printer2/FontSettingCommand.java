/*
 * Holds printer font settings as three enums: literal type, setting scope and font type. They are
 * stored as given without validation, so a null argument stays null.
 */
package com.newland.me.printer2;

import com.newland.mtype.module.common.printer.FontSettingScope;
import com.newland.mtype.module.common.printer.FontType;
import com.newland.mtype.module.common.printer.LiteralType;
import com.newland.mtypex.command.DeviceCommand;

public class FontSettingCommand extends DeviceCommand {

	private LiteralType literalType;
	private FontSettingScope fontScope;
	private FontType fontType;

	public FontSettingCommand(LiteralType literalType, FontSettingScope fontScope, FontType fontType) {
		super();
		this.literalType = literalType;
		this.fontScope = fontScope;
		this.fontType = fontType;
	}
}
