package com.esri.mo.data.qb;

import com.esri.mo.data.feat.Field;
import com.esri.mo.util.MessageCentre;

import java.util.Date;
import java.util.Locale;

/**
 * Mother ship of all query operator instances.
 * <BR>Each subclass generates the SQL fragment of a field-value expression and
 * tests values against its operand.
 * @see com.esri.mo.data.qb.QueryEnvironment#operators
 */
abstract class BaseOperator implements Cloneable {
  Object operand;

  /**
   * Field name accessor. Answers the internal name of the field if asked for,
   * otherwise its name.
   */
  final String resolveFieldName(Field field, boolean natural) {
    // Natural clauses use the internal field name; others use the name.
    if (natural)
      return field.getInternalName();

    return field.getName();
  }

  final String toClause(String operator, Field field, Locale loc, boolean natural) {

    String fieldName = resolveFieldName(field, natural);

    String formattedOperand = formatValue(operand, field, loc);

    return QueryEnvironment.joinClauses(fieldName, operator, formattedOperand);
  }

  final String formatValue(Object operand, Field field, Locale loc) {

    String fmtOperand = null;

    // An operand already written as a date literal passes through unchanged, whatever the field
    // type.
    if ((operand instanceof String) && QueryEnvironment.isDateLiteral((String)operand))
      fmtOperand = (String)operand;
    else {
      // Date fields require a java.util.Date operand here; anything else throws
      // ClassCastException.
      if (field.isDate())
        fmtOperand = QueryEnvironment.encodeDate((Date)operand);
      else {
        fmtOperand = field.format(operand, loc);

        // String fields are formatted first, then encoded.
        if (field.isString())
          fmtOperand = QueryEnvironment.encodeString(fmtOperand);
      }
    }

    return fmtOperand;
  }

  abstract String toWhereFragment(Field field, Locale loc, boolean natural);

  abstract boolean matches(Object value);

  void setOperand(Object operand) {
    this.operand = operand;
  }

  public String toString() {
    StringBuffer text = new StringBuffer();
    text.append("[ ").append(getClass().getName()).append(": ");
    text.append(operand);
    text.append(" ]");

    return text.toString();
  }

  /**
   * Operator factory method.
   * @param operator the internal operator name.
   * @return a copy of the operator object of the given internal name, <code>null</code> if
   * there is no such object
   * @see com.esri.mo.data.qb.QueryEnvironment#operators
   */
  static BaseOperator forName(String operator) {
    BaseOperator newOperator = null;

    try {
      // Answers a clone so setting its operand leaves the shared prototype in operators untouched.
      // A null or unknown name throws here, is logged, and null is returned.
      newOperator = (BaseOperator)((BaseOperator)QueryEnvironment.operators.get(operator.toLowerCase())).clone();
    }
    catch (Exception ex) {
      MessageCentre.get().log(operator, ex);
    }

    return newOperator;
  }
}
