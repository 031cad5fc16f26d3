/*
 * Straight edge of a buffer outline, whose bounds span both ends, that finds crossings with other
 * edges through double dispatch.
 */
package com.esri.mo.cs.geom;

final class LineEdge extends Edge
{
	final boolean isOpen() { return false; }
	final boolean isClosed() { return true; }

	void initBounds()
	{
		bounds.initFromPoint(start);
		bounds.expandToInclude(end);
	}

	LineEdge(Point s, Point e, BufferBuilder b)
	{
		super(s, e, b);
		bounds = new Bounds();
		initBounds();
	}

	void addVertexToBuffer()
	{
		builder.addCoordinate(start.x, start.y);
	}

	int intersectEdge(Edge edge, Point i[])
	{
		// The box test screens out distant edges; otherwise the other edge's own intersectLine
		// picks the routine for its type.
		if (bounds.intersects(edge.getBounds()))
			return edge.intersectLine(this, i);
		else
			return 0;
	}

	int intersectArc(ArcEdge arc, Point i[])
	{
		return arc.intersectLine(this, i);
	}

	int intersectLine(LineEdge line, Point i[])
	{
		// lineLine writes a candidate hit into i[0], and resolveLineIntersection turns it into the
		// count.
		return resolveLineIntersection(line,
			Cogo.lineLine(getStart(), getEnd(), line.getStart(), line.getEnd(), i[0]), i);
	}
}
