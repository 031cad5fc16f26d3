/*
 * Loads a whole URL as UTF-8 text into memory, then reads it line by line through a cursor.
 * length, seek and getFilePointer mimic a random-access file. Each of these methods throws
 * IOException if loading left no buffer.
 */
package com.esri.mo.cs.geod;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

public class GeodeticPropertyFile {

    StringBuffer text;
    int position;

    /**
     * Any exception while opening or reading is printed and swallowed. If opening fails the buffer
     * stays null; a failure midway keeps the characters read so far.
     */
    public GeodeticPropertyFile(URL source) throws IOException {

        try {
            InputStream is = source.openStream();
            InputStreamReader isr =
                new InputStreamReader(is, "UTF8");
            Reader reader = new BufferedReader(isr);

            text = new StringBuffer(4096);
            int i = 0;
            // read the whole stream into the buffer
            while (true) {
                if ((i = reader.read()) == -1) {
                    break;
                }

                text.append((char) i);
            }
            reader.close();
        } catch(Exception e) {
            e.printStackTrace();
        }

        return;
    };

    /**
     * Skips leading \n and \r characters, then returns the text up to the next one, so blank lines
     * are never returned. For "a\r\nb", the first call gives "a" and the second skips \r\n and
     * gives "b".
     */
    public String readLine() throws IOException {
        String result;

        char c;

        if (null == text)
            throw new IOException();
        // The end of the data, even when only line breaks remain, is signalled by IOException
        // rather than by returning null.
        if (position >= text.length())
            throw new IOException();

        do {
        //Find first significant character
            if (((c = text.charAt(position)) == '\n') || (c == '\n') || (c == '\r')) {
                position++;
                if ((position) >= text.length()) {
                     throw(new IOException());
                }
            } else {
                break;
            }
    } while (true);

    int start = position;
        position++;
        int end = text.length();
        while ((position < end) && ((c = text.charAt(position)) != '\n') && (c != '\n') && (c != '\r')) {
             position++;
             if (position == end) {
                  break;
             }
    }

        result = text.substring(start, position);
        return (result);
    }


    public long length() throws IOException {

        long result = 0;

        if (null == text) throw(new IOException());
        result = text.length();

        return result;
    }


        /**
         * Accepts any position up to the text length. Seeking to the length makes the next
         * readLine throw.
         */
        public void seek(long position) throws IOException {

        if (null == text) throw(new IOException());
        if (position > text.length()) throw(new IOException());
        this.position = (int)position;

    }

    public long getFilePointer() throws IOException {
        if (null == text) throw(new IOException());
        return  position;
    }
}
