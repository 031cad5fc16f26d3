package com.esri.mo.client.mo;

import java.util.StringTokenizer;
import java.util.Vector;

//
// You can lookup symbols from legend list as follows:
// LayerInfo2.getSymbolData(int nIndex)
//
class LayerInfo2
{
	private String name;
	private boolean visible;
	private int renderType;
	private Vector symbols = new Vector(25);


	public static final int SimpleRenderer = 0;
	public static final int ValueMapRenderer = 1;
	public static final int ClassBreaksRenderer = 2;
	public static final int DotDensityRenderer = 3;
	public static final int LabelRenderer = 4;


	LayerInfo2()
	{
		;
	}

	LayerInfo2(String inLayerInfo) throws AEException
	{
		set(inLayerInfo);
	}


	public void setName(String inName)
	{
		name = inName;
	}


	public String getName()
	{
		return(name);
	}


	/**
	 * Matching is case-insensitive; any other name sets -1, which matches no constant.
	 */
	public void setRenderType(String inLayType)
	{
		// comes as a string in lay tok
		if (inLayType.equalsIgnoreCase("Simple"))
		{
			renderType = SimpleRenderer;
			return;
		}
		if (inLayType.equalsIgnoreCase("ValueMapRenderer"))
		{
			renderType = ValueMapRenderer;
			return;
		}
		if  (inLayType.equalsIgnoreCase("ClassBreaksRenderer"))
		{
			renderType = ClassBreaksRenderer;
			return;
		}
		if (inLayType.equalsIgnoreCase("DotDensityRenderer"))
		{
			renderType = DotDensityRenderer;
			return;
		}
		if (inLayType.equalsIgnoreCase("Label"))
		{
			renderType = LabelRenderer;
			return;
		}
		// unknown render type
		renderType = -1;
			}


			public void setRenderType(int RType)
			{
				renderType = RType;
			}


			public int getRenderType()
			{
				return(renderType);
			}


			public void setIsVisible(boolean vis)
			{
				visible = vis;
			}


			// takes "True" or "False" from server
			public void setIsVisible(String visible)
			{
				// Only "True", in any case, counts as visible; every other string means hidden.
				this.visible = (visible.equalsIgnoreCase("True"));
			}


			public boolean getIsVisible()
			{
				return(visible);
			}


			// addSymbol only makes sense in the context of the layer
			public void addSymbolData(String str) throws AEException
			{
				// Symbols are built with the current render type, so the type must be set before
				// symbols are added.
				addSymbolData(new SymbolData(renderType,str));
			}


			public void addSymbolData(SymbolData sData)
			{
				symbols.addElement(sData);
			}



			public SymbolData getSymbolData(int ndx)
			{
				return((SymbolData)symbols.elementAt(ndx));
			}


			public int getSymbolCount()
			{
				return(symbols.size());
			}


			public void removeSymbol(int ndx)
			{
				symbols.removeElementAt(ndx);
			}


			/**
			 * Format is "name:visible[:renderType];symbol;symbol..."; the first segment is the
			 * layer and each later one a symbol.
			 */
			public void set(String strIn) throws AEException
			{
				try
				{
					// get first token
					StringTokenizer tok = new StringTokenizer(strIn,";");

					// layer info only
					StringTokenizer layTok = new StringTokenizer(tok.nextToken(),":");

					setName(layTok.nextToken());
					setIsVisible(layTok.nextToken());

					// value check. if renderType exists then get the token.
					if (layTok.hasMoreTokens())
					{
						setRenderType(layTok.nextToken());
					}

					// loop through and add symbols
					while (tok.hasMoreTokens())
					{
						addSymbolData(tok.nextToken());
					}
				}
				catch(Exception e)
				{
					throw new AEException(e.toString());
				}


			}

}
