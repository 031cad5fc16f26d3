/*
 * Stores serialized objects in a random-access file run as a binary buddy allocator, where the
 * file is always 2^classCount bytes long and every block is a power of two. The header at offset 0
 * holds two marker bytes, classCount, the free-list heads for classes 2 to 29 and the logical
 * size, and lies in the first 128 bytes, which are never handed out as a block. putRawObject takes
 * the smallest fitting free block, doubling the file and splitting larger blocks as needed, and
 * remove merges a freed block with its free buddy. Each block starts with a used flag and its size
 * class, and free blocks then hold next and prev links at offsets 2 and 6.
 */
package com.esri.mo.data.odb;

import com.esri.mo.util.Resource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;

public class PersistentHeap {

    private RandomAccessFile file;
    /**
     * Heads of the per-class doubly linked free lists, indexed by size class, with -1 for an empty
     * list; entries 0 and 1 are never read from or written to the file.
     */
    private int[] freeHeads;
    private int classCount;
    private static int firstClass = 2;  // smaller size classes are never used
    /**
     * Loops over size classes stop below this, so the last entry of blockSizes (2^30) is never
     * used as a class.
     */
    private static int classLimit = 30;
    /**
     * Sum of the sizes of allocated blocks, starting at 128 to count the header region.
     */
    private int logicalSize;

    private static final int[] blockSizes = {
        1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096, 8192, 16384, 32768,
        65536, 131072, 262144, 524288, 1048576, 2097152, 4194304, 8388608,
        16777216, 33554432, 67108864, 134217728, 268435456, 536870912, 1073741824 // 2^30
    };

    /**
     * Must mirror writeHeader byte for byte: 2 + 4 + 28 * 4 + 4 = 122 bytes, which fits in the
     * first 128-byte region.
     */
    private void readHeader() throws IOException {
        file.seek(0);
        file.read();              // two header bytes
        file.read();
        classCount = file.readInt();
        for (int i = firstClass; i < classLimit; i++) {
            freeHeads[i] = file.readInt();
        }
        logicalSize = file.readInt();
    }

    private void writeHeader() throws IOException {
        file.seek(0);
        file.write(1);
        file.write(7);
        file.writeInt(classCount);
        for (int i = firstClass; i < classLimit; i++) {
            file.writeInt(freeHeads[i]);
        }
        file.writeInt(logicalSize);
    }

    public PersistentHeap(File databaseFile, boolean create, String mode) throws IOException {
        boolean g = SharedObjects.guardFlag == 0;
        freeHeads = new int[classLimit];
        if (!g) {
            Resource.guardCount++;
        }
        for (int i = 0; i < classLimit; i++) {
            freeHeads[i] = -1;
        }
        logicalSize = 128;
        boolean exists = false;
        checkExisting: {
            if (create) {
                databaseFile.delete();
                if (g) break checkExisting;
            }
            if (databaseFile.exists())
                exists = true;
        }
        file = new RandomAccessFile(databaseFile, mode);
        if (exists) {
            readHeader();
            if (g) return;
        }
        classCount = 7;
        // Class 7 gives a 128-byte file, just enough for the 122-byte header, with no free blocks
        // yet.
        file.setLength(blockSizes[classCount]);
        writeHeader();
    }

    /**
     * Derived from classCount rather than asked of the file, so it is only correct while the two
     * are kept in step.
     */
    public int getFileSize() {
        return blockSizes[classCount];
    }

    public int getLogicalSize() {
        return logicalSize;
    }

    public void close() throws IOException {
        file.close();
    }

    public final Object getObject(int id) throws IOException, ClassNotFoundException {
        byte[] objectData = getRawObject(id);
        ByteArrayInputStream bais = new ByteArrayInputStream(objectData);
        ObjectInputStream ois = new ObjectInputStream(bais);
        return ois.readObject();

    }

    /**
     * Returns the whole block minus its 2 header bytes, padding included: a 100-byte payload
     * stored in a 128-byte block comes back as 126 bytes. A flag byte other than 1 at id raises
     * IOException.
     */
    public final byte[] getRawObject(int id) throws IOException {
        file.seek(id);
        if (file.read() != 1) throw new IOException();
        int sz = file.read();
        byte[] buf = new byte[blockSizes[sz] - 2];
        file.readFully(buf);
        return buf;
    }

    /**
     * Returns the smallest class at or above firstClass whose block fits size bytes and the 10
     * bytes of free-list header, or -1 when
     * size is above 2^29.
     */
    private int findSizeClass(int size) {
        for (int i = firstClass; i < classLimit; i++) {
            if (blockSizes[i] >= size && blockSizes[i] >= 10) return i;
        }
        return -1;
    }

