/*
 * Decodes a binary feature stream into Row objects. The constructor checks the header, picks a
 * string decoder, reads the field descriptions and maps each stream field to a position among the
 * caller's fields. readRow then consumes command bytes: some set the scale for bit-packed deltas
 * or load the row's null bitmap, and a geometry or null-geometry command hands off to buildRow,
 * which reads the attribute values and fills a new BaseFeature. The bit cursor (currentByte,
 * bitPosition), the null bitmap and the string buffer are instance state carried from one row to
 * the next, so rows are read strictly in stream order.
 */
package com.esri.mo.client.aims;

import com.esri.mo.cs.geom.BaseMultiPoint;
import com.esri.mo.cs.geom.BasePath;
import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.cs.geom.BasePolygon;
import com.esri.mo.cs.geom.BasePolyline;
import com.esri.mo.cs.geom.BaseRing;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.MultiPoint;
import com.esri.mo.cs.geom.Path;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.cs.geom.Polyline;
import com.esri.mo.cs.geom.Ring;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseField;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.Row;
import com.esri.mo.data.omc.ScaleDataID;
import com.esri.mo.util.Date;
import com.esri.mo.util.Resource;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.sql.Types;
import java.util.LinkedList;

/**
 * A specialized binary stream reader that decodes a sequence of binary records and transforms
 * them into <code>Feature</code> objects.
 */
final class AimsRowReader extends java.io.DataInputStream {
	/**
	 * Command tracing starts on; the static block below can switch all five flags together.
	 */
	private static boolean debugCommands = true;
	private static boolean debugNulls;
	private static boolean debugValues;
	private static boolean debugPaths;
	private static boolean debugFeatures;
	static {
		String resourceProperties = "tilecache.properties";
		String propertyDebugfs = "debugfs";
		try {
			String debug = Resource.getProperties(resourceProperties).getProperty(propertyDebugfs);
			// When the property is present, all five flags take its boolean value, so any value
			// other than "true" in any case turns off the command tracing that is on by default;
			// an exception while loading leaves the defaults.
			if (debug != null) debugCommands = debugNulls = debugValues = debugPaths = debugFeatures = Boolean.valueOf(debug).booleanValue();
		} catch (Exception e) {
		}
	}

	/**
	 * Command bytes dispatched by readRow; endOfStreamCode matches a 0xFF byte, since readByte
	 * returns it as -1.
	 */
	private final byte multiPointCode = 1;
	private final byte polylineCode   = 2;
	private final byte polygonCode    = 3;
	private final byte pointCode      = 4;
	private final byte doubleSegmentCode = 5;
	private final byte vertexCode     = 6;
	private final byte deltaCode      = 7;
	private final byte bitDeltaCode   = 8;
	private final byte compressedCode = 9;
	private final byte nullGeometryCode = 10;
	private final byte endOfStreamCode = (byte)-1;

	/**
	 * Codes 11 to 14 are read and skipped by readRow; envelopeCode is only looked for by buildRow.
	 */
	private final byte bitSegmentCode = 11;
	private final byte attributeCode  = 12;
	private final byte extraCode13  = 13;
	private final byte extraCode14  = 14;
	private final byte envelopeCode  = 15;

	/**
	 * Divisor for bit-packed deltas in readBitDouble, set only by the bitDeltaCode command and
	 * kept for every later row.
	 */
	private double coordinateScale;
	/**
	 * currentByte is the byte being consumed bit by bit; bitPosition is its next unread bit, where
	 * 0 means readBits must fetch a new byte.
	 */
	private int currentByte;
	private int bitPosition;
	private byte streamVersion;
	/**
	 * One bit per nullable stream field, reloaded by the compressed command and emptied at the
	 * start of each row.
	 */
	private BitCollection nullBits;
	private BaseFields	streamFields;
	private BaseFields	featureFields;
	/**
	 * buildRow skips entries below zero, so stream fields with no match are read but not stored.
	 */
	private int[]		fieldMap;	// maps stream fields to feature fields
	private Field	 	shapeField;
	private int			shapeIndex;
	/**
	 * Set to false only by the seven-argument constructor; then a null-geometry row may carry an
	 * envelope and is kept rather than skipped.
	 */
	private boolean		inlineGeometry = true;

