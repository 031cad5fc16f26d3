package com.esri.mo.data.query.clause;

import com.esri.mo.data.feat.Row;

import java.util.Locale;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

abstract class WhereClauseNode extends DefaultMutableTreeNode implements WhereClauseExaminer, Cloneable {
   final boolean testChild(int index, Row row) {
      // Each child must itself be a WhereClauseNode, or the cast fails.
      WhereClauseNode child = (WhereClauseNode)this.getChildAt(index);
      return child.test(row);
   }

   // Returns a copy of the node registered under the name, or null if there is none.
   static WhereClauseNode getPrototype(String name) {
      WhereClauseNode prototype = null;

      try {
         // Any failure, including an unknown name whose lookup yields null, is swallowed so the
         // method returns null instead of throwing.
         prototype = (WhereClauseNode)((WhereClauseNode)QueryEnvironment.logicalOperators.get(name.toLowerCase())).clone();
      } catch (Exception ignored) {
      }

      return prototype;
   }

   public String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("[ ");
      buffer.append(this.getClass().getName());
      buffer.append(" ]");
      return buffer.toString();
   }

   /**
    * Uses the default locale with internalNames off; subclasses supply the two-argument form.
    */
   public String getWhereClause() {
      return this.getWhereClause(Locale.getDefault(), false);
   }

   public String getWhereClause(Locale locale) {
      return this.getWhereClause(locale, false);
   }

   final String getChildWhereClause(int index, Locale locale, boolean internalNames) {
      WhereClauseNode child = (WhereClauseNode)this.getChildAt(index);
      return child.getWhereClause(locale, internalNames);
   }

   // Grouping nodes are skipped so that the grouped operand itself is returned.
   final WhereClauseNode getOperand(int index) {
      TreeNode child = this.getChildAt(index);
      boolean skipCheck = QueryEnvironment.flag != 0;

      // Descends through chained groups until a non-group node is reached; when
      // QueryEnvironment.flag is non-zero the first child is descended once unconditionally.
      while(skipCheck || child instanceof GroupNode) {
         skipCheck = false;
         child = child.getChildAt(0);
      }

      return (WhereClauseNode)child;
   }
}
