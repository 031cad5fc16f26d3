/*
 * Keeps ints in an array that stays null until the first add, with count marking the used prefix;
 * each grow() enlarges by a step and then resets the step to half the new length plus one, so
 * capacity rises by about half each time, and removal and positional insert shift later elements
 * to keep the prefix contiguous.
 */
package com.esri.mo.util;

/**
 * A list of ints.
 */
public class IntegerList {

  public IntegerList() {
	this.elements = null;
	this.count = 0;
  }
  public IntegerList(int capacity) {
    // Check arguments
  	if (capacity < 1) {
	    throw new IllegalArgumentException();
	}

	// Squeeze out inefficiencies
	int cap2 = this.growth * 2;
	// With the default step of 8, capacities below 16 become 16; otherwise the step becomes
	// capacity / 2 + 1, so 40 gives a step of 21.
	if (capacity < cap2) {
	    capacity = cap2;
	} else {
	    this.growth = (capacity / 2) + 1;
	}
	this.elements = new int[capacity];
	this.count = 0;

  }
  public boolean add(int i) {
    if (this.elements == null) {
	grow();  
    }
	if (!(this.count < this.elements.length)) {
	    grow();
	}
    this.elements[this.count] = i;
    this.count++;
    return true;
  }
  public void add(int index, int element) {
    int i;

    if (index > this.count || index < 0) {
	    throw new IndexOutOfBoundsException();
    }
    // Room is made before shifting so elements[count] exists; when index equals count,
    // add(element) then finds space and does not grow again.
    if (this.elements == null || this.count >= elements.length) {
	grow();
    }
    if (index == this.count) {
	add(element);
	return;
    }
    for (i = this.count; i > index; i--) {
	this.elements[i] = this.elements[i-1];
    }
    this.elements[index] = element;
    this.count++;
  }
  private void grow() {
    if (this.elements == null) {
      // The first allocation uses the step unchanged and returns early, so starting from null the
      // lengths run 8, 16, 25, 38.
      this.elements = new int[this.growth];
      return;
    }
    int new_length = elements.length + this.growth;
    int[] new_elements = new int[new_length];
    System.arraycopy(this.elements, 0, new_elements, 0, this.elements.length);
    this.elements = new_elements;
    this.growth = this.elements.length / 2 + 1;
  }
  public void clear() {
  	this.count = 0;
  }

	public boolean contains(int elem) {
		for (int i = 0; i < this.count; i++) {
			if (elements[i] == elem) return true;
		}
		return false;
	}

	public int get(int index) {
		if (index >= this.count || index < 0) throw new IndexOutOfBoundsException();
		return elements[index];
	}

	public boolean isEmpty() {
		return (this.count == 0) ? true : false;
	}

	public int size() {
		return this.count;
	}

	public int indexOf(int elem) {
		for (int i = 0; i < this.count; i++) {
			if (elements[i] == elem) return i;
		}
		return -1;
	}

	public int lastIndexOf(int elem) {
		for (int i = this.count-1; i >= 0; i--) {
			if (elements[i] == elem) return i;
		}
		return -1;
	}

	public int set(int index, int element) {
		if (index >= this.count || index < 0) throw new IndexOutOfBoundsException();
		int ret = elements[index];
		elements[index] = element;
		return ret;
	}

	public void trimToSize() {
		// With nothing stored the array is dropped, and the next add allocates a fresh one of the
		// current step.
		if (this.count == 0) {
			this.elements = null;
			return;
		}
    	int new_length = this.count;
    	int[] new_elements = new int[new_length];
		System.arraycopy(this.elements, 0, new_elements, 0, this.count);
		this.elements = new_elements;
	}

	public int[] toArray() {
		
		// An empty list yields null rather than a zero-length array.
		if (this.count == 0 ) return null;
		
		int[] ret = new int[this.count];
		System.arraycopy(this.elements, 0, ret, 0, this.count);
		return ret;

	}

	public int remove (int index) {
		if (index >= this.count || index < 0) throw new IndexOutOfBoundsException();
		// Removing the last element needs no shift; only the count drops.
		if (index == this.count - 1) {
			this.count--;
			return elements[this.count];
		}
		int ret = elements[index];
		for (int j = index; j < this.count - 1; j++) {
			elements[j] = elements[j+1];
		}
		this.count--;
		return ret;
	}
  private int[] elements;
  private int count;
  private int growth = 8;

}
