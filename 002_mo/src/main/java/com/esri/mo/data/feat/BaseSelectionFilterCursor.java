package com.esri.mo.data.feat;

/**
 * A class to iterate a cursor, omitting data based on a selection criterion.
 */
public class BaseSelectionFilterCursor extends BaseFilterCursor {

	public BaseSelectionFilterCursor(Cursor cursor, SelectionSet selection, boolean include)
	{
		if(cursor == null || selection == null)
			throw new IllegalArgumentException();
		_cursor = cursor;
		this.selection = selection;
		this.include = include;
		// The selection and flag must be set before peek, which calls accept.
		peek();
	}

	protected boolean accept(Data vo) {
		// Every element must implement Identifiable or the cast fails.
		Identifiable id = (Identifiable)vo;
		// With include true only selected items pass; with false only unselected items pass.
		return include == selection.in(id.getDataID());
	}

	private SelectionSet selection;
	private boolean include;
}
