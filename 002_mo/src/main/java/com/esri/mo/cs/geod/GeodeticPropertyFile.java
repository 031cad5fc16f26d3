/*
 * Reads the whole UTF-8 text behind a URL into memory and offers a seek/readLine cursor over it,
 * in the way a random-access file is used. If opening or reading fails, the stack trace is
 * printed. A failure to open leaves the buffer null, and then every later call throws IOException.
 * The cursor is one shared position, so a caller seeks before each read.
 */
package com.esri.mo.cs.geod;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

public class GeodeticPropertyFile
{
   /**
    * A character index into the buffer, not a byte offset; seek narrows its long argument to int.
    */
   int          position     = 0;
   StringBuffer buffer;

   public GeodeticPropertyFile(URL url) throws IOException
   {
      try
      {
         InputStream         stream = url.openStream();
         InputStreamReader   reader = new InputStreamReader(stream, "UTF8");
         Reader              bufferedReader = new BufferedReader(reader);

         int c;
         buffer = new StringBuffer(4096);
         while ((c = bufferedReader.read()) != -1)
            buffer.append((char)c);

         bufferedReader.close();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   public long getFilePointer() throws IOException
   {
      if (buffer == null)
         throw new IOException();

      return (long)position;
   }


   public void seek(long newPosition) throws IOException
   {
      // Seeking to exactly the buffer length is allowed; the next readLine then throws.
      if (buffer == null || newPosition > buffer.length())
         throw new IOException();

      position = (int)newPosition;
   }

   public long length() throws IOException
   {
      if (buffer == null)
         throw new IOException();
      return (long)buffer.length();
   }

   /**
    * Skips any line breaks at the position, then returns the text up to but not including the next
    * break, leaving the position on that break. For "a\r\nb", reading at 0 returns "a" with the
    * position at 1; the next call skips "\r\n" and returns "b" with the position at 4. It throws
    * instead of returning null at the end.
    */
   public String readLine() throws IOException
   {
      boolean loop;

      if (buffer == null)
         throw new IOException();

      if (position >= buffer.length())
         throw new IOException();

      char c;
      while((c = buffer.charAt(position)) == '\n' || c == '\n' || c == '\r')
      {
         position++;
         if (position <  buffer.length())
            continue;
         else
            throw new IOException();
      }

      int start = position;
      position++;
      int end = buffer.length();
      loop = position < end;
      while(loop)
      {
         c = buffer.charAt(position);
         if (!(c == '\n' || c == '\n' || c == '\r'))
         {
            position++;
            if (position == end)
               loop = false;
         }
         else
         {
            loop = false;
         }
      }
      return buffer.substring(start, position);
   }
   
} // GeodeticPropertyFile
