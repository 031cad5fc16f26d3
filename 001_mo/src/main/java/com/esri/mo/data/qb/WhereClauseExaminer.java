/*
 * Contract for objects that render a where clause, with an optional locale and choice of internal
 * names, and test features directly.
 */
package com.esri.mo.data.qb;

import com.esri.mo.data.feat.Feature;

import java.util.Locale;

public interface WhereClauseExaminer {
   String getWhereClause();

   String getWhereClause(Locale locale);

   String getWhereClause(Locale locale, boolean internal);

   boolean test(Feature feature);
}