	/**
	 * Entry n has the low n bits set, for n from 0 to 32; XOR of two entries selects a bit range,
	 * e.g. bitMasks[5] ^ bitMasks[2] = 0x1C, bits 2 to 4.
	 */
	private final int bitMasks[] = {0, 0x00000001, 0x00000003, 0x00000007, 0x0000000F,
							    0x0000001F, 0x0000003F, 0x0000007F, 0x000000FF, 
								0x000001FF, 0x000003FF, 0x000007FF, 0x00000FFF, 
								0x00001FFF, 0x00003FFF, 0x00007FFF, 0x0000FFFF, 
								0x0001FFFF, 0x0003FFFF, 0x0007FFFF, 0x000FFFFF, 
								0x001FFFFF, 0x003FFFFF, 0x007FFFFF, 0x00FFFFFF, 
								0x01FFFFFF, 0x03FFFFFF, 0x07FFFFFF, 0x0FFFFFFF, 
								0x1FFFFFFF, 0x3FFFFFFF, 0x7FFFFFFF, 0xFFFFFFFF};
	private String dataId;
	private double mapScale;
	private StringDecoder stringDecoder;

	/**
	 * The header is fully parsed by the delegated constructor before inlineGeometry is set;
	 * parsing does not read that flag.
	 */
	AimsRowReader(java.io.InputStream inps, String dataId, Field shapeField, Field nameField, Fields fields, double mapScale, boolean isClientData) throws java.io.IOException {
		this(inps, dataId, shapeField, nameField,fields, mapScale);
		this.inlineGeometry = isClientData;
	}

	AimsRowReader(java.io.InputStream inps, String dataId, Field shapeField, Field nameField, Fields fields, double mapScale) throws java.io.IOException {
		super(inps);
		this.dataId = dataId;
		this.mapScale = mapScale;

		// Stays 30 unless the null-terminated string format is chosen; at 30 the shape field is
		// appended after the logged fields.
		int fieldFormat = 30;
		byte formatByte = readByte();
		// On an unexpected first byte, up to 200 bytes including that one are collected, stopping
		// early at end of stream, and placed in the exception message; unread slots stay zero.
		if (formatByte != 5)  {
			byte[] bytes = new byte[200];
			bytes[0] = formatByte;
			int i = 1;

			while (i < bytes.length) {
				try {
					bytes[i] = readByte();
				} catch (java.io.IOException foo) {
					break;
				}
				i++;
			}
			String message = new StringBuffer().append((char) formatByte).append("' \"").append(new String(bytes)).append("\"").toString();
			throw new InvalidStreamDataException(formatByte, message);
		}

		// 23 selects length-prefixed strings and 24 null-terminated ones; any other value is
		// reported shifted by seven, e.g. 25 becomes 32.
		int streamFormat = readUnsignedByte();
		if (streamFormat == 23) {
			stringDecoder = new LengthPrefixedDecoder();
		} else if (streamFormat == 24) {
			stringDecoder = new NullTerminatedDecoder();

			fieldFormat = 31;	// shape field is not appended to the stream fields
			
		} else {
			throw new InvalidStreamDataException(streamFormat - 23 + 30);
		}

		// A version byte of 2 means the stream carries an int-length text in place of data, which
		// is raised as the exception message.
		streamVersion = readByte();
		if (streamVersion == 2) {
			byte[] bytes = new byte[readInt()];
			readFully(bytes);
			String message = new String(bytes);
			throw new InvalidStreamDataException(message);
		}

		// Fields are read only when this count exceeds 1; otherwise streamFields, nullBits,
		// fieldMap and shapeField stay unset.
		int	loggedFields = readInt();
		int colcount;
		streamFields = null;
		if (loggedFields > 1)  {
			// for each field
			colcount = readUnsignedByte();
			streamFields = new BaseFields(colcount);

			int nulls = 0;
			for (int i = 0; i < colcount; i++)  {
				// get logged field details
				short ftype = readShort();
				// Each field entry is a type short, a length byte, a size unsigned short, then a
				// name read through the chosen decoder.
				int flen = readUnsignedByte();
				int fsize = readUnsignedShort();
				String fname = stringDecoder.readString();

				// use the orig field if possible
				Field field = null;
				// A name matching the shape field, ignoring case, reuses the caller's object so
				// that findField can locate it.
				if (fname.equalsIgnoreCase(shapeField.getName()))  {
					field = shapeField;
				} else {
					field = new BaseField(fname, ftype, fsize, flen);
					// Every new field except the feature-id type gets a null bit, matching
					// readAttributes, which takes one null-bit offset per saved value.
					if (ftype != FeatureServer.IFS_FEATURE_ID_TYPE) nulls++;
				}
				streamFields.addField(field);
				// Grows the string buffer to three bytes per declared character up front, so
				// reading rows later rarely needs to reallocate.
				if (ftype == Types.VARCHAR)  {		// optimization
					stringDecoder.ensureIndex(fsize);
				}
			}
			// nullBits stays null with no columns; readRow checks for that before resetting it.
			if (colcount > 0) {
				nullBits = new BitCollection(nulls);
			}

			this.shapeField = shapeField;

			if (fieldFormat == 30)  {
				streamFields.addField(shapeField);
			}

			// rebuild the fields
			buildFieldMap(fields);

			// get the shape index
			shapeIndex = streamFields.findField(shapeField);
		}

		// Starts the bit cursor byte-aligned so the first readBits fetches a fresh byte.
		bitPosition = 0;
		currentByte = 0;
	}

