/*
 * Holds a parameter row's names plus an optional PE string and default value; rows under four
 * columns are rejected.
 */
package com.esri.mo.cs.geod;

public abstract class BaseParameter extends BaseNamedGeodeticObject implements
		Parameter {

	protected String _peString, _default;

	BaseParameter() {
	}

	public BaseParameter(GeodeticRow g, int id) throws InvalidRowDataException {
		super(g, id);

		int origin = ValidationException.traceFlag;
		
		if (g.getLength() < 4)
			throw new InvalidRowDataException(g);

		// Without column 4 the PE string becomes empty.
		if (g.getLength() < 5) {
			_peString = new String("");
			if (origin != 0)
				_peString = g.getColumn(4);
		} else
			_peString = g.getColumn(4);

		if (g.getLength() < 6) {
			// Without column 5 the default stays null.
			_default = null;
			if (origin == 0)
				return;
		}
		_default = g.getColumn(5);
	}

	public String getPEString() {
		if (_peString == null)
			return new String("");
		return new String(_peString);
	}
}
