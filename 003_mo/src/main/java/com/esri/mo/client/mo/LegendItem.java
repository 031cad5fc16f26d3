/*
 * Parses one colon-separated legend entry from a server reply into value, range, title and symbol
 * fields, chosen by renderer type, and supplies the text shown beside the entry.
 */
package com.esri.mo.client.mo;

import java.util.StringTokenizer;

class LegendItem {
	private int type; 
	private SymbolInfo symbolInfo;
	private String title;
	private String value;
	private String highValue;
	private String lowValue;

	public void set(int itemType, String response) throws AEException {
		this.setType(itemType);
		System.out.println(response);
		StringTokenizer tok = new StringTokenizer(response,":");
		try {
			// Value map entries are value:title:symbol. Class breaks entries are
			// range:title:symbol. Simple and label entries carry only the symbol. Other types read
			// nothing. A missing token or a bad symbol becomes an AEException.
			switch (type) {
			case LegendLayer.ValueMapRenderer:
				setValue(tok.nextToken());
				setTitle(tok.nextToken());
				// nextToken("") empties the delimiter set, so the rest of the string, colons
				// included, goes to SymbolInfo. For example, "1:Roads:1:255:2:0" gives a symbol
				// text of ":1:255:2:0", and its leading colon is harmless because SymbolInfo also
				// splits on ':'.
				setSymbolInfo(tok.nextToken(""));
				break;
			case LegendLayer.ClassBreaksRenderer:
				String range = tok.nextToken();
				StringTokenizer tok2 = new StringTokenizer(range,"!");
				// indexOf above zero means a '!' follows at least one character. "10!20" sets low
				// to 10 and high to 20, "20" sets only high, and "!20" takes the else branch and
				// sets high to 20.
				if (range.indexOf("!")>0) {
					setLowValue(tok2.nextToken());
					setHighValue(tok2.nextToken());
				} else {
					setHighValue(tok2.nextToken());
				}

				setTitle(tok.nextToken());
				setSymbolInfo(tok.nextToken(""));
				break;
			case LegendLayer.SimpleRenderer:
			case LegendLayer.LabelRenderer:
				setSymbolInfo(tok.nextToken(""));
				break;
			}
		} catch (Exception ex) {
			throw new AEException(ex.toString());
		}
	}

	public void setSymbolInfo(String response) throws AEException  {
		this.symbolInfo = new SymbolInfo(response);
	}

	public SymbolInfo getSymbolInfo() {
		return this.symbolInfo;
	}

	public void setHighValue(String highValue) {
		this.highValue = highValue;
	}

	public String getHighValue() {
		return this.highValue;
	}

	public void setLowValue(String lowValue) {
		this.lowValue = lowValue;
	}

	public String getLowValue() {
		return this.lowValue;
	}

	public String getLegendText() {
		String result = "";

		// Class breaks show the high value, value map and dot density show the value, and every
		// other type shows an empty string.
		switch(type) {
		case LegendLayer.LabelRenderer:
		case LegendLayer.SimpleRenderer:
			result = "";
			break;
		case LegendLayer.DotDensityRenderer:
		case LegendLayer.ValueMapRenderer:
			result = this.getValue();
			break;
		case LegendLayer.ClassBreaksRenderer:
			result = this.getHighValue();
			break;
		}

		return result;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return this.type;
	}

	LegendItem(int layerType,String response) throws AEException {
		this.set(layerType,response);
	}

	LegendItem() {}

}