	/**
	 * Copies the caller's fields into featureFields, then records for each stream field its index
	 * there as given by findField.
	 */
	private final void buildFieldMap(Fields fields)  {
		featureFields = new BaseFields(fields.getNumFields());
		featureFields.addFields(fields);

		int count = streamFields.getNumFields();
		fieldMap  = new int[count];

		for (int i = 0; i < count; i++)  {
			Field f = streamFields.getField(i);
			fieldMap[i] = featureFields.findField(f);
		}
	}

	/**
	 * Discards the rest of the partly read byte; because readBits never leaves bitPosition at 8,
	 * any nonzero position, e.g. 3, goes to 8 and then 0.
	 */
	public void padBits() {
		int shift = bitPosition % 8;

		if (shift != 0) {
			bitPosition += 8 - shift;
		}

		if (bitPosition == 8) {
			bitPosition = 0;
		}
	}

	/**
	 * Takes bits least-significant first within each byte and places bits from later bytes higher.
	 * Example: bitPosition 6, bitCount 5 takes bits 6 and 7 (mask 0xC0) as result bits 0 and 1,
	 * fetches a new byte, takes its bits 0 to 2 as result bits 2 to 4, and leaves bitPosition at
	 * 3.
	 */
	public int readBits(int bitCount) throws java.io.IOException {
		int result = 0;
		int bitsRead = 0;
		while (bitsRead != bitCount) {
			if (bitPosition == 0) {
				// read() returns -1 at end of stream instead of throwing, so any bits taken from
				// it are all ones.
				currentByte = read();
			}

			int bitsLeft = (bitCount - bitsRead) + bitPosition;
			if (bitsLeft > 8) {
				bitsLeft = 8;
			}

			result |= ((((currentByte) & (bitMasks[bitsLeft] ^ bitMasks[bitPosition])) >> bitPosition) << bitsRead);
			bitsRead += (bitsLeft - bitPosition);
			bitPosition = bitsLeft;

			if (bitPosition == 8) {
				bitPosition = 0;
			}
		}

		return result;
	}

	/**
	 * Sign-magnitude: the top bit of the field is the sign. With bitCount 8 and bits 0x85 the
	 * magnitude is 5 and the result is -5 / coordinateScale.
	 */
	public double readBitDouble(int bitCount) throws java.io.IOException {
		int value = readBits(bitCount);
		if ((value & 1<<(bitCount - 1)) != 0) {
			value &= ~(1<<(bitCount - 1));
			return -value / coordinateScale;
		}

		return value / coordinateScale;
	}

