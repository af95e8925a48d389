/*
 * Maps a file index to a fixed config file name: indices 0 and 1 each have one, and any other
 * index returns null.
 */
package com.cloud.app.basis.config;

public class ConfigFileNames
{
	public static String getFileName(int fileIndex)
	{
		switch (fileIndex)
		{
			case 0:
				return "DC.PPC.config.xml";
			case 1:
				return "setting.xml";
		}
		return null;
	}

	public static String[][] getFiled(int fileIndex)
	{
		switch (fileIndex)
		{
			default:
				return null;
		}
	}
}
