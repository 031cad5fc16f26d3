/*
 * Reads strings from an AimsRowReader into the shared ReadBuffer, either ending at a zero byte or
 * prefixed by their length.
 */
package com.esri.mo.client.aims;

import java.io.IOException;

final class StreamStringReader extends ReadBuffer {
   private final AimsRowReader stream;

   // Reads a zero-terminated string of at most maxlen bytes.
   String readString(int maxlen) throws IOException {
      this.ensureCapacity(maxlen);
      // With maxlen 4, the bytes a, b, 0 give "ab" and consume the zero. The bytes a, b, c, d, e
      // give "abcd", read four bytes, and leave e unread.
      int count = -1;

      byte b;
      do {
         ++count;
         this.buffer[count] = b = this.stream.readByte();
      } while(b != 0 && count < maxlen - 1);

      if(b != 0) {
         ++count;
      }

      // Bytes are decoded with the platform default charset.
      return new String(this.buffer, 0, count);
   }

   // Reads a string prefixed by its one-byte length.
   String readString() throws IOException {
      // The length is read as an unsigned byte, so strings are 0 to 255 bytes long.
      int count = this.stream.readUnsignedByte();
      this.ensureCapacity(count);
      this.stream.readFully(this.buffer, 0, count);
      return new String(this.buffer, 0, count);
   }

   private StreamStringReader(AimsRowReader stream) {
      super(stream, null);
      this.stream = stream;
   }

   StreamStringReader(AimsRowReader stream, ServiceTag tag) {
      this(stream);
   }
}