	/**
	 * Returns one row, or null when the end code or an unknown command is met; readByte throws
	 * EOFException if the stream ends first.
	 */
	public Row readRow() throws java.io.IOException {
		boolean done = false;
		// An emptied bitmap reports zero bits, so a row without a compressed command has no null
		// attributes.
		if (nullBits != null) {
			resetNullBits();
		}

		while (!done) {
			byte cmd = readByte();
			if (debugCommands) {
				System.out.println(new StringBuffer().append("readRow: cmd=").append(cmd).toString());
			}

			switch(cmd) {

			case pointCode:
			case doubleSegmentCode:
			case vertexCode:
			case deltaCode:
			case bitSegmentCode:
			case attributeCode:
			case extraCode13:
			case extraCode14:
				// ignored
				break;

			case bitDeltaCode:
				coordinateScale = readDouble();
				break;

			case compressedCode:
				readNullAttributes();
				break;

			case nullGeometryCode:
				// A missing geometry still has its attributes read by buildRow.
				return buildRow((FeatureGeometry)null);

			case multiPointCode:
				return buildRow(readMultiPoint());

			case polylineCode:
				return buildRow(readPolyline());

			case polygonCode:
				return buildRow(readPolygon());

			case endOfStreamCode:
			default:
				done = true;
			}
		}

		return null;
	}

	/**
	 * Reads exactly byteCount bytes; the bitmap becomes testable once the last of them is
	 * appended.
	 */
	private final void readNullAttributes() throws java.io.IOException {
		int cnt = nullBits.byteCount();

		if (debugCommands) {
			System.out.println(new StringBuffer().
				append("setNullAttributes: ").
				append(cnt).
				toString());
			System.out.flush();
		}

		for (int i = 0; i < cnt; i++) {
			byte b = readByte();
			if (debugCommands) {
				System.out.print(new StringBuffer().
					append(" byte=").
					append(b).
					toString());
			}
			nullBits.appendByte(b);
		}

		if (debugCommands) {
			System.out.println(new StringBuffer().
				append("  bits=").
				append(nullBits).
				toString());
		}
	}

	private final void resetNullBits() {
		nullBits.reset();
	}

	private Row buildRow(FeatureGeometry geometry) throws java.io.IOException {
		Envelope env = null;
		// The byte after a null geometry is always consumed when inlineGeometry is false, but only
		// an envelopeCode byte is followed by an envelope.
		if (geometry == null && !inlineGeometry) {
			// read the meta envelope
			int code = readByte();
			if (code == envelopeCode) {
				env = readEnvelope();
			}
		}

		Object[] values = new Object[streamFields.getNumFields()];
		int dataId = readAttributes(values);
		// In inline mode a null geometry with a shape field has its attributes read to keep the
		// stream aligned, then dropped, and the next row is returned in its place.
		if (geometry == null && shapeIndex >= 0 && inlineGeometry) {
			return readRow();	// catch case of orphaned attributes
		}

		if (shapeIndex >= 0) {
			values[shapeIndex] = geometry;
		}
		BaseFeature feature = new BaseFeature();
		// Pairs the reader's dataId and mapScale with the record id from the feature-id field,
		// which is 0 when no such field exists.
		feature.setDataID(new ScaleDataID(this.dataId, dataId, mapScale));
		feature.setFields(featureFields);
		if (env != null) {
			feature.setEnvelope(env);
		}

		if (debugFeatures)  {
			System.out.println(new StringBuffer().append("StreamFields=").append(streamFields).toString());
			System.out.println(new StringBuffer().append("FeatureFields=").append(featureFields).toString());
			System.out.println(new StringBuffer().append("FieldMap=").append(fieldMap.length).toString());
			for (int i = 0; i < fieldMap.length; i++)  {
				System.out.print(new StringBuffer().append(" ").append(fieldMap[i]).toString());
			}
			System.out.println();
		}

		// values follows stream-field order; fieldMap moves each value to its feature-field
		// position.
		for (int i = 0; i < values.length; i++) {
			int index = fieldMap[i];
			if (index >= 0)  {	// don't set non-matched fields
				feature.setValue(index, values[i]);
			}
		}

		return feature;
	}

	/**
	 * Reads an envelope stored as its minimum and maximum corners.
	 * @return an instance of the <code>Envelope</code>
	 */
	private Envelope readEnvelope() throws java.io.IOException {
		double xmin = readDouble();
		double ymin = readDouble();
		double xmax = readDouble();
		double ymax = readDouble();

		// Envelope takes a corner plus width and height, e.g. (1,2) to (4,6) gives width 3 and
		// height 4.
		return new Envelope(xmin, ymin, xmax - xmin, ymax - ymin);
	}

