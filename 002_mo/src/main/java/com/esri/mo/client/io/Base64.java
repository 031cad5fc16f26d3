package com.esri.mo.client.io;

/**
 * A independent engine to handle encoding and decoding.
* <glist>
* <gitem>1. Make note that Byte streams are NOT meant to be 
* Human Readable Format.</gitem> 
* <gitem>2. Padding is needed from ' = ' sign.</gitem>
 * </glist>
 */

public class Base64 {
  //Base64 Alphabet
  private static char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();
  //Decode Table
  private static byte[] DECODE_TABLE = new byte[256];
    
  /**
   * Only the 64 alphabet letters map to 0..63. '=' and every other byte stay -1, so decode skips
   * padding and stray characters.
   */
  static
  {
    for(int i = 0; i < 256; i++)
    {
      DECODE_TABLE[i] = (byte)-1;
    }
    for(int i = 'A'; i <= 'Z'; i++)
    {
      DECODE_TABLE[i] = (byte)(i-'A');
    }
    for(int i = 'a'; i <= 'z'; i++)
    {
      DECODE_TABLE[i] = (byte)(26+i-'a');
    }
    for(int i = '0'; i <= '9'; i++)
    {
      DECODE_TABLE[i] = (byte)(52+i-'0');
    }
    DECODE_TABLE['+'] = 62;
    DECODE_TABLE['/'] = 63;
  }

  /**
   * returns a base64 representation of binary data
   * @param binData byte[]
   * @return char[]
   */
  public static char[] encode(byte[] binData)
  {
    // Four chars per started group of three bytes, e.g. 5 bytes give ((5+2)/3)*4 = 8 chars.
    char[] encData = new char[((binData.length + 2) / 3) * 4];
    int srcIndex = 0, dstIndex = 0;
    boolean checkEnd = (BaseEsrimap.sharedFlag == 0);
    
    while (true){
			if (checkEnd && srcIndex >= binData.length) return encData;
			checkEnd = true;
			int hasB1 = 0;
			int hasB2 = 0;
	    // Packs up to three bytes into 24 bits, first byte highest, then cuts four 6-bit indexes
	    // from the low end.
	    int bit24 = (0xff&binData[srcIndex]) << 8;
	    if (srcIndex + 1 < binData.length)
			{
	      bit24 |= (0xff&binData[srcIndex + 1]);
				hasB1 = 1;
			}
	    bit24 <<= 8;
	    if (srcIndex + 2 < binData.length)
			{
	      bit24 |= (0xff&binData[srcIndex + 2]);
				hasB2 = 1;
			}
	    // Index 64 is '=': one trailing byte ends the output in "==", two trailing bytes in "=".
	    encData[dstIndex+3] = ALPHABET[ hasB2 != 0 ? bit24&0x3f : 64 ];
	    bit24 >>= 6;
	    encData[dstIndex+2] = ALPHABET[ hasB1 != 0 ? bit24&0x3f : 64 ];
	    bit24 >>= 6;
	    encData[dstIndex+1] = ALPHABET[bit24&0x3f];
	    bit24 >>= 6;
	    encData[dstIndex+0] = ALPHABET[bit24&0x3f];
	    srcIndex += 3;
	    dstIndex += 4;
    }
  }
    
  /**
   * Returns binarydata from base64 representation
   * @param base64Data char[]
   * @return byte[]
   */
  public static byte[] decode(char[] base64Data)
  {
    
    // compute real lengths, skipping characters outside the alphabet
    int tail = base64Data.length;
    int pos = 0;
    boolean checkEnd = (BaseEsrimap.sharedFlag == 0);
    while (true){
      if (checkEnd && pos >= base64Data.length) break;
      checkEnd = true;
      if (base64Data[pos] > 0xff || DECODE_TABLE[base64Data[pos]] < 0)
        --tail;
      pos++;
    }
    // Each full 4-char group gives 3 bytes; 3 leftover chars give 2 more, 2 give 1, and 1 gives
    // none. E.g. 6 valid chars give 3 + 1 = 4 bytes.
    int binDataLength = (tail / 4) * 3;
    switch(tail % 4)
    {
      case 3: binDataLength += 2; break;
      case 2: binDataLength++; break;
    }
    byte[] binData = new byte[binDataLength];
    
    //Decode
    byte b = 0;
    int bitBuffer = 0;
    int bufBitCnt = 0;
    int binDataPos = 0;
    checkEnd = (BaseEsrimap.sharedFlag == 0);
    for(int i = 0; ; i++)
    {
      if (checkEnd && i >= base64Data.length) break;
      checkEnd = true;
      b = (base64Data[i] > 0xff) ? -1 : DECODE_TABLE[base64Data[i]];
      if(b >= 0)
      {
        // Only the low bufBitCnt+8 bits are ever read, so bits shifted out of the int do not
        // matter.
        bitBuffer <<= 6;
        bufBitCnt += 6;
        bitBuffer |= b;
        // Emits a byte whenever 8 bits are buffered; fewer than 8 bits left at the end are
        // dropped.
        if (bufBitCnt >= 8)
        {
          bufBitCnt -= 8;
          binData[binDataPos] = (byte)((bitBuffer >> bufBitCnt) & 0xff);
          binDataPos++;
        }
      }
    }
    if(binDataPos != binData.length)
    {
      throw new Error("Miscalculated data length (wrote " + binDataPos + " instead of " + binData.length + ')');
    }
    
    return binData;
  }
}
