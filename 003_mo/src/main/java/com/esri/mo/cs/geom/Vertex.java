/*
 * Holds one ring vertex as a singly linked node with its coordinates and a station value;
 * distanceTo gives the straight-line distance to any point.
 */
package com.esri.mo.cs.geom;

import java.awt.geom.Point2D;

class Vertex
{
	private final Ring owner;

	Vertex next;


	double x;
	double y;
	double station;

	double distanceTo(double x, double y) {
		  return Point2D.distance(this.x, this.y, x, y);}

	double getStation() { return station; }
	double getY() { return y; }
	double getX() { return x; }

	Vertex(Ring r, double x, double y, double s)
	{
		owner = r;
		this.x = x;
		this.y = y;
		station = s;
	}

	Vertex getNext() { return next; }
	void setNext(Vertex p) { next = p; }
}