	/**
	 * A ring whose construction throws IllegalArgumentException is dropped after its points were
	 * read, so the stream stays aligned; with none left the result is null, which buildRow treats
	 * as a missing geometry.
	 */
	public Polygon readPolygon() throws java.io.IOException {
		int num = readInt();
		if (debugPaths)  {
			System.out.println(new StringBuffer().append("readPolygon: ").append(num).toString());
		}
		if (num <= 0) {
			throw new NegativeArraySizeException();
		}

		// read rings, skipping the ones that cannot be built
		Ring[] rings = null;
		java.util.LinkedList list = new java.util.LinkedList();
		for (int i = 0; i < num; i++) {
			try {
				list.add(readRing());
			} catch (IllegalArgumentException e) {
			}
		}

		num = list.size();
		if (num == 0) return null;

		rings = new Ring[num];
		for (int i = 0; i < num; i++) {
			rings[i] = (Ring) list.get(i);
		}

		return new BasePolygon(rings);
	}

	/**
	 * Built the same way as readPolygon: a path count, then paths, skipping any that throw
	 * IllegalArgumentException.
	 */
	public Polyline readPolyline() throws java.io.IOException {
		int num = readInt();

		if (num <= 0) {
			throw new NegativeArraySizeException();
		}

		java.util.LinkedList list = new java.util.LinkedList();
		for (int i = 0; i < num; i++) {
			try {
				list.add(readPath());
			} catch (IllegalArgumentException e) {
			}
		}

		num = list.size();
		if (num == 0) return null;

		BasePolyline polyline = new BasePolyline(num);
		for (int i = 0; i < num; i++) {
			polyline.setPath((Path) list.get(i), i);
		}
		return polyline;
	}

	/**
	 * A point count, then the points from readPathPoints; a count of zero or less throws
	 * NegativeArraySizeException.
	 */
	public Ring readRing() throws java.io.IOException {
		int numPoints = readInt();
		if (numPoints <= 0) throw new NegativeArraySizeException();

		double[] xArray = new double[numPoints];
		double[] yArray = new double[numPoints];

		readPathPoints(xArray, yArray, numPoints);
		return new BaseRing(new BasePointsArray(xArray, yArray));
	}

	public Path readPath() throws java.io.IOException {
		int numPoints = readInt();

		if (numPoints <= 0) {
			throw new NegativeArraySizeException();
		}

		double[] xArray = new double[numPoints];
		double[] yArray = new double[numPoints];

		readPathPoints(xArray, yArray, numPoints);
		return new BasePath(new BasePointsArray(xArray, yArray));
	}

	/**
	 * Reads a width byte and the first point as two doubles; each further point is the previous
	 * one plus a delta, stored as two doubles when the width exceeds 32 and as bit fields
	 * otherwise.
	 */
	public void readPathPoints(double[] xArray, double[] yArray, int numPoints) throws java.io.IOException {
		if (debugPaths)  {
			System.out.println(new StringBuffer().append("readPathPoints: ").
				append(numPoints).
				toString());
		}

		byte nbits = readByte();
		int xnbits = nbits;
		int ynbits = nbits;

		double xPrev = readDouble();
		double yPrev = readDouble();

		xArray[0] = xPrev;
		yArray[0] = yPrev;
		if (debugPaths)  {
			System.out.print(new StringBuffer().append("  0: ").append(xArray[0]).append(",").append(yArray[0]).toString());
		}

		if (nbits > 32) {
			for (int i = 1; i < numPoints; i++) {
				double xCurr = xPrev + readDouble();
				double yCurr = yPrev + readDouble();

				xArray[i] = xCurr;
				yArray[i] = yCurr;
				if (debugPaths)  {
					System.out.print(new StringBuffer().append("  ").append(i).append(": ").append(xArray[i]).append(",").append(yArray[i]).toString());
				}

				xPrev = xCurr;
				yPrev = yCurr;
			}
		} else {
			for (int i = 1; i < numPoints; i++) {
				// every 16 points the bit widths are reduced from the base width
				if ((i % 16) == 1) {
					int xBaseBits = readBits(3);
					int yBaseBits = readBits(3);
					xnbits = nbits - (byte)xBaseBits;
					ynbits = nbits - (byte)yBaseBits;
				}

				double xCurr = xPrev + readBitDouble(xnbits);
				double yCurr = yPrev + readBitDouble(ynbits);

				xArray[i] = xCurr;
				yArray[i] = yCurr;
				if (debugPaths)  {
					System.out.print(new StringBuffer().append("  ").append(i).append(": ").append(xArray[i]).append(",").append(yArray[i]).toString());
				}

				xPrev = xCurr;
				yPrev = yCurr;
			}
			// Realigns to a byte so the readInt and readByte calls that follow start on a byte
			// boundary; with a single point no bits were read and this does nothing.
			padBits();
		}
		if (debugPaths)  {
			System.out.println();
		}
	}

