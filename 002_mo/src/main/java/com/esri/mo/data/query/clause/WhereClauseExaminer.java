package com.esri.mo.data.query.clause;

import com.esri.mo.data.feat.Row;

import java.util.Locale;

//===========================================================================

/**
 * Minimal query utilities interface.
 * Implemented by all tools provided for SQL query handling.
 */
public interface WhereClauseExaminer {

	/**
	 * Compares the record of the specified row with the clause.
	 * @return true if the row satisfies this clause
	 */
	public boolean test( Row row );

	/**
	 * Returns the definition matching this clause,
	 * for the specified locale, and specified field name mode.
	 * @param locale instance of locale for localized formatting
	 * @param internalNames true to use internal names, false for aliases
	 * @return fully qualified query expression
	 */
	public String getWhereClause( Locale locale, boolean internalNames );

	/**
	 * Returns the definition matching this clause, for
	 * the specified locale.
	 * @param locale instance of locale for localized formatting
	 * @return fully qualified query expression
	 */
	public String getWhereClause( Locale locale );

	/**
	 * Returns the definition matching this clause,
	 * using the default locale.
	 * @return fully qualified query expression
	 */
	public String getWhereClause();

}//WhereClauseExaminer
