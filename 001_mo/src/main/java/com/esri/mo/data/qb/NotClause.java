/*
 * Negates its first child: the text is "not " before the child's clause, and test inverts the
 * child's result.
 */
package com.esri.mo.data.qb;

import com.esri.mo.data.feat.Feature;

import java.util.Locale;

final class NotClause extends ClauseNode {
   public String getWhereClause(Locale locale, boolean internal) {
      return (new StringBuffer()).append("not ").append(this.childWhereClause(0, locale, internal)).toString();
   }

   public boolean test(Feature feature) {
      return !this.childTest(0, feature);
   }
}
