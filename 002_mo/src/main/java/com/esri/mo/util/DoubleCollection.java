/*
 * Holds doubles in a backing array enlarged by a growth step when full; count marks the used
 * prefix, and slots past it are never returned, copied or sorted.
 */
package com.esri.mo.util;

import java.util.Arrays;

/**
 * A mutable collection of primitive double values.
 */
public class DoubleCollection {

	/**
	 * @param capacity	The initial storage capacity.
	 * @param growth	The amount by which the array grows when it grows.
	 */
	public DoubleCollection(int capacity, int growth) {

		// Check arguments

		if (capacity < 1 || growth < 1) {
			throw new IllegalArgumentException();
		}

		// Squeeze out inefficiencies

		int cap = growth * 2;
		// Capacity is raised to twice growth, or growth is recomputed from capacity: (32, 8) keeps
		// 32 slots with growth 17, while (5, 4) becomes 8 slots with growth 4.
		if (capacity < cap) {
			capacity = cap;
		} else {
			growth = capacity / 2 + 1;
		}

		// Fix things

		this.values = new double[capacity];
		this.growth = growth;
	}

	public DoubleCollection(int capacity) {
		this(capacity, (capacity + 1) / 2);
	}

	public DoubleCollection() {
		this(32, 8);
	}
	
	public void reset() {
		this.count = 0;
	}

	public int size() {
		return this.count;
	}

	public double getDoubleAt(int i) {
		// A negative i is not checked here but fails at the array access with the same exception
		// type.
		if (i >= this.count) throw new ArrayIndexOutOfBoundsException(i);
		return this.values[i];
	}

	public double[] toArray() {
		double[] a = new double[this.count];
		System.arraycopy(this.values, 0, a, 0, this.count);
		return a;
	}

	public void addDouble(double v) {
		if (this.count == this.values.length) {
			double[] v2 = new double[this.count + this.growth];
			System.arraycopy(this.values, 0, v2, 0, this.count);
			this.values = v2;
		}
		this.values[this.count ++] = v;
	}

	public void addArray(double[] va) {
		int count2 = this.count + va.length;
		// Holds for any non-empty va, so each such call reallocates to count2 + growth slots.
		if (count2 > this.count) {
			double[] v2 = new double[count2 + this.growth];
			System.arraycopy(this.values, 0, v2, 0, this.count);
			this.values = v2;
		}
		System.arraycopy(va, 0, this.values, this.count, va.length);
		this.count = count2;
	}

	public void sort() {
		Arrays.sort(this.values, 0, this.count);
	}

	private double[] values;
	private int count;
	private int growth;

}
