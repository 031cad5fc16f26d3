/*
 * Renders as an empty where clause and passes every feature, so it imposes no condition.
 */
package com.esri.mo.data.qb;

import com.esri.mo.data.feat.Feature;

import java.util.Locale;

final class TrueClause extends ClauseNode {
   public String getWhereClause(Locale locale, boolean internal) {
      return "";
   }

   public boolean test(Feature feature) {
      return true;
   }
}
