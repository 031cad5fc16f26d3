/*
 * Joins the first two children's where clauses with "and". A feature passes only if both children
 * pass, and the second child is not tested when the first fails.
 */
package com.esri.mo.data.qb;

import com.esri.mo.data.feat.Feature;

import java.util.Locale;

final class AndClause extends ClauseNode {
   public String getWhereClause(Locale locale, boolean internal) {
      String source = this.childWhereClause(0, locale, internal);
      String func = this.childWhereClause(1, locale, internal);
      return QueryEnvironment.joinExpression(source, "and", func);
   }

   public boolean test(Feature feature) {
      return this.childTest(0, feature) && this.childTest(1, feature);
   }
}
