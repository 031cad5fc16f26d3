/*
 * Base of a query-clause tree built on Swing tree nodes. Each subclass renders a where clause and
 * tests features, usually by asking its children through childWhereClause and childTest. The
 * shorter getWhereClause forms use display field names; the no-argument form also takes the
 * default locale.
 */
package com.esri.mo.data.qb;

import com.esri.mo.data.feat.Feature;

import java.util.Locale;

import javax.swing.tree.DefaultMutableTreeNode;

abstract class ClauseNode extends DefaultMutableTreeNode implements Cloneable, WhereClauseExaminer {
   public abstract boolean test(Feature feature);

   public abstract String getWhereClause(Locale locale, boolean internal);

   final String childWhereClause(int index, Locale locale, boolean internalFieldNames) {
      ClauseNode node = (ClauseNode)this.getChildAt(index);
      return node.getWhereClause(locale, internalFieldNames);
   }

   public String getWhereClause(Locale locale) {
      return this.getWhereClause(locale, false);
   }

   public String getWhereClause() {
      Locale locale = Locale.getDefault();
      return this.getWhereClause(locale, false);
   }

   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("[ ").append(this.getClass().getName());
      sb.append(" ]");
      return sb.toString();
   }

   /**
    * Clones a prototype looked up by the lower-cased id, so "AND" and "and" match. Any failure,
    * such as an unknown or null id, yields null without logging.
    */
   static ClauseNode createClause(String nodeId) {
      ClauseNode node = null;

      try {
         node = (ClauseNode)((ClauseNode)QueryEnvironment.clauseTypes.get(nodeId.toLowerCase())).clone();
      } catch (Exception e) {
         ;
      }

      return node;
   }

   final boolean childTest(int index, Feature feature) {
      ClauseNode cn = (ClauseNode)this.getChildAt(index);
      return cn.test(feature);
   }
}
