package com.esri.mo.data.qb;

import com.esri.mo.data.feat.Row;

import java.util.Locale;

/**
 * Provides an abstraction layer between the query builders and their <i>where
 * </i> clause equivalents.
 * @see QueryEnvironment
 */
public interface WhereClauseExaminer {

  /** Answers whether the given row satisfies this examiner. */
  public boolean test(Row row);

  /** A SQL-like where clause equivalent to this examiner. */
  public String getWhereClause();

  /**
   * A clause like {@link #getWhereClause()}, localized to the given Locale.
   * @see #getWhereClause(Locale, boolean)
   */
  public String getWhereClause(Locale loc);

  /**
   * A clause like {@link #getWhereClause()}, with values formatted for the given Locale.
   * @param loc the Locale that values are formatted for
   * @param natural whether the clause uses the internal field names
   * @see #getWhereClause(Locale)
   * @see Locale
  */
  public String getWhereClause(Locale loc, boolean natural);

}