	private Point readPoint() throws java.io.IOException {
		Point point = new Point();
		point.x = readDouble();
		point.y = readDouble();
		return point;
	}

	/**
	 * A count of 1 gives a single Point; otherwise x and y doubles alternate for each point.
	 */
	private MultiPoint readMultiPoint() throws java.io.IOException {
		int length = readInt();

		if (length == 1) {
			return readPoint();
		}

		double[] xArray = new double[length];
		double[] yArray = new double[length];
		for (int i = 0; i < length; i++) {
			xArray[i] = readDouble();
			yArray[i] = readDouble();
		}

		return new BaseMultiPoint(new BasePointsArray(xArray, yArray));
	}

	/**
	 * Walks stream fields in order, reading each value by its type, and returns the record id.
	 */
	private int readAttributes(Object[] values) throws java.io.IOException {
		int id = 0;
		int fcount = values.length;
		int nullOffset = 0;
		Object val = null;
		if (debugNulls) {
			System.out.println(new StringBuffer().append(" nulls=").append(nullBits).toString());
		}

		for (int i = 0; i < fcount; i++)  {
			boolean saveValue = true;
			Field field = streamFields.getField(i);

			// Shape fields take no bytes here; their geometry was read before the attributes.
			if (false == field.isShape()) {
				switch(field.getType()) {

				case FeatureServer.IFS_FEATURE_ID_TYPE:		// record id
					id = readInt();
					saveValue = false;
					break;

				case Types.BIT:		// BOOLEAN
					val = new Boolean(readByte() != 0);
					break;

				case Types.INTEGER:		// int32
					val = new Integer(readInt());
					break;

				case Types.SMALLINT:		// int16
					val = new Short(readShort());
					break;

				case Types.FLOAT:		// float
					val = new Float(readFloat());
					break;

				case Types.DOUBLE:		// double
					val = new Double(readDouble());
					break;

				case BaseField.NSTRING:	// short string
					// The display size is passed as the length; the null-terminated decoder
					// ignores it.
					int slen = field.getDisplaySize();
					val = stringDecoder.readString(slen);
					break;

				// Blob: an int length followed by that many bytes.
				case  57:		// blob
					byte[] bytes = new byte[readInt()];
					readFully(bytes);
					val = bytes;
					break;

				case Types.VARCHAR:
					int len = field.getDisplaySize();
					val = stringDecoder.readString(len);
					break;

				case Types.DATE:		// date
					val = new Date(readLong());
					break;
				}

				if (saveValue)  {
					// The offset advances only for saved values, so the record-id field takes no
					// bit; a null value's bytes are still read before it is replaced.
					if (isNull(nullOffset++))  {
						val = null;
					}
					values[i] = val;
					if (debugValues)  {
						System.out.println(new StringBuffer().append("field=").append(field).append(", val=").append(val).toString());
					}
				}
			}
		}

		return id;
	}

	/**
	 * With no bitmap loaded for the row, countBits is 0 and nothing is null.
	 */
	private final boolean isNull(int offset) {
		return nullBits.countBits() > 0 && nullBits.testBit(offset);
	}

	/**
	 * Reads bytes up to a zero byte, which is excluded, and decodes them as UTF-8; len is not
	 * used.
	 */
	private final class NullTerminatedDecoder extends StringDecoder  {
		String readString() throws java.io.IOException  {
			return readString(0);
		}