    public int putObject(Object ob) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(256);
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(ob);
        return putRawObject(baos.toByteArray());
    }

    public int putRawObject(byte[] objectData) throws IOException {
        // find smallest available size class
        boolean g = SharedObjects.guardFlag == 0;
        // Worked sizes: 100 bytes asks for 104 and gets class 7 (128 bytes); 20 bytes asks for 24
        // and gets class 5 (32 bytes).
        int i = findSizeClass(objectData.length + 4);
        int startClass = -1;
        if (i == -1) return (-1);
        for (int j = i; j < classLimit; j++) {
            if (freeHeads[j] != -1) {
                startClass = j;
                if (g) break;
            }
        }
        // Each pass appends a free block as large as the current file at address 2^classCount and
        // doubles the file, until a block of class i or larger exists; e.g. with a 128-byte file
        // and i = 7, a class-7 block goes in at 128 and the file becomes 256 bytes.
        while (startClass == -1) {
            // no sufficient block available, so extend file!
            file.seek(blockSizes[classCount]);
            file.writeByte(0);
            file.writeByte(classCount);
            file.writeInt(-1);
            file.writeInt(-1);
            freeHeads[classCount] = blockSizes[classCount];
            if (i <= classCount) startClass = classCount;
            classCount++;
            file.setLength(blockSizes[classCount]);
        }
        // have a block of the desired size
        // remove from list of free blocks
        int blockAddr = freeHeads[startClass];
        // The block is marked used with the requested class i, not the class it was taken from,
        // since the splits below shrink it to class i.
        file.seek(freeHeads[startClass]);
        file.writeByte(1);
        file.writeByte(i);
        file.seek(freeHeads[startClass] + 2);
        int nxt = file.readInt();
        // The new head of the list must get prev -1.
        if (nxt != -1) {
            file.seek(nxt + 6);
            file.writeInt(-1);
        }
        freeHeads[startClass] = nxt;
        // split as  often as necessary
        while (startClass != i) {
            linkFreeBlock(blockAddr + blockSizes[startClass - 1], --startClass);
        }
        // Now, we can write the data
        logicalSize += blockSizes[i];
        file.seek(blockAddr + 2);
        file.write(objectData);
        writeHeader();
        return blockAddr;
    }

    /**
     * Pushes the block onto the front of its class list and points the old head's prev link back
     * at it.
     */
    private void linkFreeBlock(int addr, int szClass) throws IOException {
        file.seek(addr);
        file.writeByte(0);
        file.writeByte(szClass);
        file.writeInt(freeHeads[szClass]);
        file.writeInt(-1);
        if (freeHeads[szClass] != -1) {
            file.seek(freeHeads[szClass] + 6);
            file.writeInt(addr);
        }
        freeHeads[szClass] = addr;
    }

    /**
     * Ids whose flag byte is not 1 are ignored. Otherwise the block's size leaves logicalSize, and
     * the block is merged upward with free buddies of equal class before being linked into a free
     * list.
     */
    public void remove(int id) throws IOException {
        boolean g = SharedObjects.guardFlag == 0;
        int addr = id;
        file.seek(addr);
        if (file.read() != 1)
            // object was freed already
            return;
        int sizeClass = file.read();
        logicalSize -= blockSizes[sizeClass];
        boolean finished = false;
        while (!finished) {
            int sz = blockSizes[sizeClass];
            // XOR with the size flips the one bit that tells the two halves apart: a 32-byte block
            // at 160 has its buddy at 128, and the one at 128 has its buddy at 160.
            int buddy = addr ^ sz;
            // A buddy of 0 means the block sits at an address equal to its size, so its partner
            // half begins with the header and cannot be merged; if it is the top half of the file,
            // the file is cut instead.
            if (buddy == 0) { // erase unneeded higher size classes?
                // E.g. a 256-byte file freeing its class-7 block at 128 drops to classCount 7 and
                // 128 bytes. Lower classes whose free head is the block at 2^i are also dropped,
                // as that block is the new file's upper half.
                if (sizeClass == classCount - 1) {
                    classCount--;
                    int i = classCount - 1;
                    // the file never shrinks below the initial size class 7
                    while (i > 6 && freeHeads[i] == blockSizes[i]) {
                        freeHeads[i] = -1;
                        i--;
                    }
                    classCount = i + 1;
                    file.setLength(blockSizes[classCount]);
                    writeHeader();
                    return;
                } else finished = true;
                if (g) break;

            }
            file.seek(buddy);
            int flags = file.read();
            int szClass = file.read();
            // see whether neighbor is free and has the same size
            if (flags == 0 && szClass == sizeClass) {
                // remove neighbour from list of free areas
                int next = file.readInt();
                int prev = file.readInt();
                if (next != -1) {
                    file.seek(next + 6);
                    file.writeInt(prev);
                }
                if (prev == -1) {
                    freeHeads[sizeClass] = next;
                    if (!g) {
                        file.seek(prev + 2);
                        file.writeInt(next);
                    }
                } else {
                    file.seek(prev + 2);
                    file.writeInt(next);
                }
                // coalesce free areas
                if (buddy < addr) addr = buddy;
                sizeClass++;
                if (g) continue;
            }
            finished = true;
        }
        // block must be returned to the free list
        linkFreeBlock(addr, sizeClass);
        writeHeader();
    }
}
