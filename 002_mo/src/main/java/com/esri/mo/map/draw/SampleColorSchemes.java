package com.esri.mo.map.draw;

import com.esri.mo.util.IntegerList;
import com.esri.mo.util.Resource;

import java.awt.Color;
import java.util.Random;

/** This class implements a set of predefined color schemes.
 *  Users can create a new instance by specifying one of the scheme constants.
 * 
 *  @see ColorScheme
 */
public class SampleColorSchemes implements ColorScheme
{
	/**
	 * Scheme constants double as indexes for getColorSchemeName and getColorScheme, so they must
	 * stay 0..NUM_PREDEFINED_SCHEMES-1 with no gaps.
	 */
	public static final int BOUNTIFUL_HARVEST = 0;
	public static final int PASTELS = 1;
	public static final int MINERALS = 2;
	public static final int RANDOM = 3;
	public static final int NUM_PREDEFINED_SCHEMES = 4;
	private static final int[] bountifulHarvestColors =
	{
		12608841,
		16766720,
		12433259,
		16233831,
		13550485,
		13474589,
		15787660,
		10989406,
		12619864,
		9127187,
		11310764,
		6916969,
		9136404,
		9145088,
		16776131,
		12431446,
		14470875,
		16706246,
		16762798,
		10925653,
		14378752,
		15048960,
		16241587,
		7570213,
		11647620
	};
	private static final int[] pastelColors =
	{
		13816530,
		10338496,
		14665642,
		10604951,
		14853798,
		13346507,
		16688292,
		11054289,
		13162650,
		15975640,
		15327582,
		15658734,
		12626809,
		14868863,
		11854334,
		15261182,
		14810859,
		16709506,
		12844995,
		13565575,
		9240243
	};
	private static final int[] mineralColors =
	{
		15960459,
		8126157,
		11776123,
		4831877,
		16702462,
		8683450,
		16689257,
		1555652,
		14444653,
		2654268,
		12622659,
		7630784,
		10263708,
		15597221,
		57421,
		8825294,
		11762589,
		10475699,
		16692854,
		12621425,
		8900606,
		42951,
		11970261,
		13785308,
		5927811
	};

	/** pick a random index between 0 and numColors-1 */
	private static final int randomIndex(int numColors)
	{
		// integer arithmetic keeps the result from reaching numColors
		return (int)(Math.abs((long)random.nextInt()) * (numColors-1) / Integer.MAX_VALUE);
	}

	private int[] colors;
	private int schemeType;
	private IntegerList availableIndices;
	/**
	 * One generator seeded from the clock is shared by every instance, so the order of getNext
	 * differs between runs.
	 */
	private static Random random = new Random(System.currentTimeMillis());

	/** Create a new set of color schemes. */
	public SampleColorSchemes()
	{
		// The default scheme builds the 27-color grid instead of using a fixed table.
		this(RANDOM);
	}

	/** Create a new set of color schemes of the specified type. */
	public SampleColorSchemes( int scheme )
	{
		// An unknown scheme throws before any field is assigned.
		switch(scheme)
		{
			case BOUNTIFUL_HARVEST:
				colors = bountifulHarvestColors;
				break;
			case PASTELS:
				colors = pastelColors;
				break;
			case MINERALS:
				colors = mineralColors;
				break;
			case RANDOM:
				generateColorGrid();
				break;
			default:
				throw new IllegalArgumentException();
		}
		this.schemeType = scheme;
		// takeRandomIndex refills this list whenever its size is zero.
		availableIndices = new IntegerList(colors.length);
	}

	/** used by the takeRandomIndex method. */
	private final void fillAvailableIndices()
	{		
		for ( int i=0; i<colors.length; i++)
			availableIndices.add(i);
	}

	/** used by the getNext method. */
	private final int takeRandomIndex()
	{
		// Indices are drawn without replacement, so each color is returned once per colors.length
		// calls before the pool refills.
		int numColors = availableIndices.size();
		if ( numColors == 0 )
		{
			fillAvailableIndices();
			numColors = availableIndices.size();
		}
		int randomIndex = randomIndex(numColors);
		return availableIndices.remove(randomIndex);
	}

	/** Get the successive color. */
	public Color getNext()
	{
		return getColorAt(takeRandomIndex());
	}

	/** Get the color at the specified index. */
	public Color getColorAt( int index )
	{
		// Larger indices wrap, e.g. 30 in the 27-color grid gives 3; a negative index stays
		// negative after the modulo.
		index %= colors.length;
		int color = colors[index];
		// Colors are packed as red*65536 + green*256 + blue; 8330011 unpacks to blue 27, green 27,
		// red 127.
		int b = color % 256;
		color /= 256;
		int g = color % 256;
		color /= 256;
		int r = color % 256;
		return new Color(r,g,b);
	}

	/** Generates an evenly distributed grid of colors across the RGB color space. */
	private final void generateColorGrid()
	{
		colors = new int[27]; // 27 colors: three levels per channel.
		int c = 0;
		// Each channel takes 27, 127 and 227, with red varying fastest, so colors[1] is
		// (127,27,27).
		for ( int b=27; b<256; b += 100 )
		{
			for ( int g=27; g<256; g += 100 )
			{
				for ( int r=27; r<256; r += 100 )
				{
					colors[c++] = (((r * 256) + g) * 256) + b;                    
				}
			}
		}
	}

	/** Gets the number of colors in this scheme. */
	public int size()
	{
		return colors.length;
	}

	/** Get the name of the color scheme. */
	public String getColorSchemeName()
	{
		return getColorSchemeName(this.schemeType);
	}

	/** Get the recommended name of the color scheme at the specified index in this ColorScheme instance. */
	public static String getColorSchemeName( int index )
	{
		switch (index)
		{
			case BOUNTIFUL_HARVEST:
				return Resource.getBundleText("SCSBountifulHarvest");
			case PASTELS:
				return Resource.getBundleText("SCSPastels");
			case MINERALS:
				return Resource.getBundleText("SCSMinerals");
			case RANDOM:
				return Resource.getBundleText("SCSRandom");
			default:
				throw new IllegalArgumentException();
		}
	}

	/**Returns the ColorScheme instance which corresponds to a name provided from the getColorSchemeName.*/
	public static ColorScheme getColorScheme( String name )
	{
		for ( int c=0; c<NUM_PREDEFINED_SCHEMES; c++ )
		{
			// Names come from the resource bundle and are compared ignoring case; a null name
			// throws NullPointerException, and no match returns null.
			if ( name.equalsIgnoreCase(getColorSchemeName(c)) )
			{
				return new SampleColorSchemes(c);
			}
		}
		return null;
	}

	/** Get an array of the recommended names of the various color schemes that this class provides. */
	public static String[] getColorSchemeNames()
	{
		String[] names = new String[NUM_PREDEFINED_SCHEMES];
		for ( int i=0; i<NUM_PREDEFINED_SCHEMES; i++ )
		{
			names[i] = getColorSchemeName(i);
		}
		return names;
	}
}