		String readString(int len) throws java.io.IOException {
			byte b = readByte();
			int i = 0;
			while (true)  {
				if (b == 0)  break;

				// ensureIndex(i) gives at least 3i + 10 bytes, so index i always fits.
				ensureIndex(i);
				buffer[i++] = b;
				b = readByte();
			}

			return new String(buffer, 0, i, "UTF-8");
		}
	}

	/**
	 * readString() reads an unsigned-byte length then that many bytes, decoded with the platform
	 * charset.
	 */
	private final class LengthPrefixedDecoder extends StringDecoder {
		String readString() throws java.io.IOException {
			int slen = readUnsignedByte();
			ensureCapacity(slen);
			readFully(buffer, 0, slen);
			return new String(buffer, 0, slen);
		}

		/**
		 * Stops at a zero byte or after len bytes. With len 4, bytes a b 0 give "ab"; bytes a b c
		 * d give "abcd".
		 */
		String readString(int len) throws java.io.IOException {
			ensureCapacity(len);
			int i = -1;
			while(true)  {
				byte b = readByte();
				buffer[++i] = b;
				if (b == 0 || i >= len -1)  break;
			}

			if (buffer[i] != 0)  {
				++i;
			}

			return new String(buffer, 0, i);
		}
	}

	/**
	 * One growable buffer per reader, reused by every string read.
	 */
	private abstract class StringDecoder {
		byte[] buffer;

		final void ensureIndex(int idx)  {
			ensureCapacity(idx * 3);
		}

		final void ensureCapacity(int newcap)  {
			// Allocate only when the string is initialized.
			if (buffer == null) {
				buffer = allocateBuffer(newcap);
			}

			// Growing keeps the old contents and adds 10 spare bytes through allocateBuffer.
			if (newcap > buffer.length)  {
				byte[] nbuf = allocateBuffer(newcap);
				System.arraycopy(buffer, 0, nbuf, 0, buffer.length);
				buffer = nbuf;
			}
		}

		private final byte[] allocateBuffer(int newcap)  {
			return new byte[newcap+10];
		}

		abstract String readString() throws java.io.IOException ;
		abstract String readString(int len) throws java.io.IOException;
	}

	/**
	 * Holds the null bitmap; bit i counts from the most significant bit of the first byte.
	 */
	private final class BitCollection
	{
		private BigInteger bitSet;
		private byte[] rawBytes;
		private int filledBytes;
		private int bitLength;
		private int maxBitIndex;

		BitCollection(int bitLength)
		{
			// Rounds up to whole bytes: 10 bits give 2 bytes and maxBitIndex 15; 0 bits still give
			// 1 byte, since -1 / 8 is 0 in Java.
			int byteLen = (bitLength - 1)/8 + 1;
			rawBytes = new byte[byteLen];
			this.bitLength = bitLength;
			filledBytes = 0;
			maxBitIndex = byteLen*8 - 1;
		}

		void appendByte(byte newByte)
		{
			// Bytes beyond the capacity are ignored until reset.
			if (filledBytes < rawBytes.length)
			{
				rawBytes[filledBytes] = newByte;
				filledBytes++;
				if (filledBytes == rawBytes.length)
				{
					// when all filled up then create the big integer
					// for further access.
					bitSet = new BigInteger(rawBytes);
				}
			}
		}

		int byteCount()
		{
			return rawBytes.length;
		}

		int countBits()
		{
			// Zero after reset until bytes arrive, and never more than bitLength.
			return Math.min(filledBytes*8, bitLength);
		}

		boolean testBit(int i)
		{
			// Mirrors the index so bit 0 is the top bit of the first byte; it needs bitSet, which
			// exists only after a full fill.
			return bitSet.testBit(maxBitIndex - i);
		}

		void reset()
		{
			// Keeps the previous bitSet, but countBits returning 0 stops isNull from consulting
			// it.
			filledBytes = 0;
		}

		public String toString()
		{
			StringBuffer strBuilder = new StringBuffer("[BitCollection ");
			int cnt = countBits();
			strBuilder.append(cnt);
			strBuilder.append(":");
			for (int i =0; i < cnt; ++i)
			{
				if (this.testBit(i))
				{
					strBuilder.append(" ");
					strBuilder.append(i);
				}
			}
			strBuilder.append("]");
			return strBuilder.toString();
		}
	}
}
