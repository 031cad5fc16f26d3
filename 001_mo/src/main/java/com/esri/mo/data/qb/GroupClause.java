/*
 * Passes rendering and testing straight to its only child and adds no text of its own.
 */
package com.esri.mo.data.qb;

import com.esri.mo.data.feat.Feature;

import java.util.Locale;

final class GroupClause extends ClauseNode {
   public String getWhereClause(Locale locale, boolean internal) {
      return this.childWhereClause(0, locale, internal);
   }

   public boolean test(Feature feature) {
      return this.childTest(0, feature);
   }
}
