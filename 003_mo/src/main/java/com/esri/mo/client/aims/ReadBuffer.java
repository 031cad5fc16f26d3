/*
 * Forms the base of the row string readers. It holds a reusable byte buffer that subclasses fill
 * from an AimsRowReader and turn into strings.
 */
package com.esri.mo.client.aims;

import java.io.IOException;

abstract class ReadBuffer {
   private final AimsRowReader stream;
   byte[] buffer;

   abstract String readString(int maxlen) throws IOException;

   abstract String readString() throws IOException;

   private final byte[] newBuffer(int size) {
      return new byte[size + 10];
   }

   /**
    * Adds 10 spare bytes and keeps the existing contents when it grows. The buffer never shrinks.
    */
   final void ensureCapacity(int size) {
      if(this.buffer == null) {
         this.buffer = this.newBuffer(size);
      } else if(size > this.buffer.length) {
         byte[] tmp = this.newBuffer(size);
         System.arraycopy(this.buffer, 0, tmp, 0, this.buffer.length);
         this.buffer = tmp;
      }
   }

   final void ensureRowCapacity(int colCount) {
      // Allows three bytes per column, so 8 columns ask for 24 bytes and get a 34-byte buffer.
      this.ensureCapacity(3 * colCount);
   }

   private ReadBuffer(AimsRowReader stream) {
      this.stream = stream;
   }

   ReadBuffer(AimsRowReader stream, ServiceTag tag) {
      this(stream);
   }
}
