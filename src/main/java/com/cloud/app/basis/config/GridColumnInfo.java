/*
 * Holds the five string settings of one grid column and lets them be read or written either
 * through typed accessors or by name through getValue and setValue. The accepted names are exactly
 * the entries of fieldNames. That array and the two if-chains must therefore list the same five
 * fields in the same positions.
 */
package com.cloud.app.basis.config;

public class GridColumnInfo
{

    /**
     * Positions matter here. getValue and setValue compare against fieldNames[0] to fieldNames[4],
     * so reordering the array remaps names to different fields.
     */
    public final String[] fieldNames = new String[] {"Visible", "DataFiled",
		"DataFiledASName", "Text", "Width"};
    
    private String visible;

	private String dataFiled;

	private String dataFiledASName;

	private String text;

	private String width;

	public String getDataFiled()
	{
		return dataFiled;
	}

	public String getDataFiledASName()
	{
		return dataFiledASName;
	}

	public String getText()
	{
		return text;
	}

	public String getValue(String field)
	{
		String result = "";
		// Matching uses case-sensitive String.equals against fieldNames. A null field throws a
		// NullPointerException, and an unknown name throws a RuntimeException rather than
		// returning the empty initial result.
		if (field.equals(fieldNames[0]))
		{
			result = visible;
		}
		else if (field.equals(fieldNames[1]))
		{
			result = dataFiled;
		}
		else if (field.equals(fieldNames[2]))
		{
			result = dataFiledASName;
		}

		else if (field.equals(fieldNames[3]))
		{
			result = text;
		}

		else if (field.equals(fieldNames[4]))
		{
			result = width;
		}
		else
		{
			throw new RuntimeException("filed is not fined");
		}

		return result;
	}

	public String getWidth()
	{
		return width;
	}

	public void setDataFiled(String dataFiled)
	{
		this.dataFiled = dataFiled;
	}

	public void setDataFiledASName(String dataFiledASName)
	{
		this.dataFiledASName = dataFiledASName;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public void setValue(String field, String value)
	{
		// Name matching and failures work the same way as in getValue, and the value is stored as
		// given, including null.
		if (field.equals(fieldNames[0]))
		{
			visible = value;
		}
		else if (field.equals(fieldNames[1]))
		{
			dataFiled = value;
		}
		else if (field.equals(fieldNames[2]))
		{
			dataFiledASName = value;
		}

		else if (field.equals(fieldNames[3]))
		{
			text = value;
		}

		else if (field.equals(fieldNames[4]))
		{
			width = value;
		}
		else
		{
			throw new RuntimeException("filed is not fined");
		}
	}

	public void setWidth(String width)
	{
		this.width = width;
	}

	/**
	 * Returns the raw stored string, not a boolean.
	 */
	public String isVisible()
	{
		return visible;
	}

	public void setVisible(String visible)
	{
		this.visible = visible;
	}

}
