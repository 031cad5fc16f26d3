/*
 * Turns the text of a where clause into an evaluator in two stages. parse first runs preparse,
 * which replaces each {label 'param'} group through a PreParser. It then tokenizes the result and
 * links the tokens into a QTreeNode tree under a dummy root whose single child is the whole
 * expression. compile walks that child recursively, resolves field names against a Fields set, and
 * turns each comparison into a FieldCondition leaf under and/or, not and group nodes. The operator
 * maps and the GMT date formats are shared static state filled by the static initializer, and the
 * other public helpers build and quote expression text and dates.
 */
package com.esri.mo.data.query.clause;

import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.util.Resource;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * This class provides access to factory methods for evaluating query expressions: compile compiles an expression tree, parse parses an expression into an expression tree, and preparse runs the
 * pre-parser.
 * <p>
 * Expression tree node types: 1 comparison operator, 2 "is", 3 "in", 4 and/or, 5 not, 7 field, 9 value,
 * 11 parenthesis pair, 13 left parenthesis, 15 right parenthesis.
 * <p>
 * @see QTreeNode
 * @see WhereClauseExaminer
 * @see PreParser
 */
public class QueryEnvironment {

    /**
     * Operator spellings as they appear in tokens; the lowercase spellings are also the keys of
     * comparisonOperators and logicalOperators. tokenize rewrites the word "contains" to "cn".
     */
    static final String CONTAINS_OP = "cn";
    static final String NOT_EQUAL_OP = "<>";
    static final String EQUAL_OP = "=";
    static final String GREATER_OP = ">";
    static final String LESS_OP = "<";
    static final String GREATER_EQUAL_OP = ">=";
    static final String LESS_EQUAL_OP = "<=";
    static final String LIKE_OP = "like";
    static final String LIKE_ALT_OP = "lk";
    static final String IN_OP = "in";
    static final String IS_OP = "is";
    static final String AND_OP = "and";
    static final String OR_OP = "or";
    static final String NOT_OP = "not";
    /**
     * SPACE is the separator buildExpressionTree passes to tokenize, and it joins the pieces built
     * by parenthesize, joinTokens and constructSimpleExpression.
     */
    static final String SPACE = " ";
    static final String OPEN_PAREN_SPACE = "( ";
    static final String CLOSE_PAREN_SPACE = " )";
    static final String NULL_VALUE = "null";
    /**
     * Keyed by lowercase operator text and filled in the static initializer. The parser only tests
     * membership to classify a token; compile gets its conditions from QueryCondition.lookup
     * instead.
     */
    static HashMap comparisonOperators;
    static HashMap logicalOperators;
    static int flag;

    /**
     * Wraps an expression in spaced parentheses, for example "A = 1" becomes "( A = 1 )", so it
     * can be nested in a larger clause.
     */
    static final String parenthesize(String expr) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(OPEN_PAREN_SPACE);
        buffer.append(expr);
        buffer.append(CLOSE_PAREN_SPACE);
        return buffer.toString();
    }

    /**
     * For example ("NAME", "=", "'x'") gives "NAME = 'x'"; the value is appended as given, with no
     * quoting.
     */
    static final String joinTokens(String field, String operator, String value) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(field);
        buffer.append(SPACE);
        buffer.append(operator);
        buffer.append(SPACE);
        buffer.append(value);
        return buffer.toString();
    }

    /**
     * These are message keys for Resource.formatMessage0/1, not exception classes; every error is
     * thrown as a QSyntaxException or a QCompileException whose text comes from the key.
     */
    static final private String INVALID_OPERATOR_EXCEPTION = "QInvalidOperatorException";
    static final private String INAPPROPRIATE_VALUE_EXCEPTION = "QInappropriateValueException";
    static final private String INVALID_VALUE_EXCEPTION = "QInvalidValueException";
    static final private String OPERATOR_OPERATOR_EXCEPTION = "QOperatorOperatorException";
    static final private String UNKNOWN_OPERATOR_EXCEPTION = "QUnknownOperatorException";
    static final private String FIELD_NOT_FOUND_EXCEPTION = "QFieldNotFoundException";
    static final private String INSUFFICIENT_EXCEPTION = "QInsufficientException";
    static final private String FIRST_TOKEN_EXCEPTION = "QFirstTokenException";
    static final private String LOGICAL_OPERATOR_OPERATOR_EXCEPTION = "QLogicalOperatorOperatorException";
    static final private String LEFT_PARENTHESIS_EXCEPTION = "QLeftParenthesisException";
    static final private String NOT_OPERATOR_EXCEPTION = "QNotOperatorException";
    static final private String LEFT_RIGHT_EXCEPTION = "QLeftRightException";
    static final private String RIGHT_PARENTHESIS_EXCEPTION = "QRightParenthesisException";
    static final private String FIELD_TOKEN_EXCEPTION = "QFieldTokenException";
    static final private String VALUE_TOKEN_EXCEPTION = "QValueTokenException";
    static final private String LAST_TOKEN_EXCEPTION = "QLastTokenException";
    static final private String IS_NULL_EXCEPTION = "QIsNullException";
    /**
     * Shared default pre-parser used by the one-argument preparse, and therefore by parse.
     */
    private static BasePreParser preParser = new BasePreParser();
    private static DateFormat[] dateFormats;
    /**
     * The patterns run from most to least precise because parseDate stops at the first pattern
     * that parses, and DateFormat.parse need not consume the whole text; with "yyyy-MM-dd" first,
     * "2001-02-03 04:05" would lose its time. encodeDate depends on the seconds pattern sitting at
     * index 1.
     */
    private static String[] datePatterns = {"yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH", "yyyy-MM-dd"};


    /**
     * Compiles an expression tree for an SQL Where clause and field definitions into a WhereClauseExaminer.
     * <p>
     * @param expr_tree an expression tree
     * @param fields the set of fields used in the expression
     * @return a WhereClauseExaminer
     * @throws QCompileException QCompileExceptions
     */
    public static WhereClauseExaminer compile(QTreeNode expr_tree, Fields fields) throws QCompileException {
        // A null tree, which parse returns for null text, yields a TrueNode. Otherwise only child
        // 0 is compiled, because buildExpressionTree keeps the whole expression as the single
        // child of its "Expression Tree" root.
        if ( null == expr_tree ) {
            return new TrueNode();
        } else {
            return compileNode( (QTreeNode) expr_tree.getChildAt(0), fields );
        } 
    }

    /**
     * Recursive dispatch on node type. Types 1, 2 and 3 become FieldCondition leaves; and/or, not
     * and completed parenthesis pairs become container nodes whose children are compiled in order.
     * Any other type, such as an unclosed "(" (13), a bare field (7) or a value (9), raises an
     * error, and because throwCompileError always throws, qnode is never null in the loop below.
     */
    private static WhereClauseNode compileNode(QTreeNode node, Fields fields) throws QCompileException {
        WhereClauseNode qnode = null;
        switch ( node.getNodeType() ) {
            case 1:
            case 2:
            case 3:
                return compileOperatorNode(node, fields);
            case 4:
                qnode = WhereClauseNode.getPrototype( (String) node.getUserObject());
                break;
            case 5:
                qnode = new NotNode();
                break;
            case 11:
                qnode = new GroupNode();
                break;
            default:
                throwCompileError(UNKNOWN_OPERATOR_EXCEPTION);
        } 
        for ( int i = 0; i < node.getChildCount(); i++ ) {
            qnode.add( compileNode( (QTreeNode) node.getChildAt(i), fields ) );
        } 
        return qnode;
    }

    /**
     * Builds one leaf. Child 0 must be a field node and child 1 a value node. Before any value is
     * read, the field type is checked against the condition: comparisons need a comparable field,
     * contains and like need a string field, and in needs a string or integer field.
     */
    private final static WhereClauseNode compileOperatorNode(QTreeNode node, Fields fields) throws QCompileException {
        QueryCondition condition = QueryCondition.lookup( (String) node.getUserObject() );
        Field field = resolveField( (QTreeNode) node.getChildAt(0), fields );
        if ( condition instanceof ComparisonCondition ) {
            if ( false == field.isComparable() ) {
                throwCompileError(INVALID_OPERATOR_EXCEPTION);
            } 
        } else if ( ( condition instanceof ContainsCondition ) || ( condition instanceof LikeCondition ) ) {
            if ( false == field.isString() ) {
                throwCompileError(INVALID_OPERATOR_EXCEPTION);
            } 
        } else if ( condition instanceof InCondition && !field.isString() && !field.isInteger() ) {
            throwCompileError(INVALID_OPERATOR_EXCEPTION);
        } 
        // The value is read in one of three ways depending on the condition.
        QTreeNode valuenode = (QTreeNode) node.getChildAt(1);
        if ( condition instanceof InCondition ) {
            // For in, the value text is a comma list such as "'a' , 'b' ". Each item is parsed
            // through the field, and for string fields each item's outer quotes are removed
            // afterwards.
            Object[] values = parseValueList(valuenode, field);
            if ( field.isString() ) {
                for ( int i = 0; i < values.length; i++ ) {
                    values[i] = stripQuotes((String)values[i]);
                }
            }
            ((InCondition)condition).setValues(values);
        } else if(condition instanceof IsNullCondition) {
                // For is, the value is the bare token the parser kept: "null" for "is null", or
                // "not" for "is not null". It is not parsed through the field.
                condition.setValue((Object) stripQuotes((String)valuenode.getUserObject()));
        }
        else {
            // A string value keeps its quotes while it still holds the SQ_VARIABLE marker, so
            // "'[%var%]'" stays quoted for later substitution; any other string value such as
            // "'abc'" becomes "abc".
            Object value = parseValueNode(valuenode, field);
            if ( ( field.isString() ) && ( value.toString().indexOf(SQ_VARIABLE) < 0 ) ) {
                value = stripQuotes((String) value);
            } 
            condition.setValue(value);
        } 
        return new FieldCondition(field, condition);
    }

    /**
     * Removes an outer pair of quotes.
     */

    public final static String stripQuotes(String value) {
        // Only a matching leading and trailing quote is removed: "'abc'" gives "abc" and "''"
        // gives "". A lone "'" is returned unchanged because of the length check, and doubled
        // quotes inside the text are left alone.
        if ( ( value.length() >= 2 ) && ( value.startsWith(QUOTE) ) && ( value.endsWith(QUOTE) ) ) {
            return value.substring(1, value.length() - 1);
        } else {
            return value;
        } 
    }

    /**
     * Exact lookup through Fields.findField comes first, then a qualified-name suffix match. A
     * missing or non-field node fails before its user object is read, because the throw helpers
     * never return.
     */
    private final static Field resolveField(QTreeNode node, Fields fields) throws QCompileException {
        if ( null == node || node.getNodeType() != 7 ) {
            throwCompileError(INAPPROPRIATE_VALUE_EXCEPTION);
        } 
        String fieldName = (String) node.getUserObject();
        int index = fields.findField(fieldName);
        if ( index < 0 ) {
            index = findFieldIndexBySuffix(fieldName, fields);
            if ( index < 0 ) {
                throwCompileErrorAt(FIELD_NOT_FOUND_EXCEPTION, fieldName);
            } 
        } 
        return fields.getField(index);
    }

    /**
     * Case-insensitive match on "." plus the name, so "pop" finds "CITIES.POP" but not
     * "POPULATION" or "XPOP". The loop stops at the first match, so the lowest index wins when
     * several tables share a column name.
     */
    private final static int findFieldIndexBySuffix(String suffix, Fields fields) {
        int index = -1;
        int limit = fields.getNumFields();
        String compare = (new StringBuffer(".")).append(suffix.toUpperCase()).toString();
        for ( int i = 0; i < limit && index < 0; i++ ) {
            if ( fields.getField(i).getName().toUpperCase().endsWith(compare) ) {
                index = i;
            } 
        } 
        return index;
    }

    /**
     * Any exception from parsing becomes a QCompileException that quotes the raw value text. The
     * throw helper always throws, so the trailing return null is never reached.
     */
    private final static Object parseValueNode(QTreeNode node, Field field) throws QCompileException {
        if ( null == node || node.getNodeType() != 9 ) {
            throwCompileError(INAPPROPRIATE_VALUE_EXCEPTION);
        } 
        try {
            return parseValueText( (String) node.getUserObject(), field );
        } catch (Exception e) {
            throwCompileErrorAt(INVALID_VALUE_EXCEPTION, (String) node.getUserObject());
        } 
        return null;
    }

    /**
     * Text is trimmed first. Text holding a [% ... %] marker is returned unparsed for later
     * substitution. Date text loses its quotes before parsing, so "'2001-02-03'" reaches the field
     * as 2001-02-03. Other text, quotes included, is parsed with the default locale.
     */
    private final static Object parseValueText(String text, Field field) throws Exception {
        Object value = text.trim();
        if ( true != containsVariableMarker( (String) value ) ) {
            if ( field.isDate() ) {
                value = stripQuotes((String)value);
            } 
            value = field.parseNoDefault( (String) value, Locale.getDefault() );
        } 
        return value;
    }

    /**
     * True only when a "%]" occurs at or after a "[%": "a [%x%] b" is true and "%] [%" is false.
     */
    final static boolean containsVariableMarker(String value) {
        boolean retval = false;
        int openDelim = value.indexOf("[%");
        if ( openDelim >= 0 ) {
            int closeDelim = value.indexOf("%]", openDelim);
            retval = closeDelim >= 0;
        } 
        return retval;
    }

    /**
     * The list text is split with the same quote-aware tokenizer, using "," as the separator, so a
     * comma inside a quoted item does not split it. When an item fails, value still holds that
     * item, so the error names it.
     */
    private final static Object[] parseValueList(QTreeNode node, Field field) throws QCompileException {
        if ( null == node || node.getNodeType() != 9 ) {
            throwCompileError(INAPPROPRIATE_VALUE_EXCEPTION);
        } 
        LinkedList tokens = tokenize( (String) node.getUserObject(), "," );
        Object[] objvalues = new Object[tokens.size()];
        String value = "";
        try {
            for ( int i = 0; i < tokens.size(); i++ ) {
                value = (String) tokens.get(i);
                objvalues[i] = parseValueText(value, field);
            } 
        } catch (Exception e) {
            throwCompileErrorAt(INVALID_VALUE_EXCEPTION, value);
        } 
        return objvalues;
    }

    public static String preparse(String s) throws java.text.ParseException {
        // Uses the shared BasePreParser.
        return preparse(s, preParser);
    }


    /**
     * Returns the string that results from running PreParser
     * <p>
     * @param s the expression to parse
     * @param parser the pre-parser to use
     * @see PreParser
     */

    public static String preparse(String s, PreParser parser) throws java.text.ParseException {
        // Scans left to right for "{...}" groups. A group whose content is a label followed by a
        // single-quoted parameter is replaced by the parser's substitution, and scanning resumes
        // after the "}". Otherwise the "{" is copied literally and scanning resumes just after it,
        // so a nested group can still expand: "{x {d 'a'}}" becomes "{x " plus the substitution
        // for ("d", "a"), then "}". An unclosed "{" and the rest of the text are copied unchanged.
        String parsed = "";
        String left = s;
        while ( true ) {
            int index = left.indexOf('{');
            if ( index < 0 ) {
                parsed += left;
                break;
            } 
            int endIndex = left.indexOf('}', index);
            if ( endIndex < 0 ) {
                parsed += left;
                break;
            } 
            String substi = left.substring(index + 1, endIndex);
            String subst = expandPlaceholder(parser, substi);
            if ( subst == null ) {
                parsed += left.substring(0, index + 1);
                left = left.substring(index + 1);
            } else {
                parsed += left.substring(0, index);
                parsed += subst;
                left = left.substring(endIndex + 1);
            } 
        } 
        return parsed;
    }

    /**
     * Returns null, meaning "leave this group alone", when the trimmed content is blank, when the
     * text after the first word is not wholly quoted, or when the parser itself returns null.
     */
    private final static String expandPlaceholder(PreParser parser, String s) throws java.text.ParseException {
        String expanded = null;
        String test = s.trim();
        String label = firstToken(test);
        if ( label != null ) {
            String param = extractQuotedValue(label, test);
            if ( param != null ) {
                expanded = parser.substitute(label, param);
            } 
        } 
        return expanded;
    }

    /**
     * The first whitespace-delimited word, or null for blank content.
     */
    private final static String firstToken(String s) {
        StringTokenizer tok = new StringTokenizer(s);
        String t = null;
        if ( tok.hasMoreTokens() ) {
            t = tok.nextToken();
        } 
        return t;
    }

    /**
     * The text after the label, once trimmed, must start and end with a single quote; "d
     * '2001-01-01'" gives 2001-01-01, and "d 2001" gives null.
     */
    private final static String extractQuotedValue(String label, String s) {
        String param = null;
        String rest = s.substring(label.length()).trim();
        String quote = "'";
        if ( rest.startsWith(quote) && rest.endsWith(quote) ) {
            param = rest.substring(1, rest.length() - 1);
        } 
        return param;
    }


    /**
     * Parses a text expression to create and return an expression tree.
     * <p>
     * @param expr the expression to parse
     * @return an expression tree
     * @throws QSyntaxException QSyntaxException
     * @see PreParser
     */
    public static QTreeNode parse(String expr) throws QSyntaxException {
        // Null text gives a null tree, which compile treats as always true. Any pre-parse failure
        // is rethrown as a QSyntaxException carrying the original exception's text.
        if ( null == expr ) {
            return null;
        } 
        String expr_p = null;
        try {
            expr_p = preparse(expr);
        } catch (Exception e) {
            throw new QSyntaxException( e.toString() );
        } 
        return buildExpressionTree(expr_p);
    }

    /**
     * A one-pass state machine. Each token is classified by the type of the token before it, and
     * `node` tracks the current attachment point. Comparison and logical operators are lifted
     * above what came before them, and "(" stays type 13 until a ")" turns it into an 11 pair. For
     * "A = 1 and B = 2 or C = 3" the result is or(and(A = 1, B = 2), C = 3).
     */
    private static QTreeNode buildExpressionTree(String expr) throws QSyntaxException {
        QTreeNode expr_tree = null;
        LinkedList tokens = tokenize(expr, SPACE);
        // tokenize returns null for unbalanced quotes or parentheses, so those cases are reported
        // here as insufficient input, as is anything shorter than field, operator, value.
        if ( ( null == tokens ) || ( tokens.size() <= 2 ) ) {
            throwSyntaxError(INSUFFICIENT_EXCEPTION);
        } 
        LinkedList nodes = new LinkedList();
        for ( int i = 0; i < tokens.size(); i++ ) {
            nodes.add(new QTreeNode((String) tokens.get(i)));
        } 
        String nextToken = null;
        String prevToken = null;
        String token = null;
        String sbToken = null;
        StringBuffer sb = null;
        QTreeNode nextNode = null;
        QTreeNode prevNode = null;
        QTreeNode node = null;
        expr_tree = new QTreeNode("Expression Tree");
        QTreeNode rootnode = (QTreeNode) nodes.get(0);
        String rootToken = (String) tokens.get(0);
        // The first token may be "(", "not" or a field, but never an operator.
        if ( comparisonOperators.containsKey(rootToken) || logicalOperators.containsKey(rootToken.toLowerCase()) ) {
            throwSyntaxError(FIRST_TOKEN_EXCEPTION);
        } else if ( rootToken.toLowerCase().equals("(") ) {
            rootnode.setNodeType(13);
        } else if ( rootToken.toLowerCase().equals(NOT_OP) ) {
            rootnode.setNodeType(5);
        } else {
            rootnode.setNodeType(7);
        } 
        expr_tree.add(rootnode);
        node = rootnode;
        for ( int i = 1; i < nodes.size(); i++ ) {
            prevToken = (String) tokens.get(i - 1);
            token = (String) tokens.get(i);
            sbToken = ( new StringBuffer()).append(prevToken).append(SPACE).append(token).toString();
            prevNode = (QTreeNode) nodes.get(i - 1);
            nextNode = (QTreeNode) nodes.get(i);
            if ( i + 1 < nodes.size() ) {
                nextToken = (String) tokens.get(i + 1);
            } else {
                nextToken = null;
            } 
            // After a comparison operator, the token is its value (9) and becomes the operator's
            // second child; node stays on the operator.
            if ( prevNode.getNodeType() == 1 ) {
                if ( comparisonOperators.containsKey(token) ) {
                    throwSyntaxErrorAt(OPERATOR_OPERATOR_EXCEPTION, sbToken);
                } 
                nextNode = (QTreeNode) nodes.get(i);
                nextNode.setNodeType(9);
                node.add(nextNode);
                continue;
            }
            // "is" accepts only "null", or "not null". In the second case the "null" token is
            // removed from both lists, so the "not" token becomes the value and the lists stay
            // aligned for the index i.
            if ( prevNode.getNodeType() == 2 ) {
                if ( false == token.toLowerCase().equals(NULL_VALUE) ) {
                    if ( false == token.toLowerCase().equals(NOT_OP) || nextToken == null || false == nextToken.toLowerCase().equals(NULL_VALUE) ) {
                        throwSyntaxErrorAt(IS_NULL_EXCEPTION, sbToken);
                    } 
                    nodes.remove(i+1);
                    tokens.remove(i+1);
                }
                nextNode = (QTreeNode) nodes.get(i);
                nextNode.setNodeType(9);
                node.add(nextNode);
                continue;
            }
            // "in" must be followed by "(". Tokens up to the matching ")" are joined with spaces
            // into one value; for "F in ( 'a' , 'b' )" that is "'a' , 'b' ". Each step removes the
            // token before i and decrements i, so i keeps pointing at the newest token while the
            // list shrinks. This "(" is never counted as a group.
            if ( prevNode.getNodeType() == 3 ) {
                if ( !token.trim().equals("(") ) {
                    throwSyntaxErrorAt(OPERATOR_OPERATOR_EXCEPTION, sbToken);
                } 
                sb = new StringBuffer();
                while ( true ) {
                    if ( token.trim().equals(")") ) {
                        break;
                    } 
                    i++;
                    prevToken = (String) tokens.get(i - 1);
                    token = (String) tokens.get(i);
                    if ( false == token.equals(")") ) {
                        sb.append(token).append(SPACE);
                    } 
                    nodes.remove(i - 1);
                    tokens.remove(i - 1);
                    i--;
                } 
                // the closing parenthesis is replaced by the collected value list
                nodes.remove(i);
                tokens.remove(i);
                nextNode = new QTreeNode(sb.toString());
                nextNode.setNodeType(9);
                node.add(nextNode);
                nodes.add(i, nextNode);
                tokens.add(i, sb.toString());
                continue;
            }
            // After and/or, the token opens a group, starts a not, or names a field, and it
            // becomes the logical node's child and the new attachment point.
            if ( prevNode.getNodeType() == 4 ) {
                if ( comparisonOperators.containsKey(token) || token.equals(")") ) {
                    throwSyntaxErrorAt(LOGICAL_OPERATOR_OPERATOR_EXCEPTION, sbToken);
                } else if ( token.equals("(") ) {
                    nextNode.setNodeType(13);
                } else if ( token.toLowerCase().equals(NOT_OP) ) {
                    nextNode.setNodeType(5);
                } else { 
                    nextNode.setNodeType(7);
                } 
                node.add(nextNode);
                node = nextNode;
                continue;
            }
            // After "(", a "not" must be followed by something other than an operator, so "( not
            // )" and "( not = ..." are rejected here.
            if ( prevNode.getNodeType() == 13 ) {
                if ( comparisonOperators.containsKey(token) || token.equals(")") ) {
                    throwSyntaxErrorAt(LEFT_PARENTHESIS_EXCEPTION, sbToken);
                } else if ( token.toLowerCase().equals(NOT_OP) ) {
                    if ( ( null == nextToken ) || ( comparisonOperators.containsKey(nextToken.toLowerCase()) || logicalOperators.containsKey(nextToken.toLowerCase()) ) ) {
                        throwSyntaxErrorAt(NOT_OPERATOR_EXCEPTION, sbToken);
                    } 
                    nextNode.setNodeType(5);
                } else if ( token.equals("(") ) {
                    nextNode.setNodeType(13);
                } else { 
                    nextNode.setNodeType(7);
                } 
                node.add(nextNode);
                node = nextNode;
                continue;
            }
            // After ")", an and/or is lifted exactly as after a value. A further ")" walks up from
            // the group's parent to the nearest still-open "(" (type 13), skipping pairs already
            // closed (type 11). The ")" node itself never enters the tree.
            if ( prevNode.getNodeType() == 15 ) {
                if ( logicalOperators.containsKey(token.toLowerCase()) && ( false == token.toLowerCase().equals(NOT_OP) ) ) {
                    nextNode.setNodeType(4);
                    // If the condition already sits under an "and", the new operator wraps that
                    // whole and node, so "and" groups tighter than a following "or". A run of
                    // "or"s nests to the right instead: "A or B or C" gives or(A, or(B, C)).
                    QTreeNode parent = (QTreeNode) node.getParent();
                    if ( ( parent.getNodeType() == 4 ) && ( ( (String) parent.getUserObject()).toLowerCase().equals(AND_OP) ) ) {
                        node = parent;
                    } 
                    parent = (QTreeNode) node.getParent();
                    parent.add(nextNode);
                    node.removeFromParent();
                    nextNode.add(node);
                    node = nextNode;
                } else if ( token.toLowerCase().equals(")") ) {
                    nextNode.setNodeType(15);
                    QTreeNode parent = (QTreeNode) node.getParent();
                    while ( true ) {
                        if ( parent == null ) {
                            break;
                        } 
                        if ( parent.getNodeType() == 13 ) {
                            parent.setNodeType(11);
                            parent.setUserObject("()");
                            break;
                        } 
                        parent = (QTreeNode) parent.getParent();
                    } 
                    if ( null == parent ) {
                        throwSyntaxErrorAt(LEFT_RIGHT_EXCEPTION, sbToken);
                    } 
                    node = parent;
                } else { 
                    throwSyntaxErrorAt(RIGHT_PARENTHESIS_EXCEPTION, sbToken);
                } 
                continue;
            }
            // After "not", only a group or a field may follow; the not node then parents it.
            if ( prevNode.getNodeType() == 5 ) {
                if ( comparisonOperators.containsKey(token) || logicalOperators.containsKey(token.toLowerCase()) ) {
                    throwSyntaxErrorAt(NOT_OPERATOR_EXCEPTION, sbToken);
                } else if ( token.toLowerCase().equals("(") ) {
                    nextNode.setNodeType(13);
                } else { 
                    nextNode.setNodeType(7);
                } 
                node.add(nextNode);
                node = nextNode;
                continue;
            }
            // After a field, the token must be a comparison operator, looked up in lowercase so
            // "LIKE" is accepted. The operator takes the field's place under its parent and adopts
            // the field as child 0, the position compileOperatorNode reads.
            if ( prevNode.getNodeType() == 7 ) {
                if ( !comparisonOperators.containsKey(token.toLowerCase()) ) {
                    throwSyntaxErrorAt(FIELD_TOKEN_EXCEPTION, sbToken);
                } 
                if ( token.toLowerCase().equals(IN_OP) ) {
                    nextNode.setNodeType(3);
                }else if ( token.toLowerCase().equals(IS_OP) ) {
                    nextNode.setNodeType(2);
                } else { 
                    nextNode.setNodeType(1);
                } 
                QTreeNode parent = (QTreeNode) node.getParent();
                parent.add(nextNode);
                node.removeFromParent();
                nextNode.add(node);
                node = nextNode;
                continue;
            }
            // After a value, only ")" or and/or may follow. Both are handled as in the ")" branch
            // above, with node being the comparison that owns the value.
            if ( prevNode.getNodeType() == 9 ) {
                if ( token.toLowerCase().equals(")") ) {
                    nextNode.setNodeType(15);
                    QTreeNode parent = (QTreeNode) node.getParent();
                    while ( true ) {
                        if ( parent == null ) {
                            break;
                        } 
                        if ( parent.getNodeType() == 13 ) {
                            parent.setNodeType(11);
                            parent.setUserObject("()");
                            break;
                        } 
                        parent = (QTreeNode) parent.getParent();
                    } 
                    if ( null == parent ) {
                        throwSyntaxErrorAt(LEFT_RIGHT_EXCEPTION, sbToken);
                    } 
                    node = parent;
                } else if ( logicalOperators.containsKey(token.toLowerCase()) && ( false == token.toLowerCase().equals(NOT_OP) ) ) {
                    nextNode.setNodeType(4);
                    QTreeNode parent = (QTreeNode) node.getParent();
                    if ( ( parent.getNodeType() == 4 ) && ( ( (String) parent.getUserObject()).toLowerCase().equals(AND_OP) ) ) {
                        node = parent;
                    } 
                    parent = (QTreeNode) node.getParent();
                    parent.add(nextNode);
                    node.removeFromParent();
                    nextNode.add(node);
                    node = nextNode;
                } else { 
                    throwSyntaxErrorAt(VALUE_TOKEN_EXCEPTION, sbToken);
                } 
                continue;
            }
        } 
        // The expression must end in a value or ")", so trailing text such as "A = 1 and" is
        // rejected.
        prevNode = (QTreeNode) nodes.get(nodes.size() - 1);
        if ( prevNode.getNodeType() != 15 && prevNode.getNodeType() != 9) {
            throwSyntaxError(LAST_TOKEN_EXCEPTION);
        } 
        nodes.clear();
        return expr_tree;
    }

    /**
     * The four throw helpers always throw, formatting the message from a resource key and, in the
     * At variants, the offending text; callers depend on them never returning.
     */
    final private static void throwSyntaxError(String key) throws QSyntaxException {
        throw new QSyntaxException(Resource.formatMessage0(key));
    }

    final private static void throwSyntaxErrorAt(String key, String snippet) throws QSyntaxException {
        throw new QSyntaxException(Resource.formatMessage1(key, snippet));
    }

    final private static void throwCompileError(String key) throws QCompileException {
        throw new QCompileException(Resource.formatMessage0(key));
    }

    final private static void throwCompileErrorAt(String key, String snippet) throws QCompileException {
        throw new QCompileException(Resource.formatMessage1(key, snippet));
    }

    /**   
     * Tokenizes sql query clause.
     * <p>
     * @param sSql    sql query text
     * @param sSeparator    delimiter
     * @return          list of tokens
     */

    static private LinkedList tokenize(String sSql, String sSeparator) {
        // The separator is added at both ends so the first and last tokens are delimited like the
        // others.
        LinkedList tokens = new LinkedList();
        StringBuffer sb = new StringBuffer(sSql);
        sb.append(sSeparator);
        sb.insert(0, sSeparator);
        // Placeholders for quotes inside literals. Each name is lengthened with "_" until it no
        // longer occurs in the input, so restoring them cannot touch user text.
        StringBuffer doubleSingleQuoteBefore = new StringBuffer("_twoSingleQuotes_");
        while ( true ) { 
            if( sSql.lastIndexOf(doubleSingleQuoteBefore.toString()) > -1 ){ 
            doubleSingleQuoteBefore.append("_"); 
            }
            else 
            { 
                break; 
            }
        }    
        StringBuffer singleQuoteAfter = new StringBuffer("_singleQuote_");
        while ( true ) { 
            if( sSql.lastIndexOf(singleQuoteAfter.toString()) > -1 ){ singleQuoteAfter.append("_"); 
            }
            else { break; 
            }
        } 
        for ( int i = 0; i < sb.length(); i++ ) {
            // Parentheses and "=" are isolated by separators on both sides; i moves past the
            // inserted separator so the same character is not handled again.
            if ( sb.substring(i, i+1).equals("(") || sb.substring(i, i+1).equals(")") || sb.substring(i, i+1).equals(EQUAL_OP) ) { 
                sb.insert(i, sSeparator);
                sb.insert(i+2, sSeparator);
                i++;
            } else if ( sb.substring(i, i+1).equals(GREATER_OP) ) { 
                // ">=" is kept as one token, and jumping i by 2 skips its "=" so the "=" branch
                // does not split it off again.
                if ( i < sb.length()-2 && ( sb.substring(i+1, i+2).equals(EQUAL_OP) ) ) { 
                    sb.insert( i, sSeparator);
                    sb.insert( i+3, sSeparator);
                    i = i+2;
                } else { 
                    sb.insert( i, sSeparator);
                    sb.insert( i+2, sSeparator);
                    i++;
                } 
            } else if ( sb.substring(i, i+1).equals(LESS_OP) ) { 
                // "<=" and "<>" are kept as single tokens in the same way.
                if ( i < sb.length()-2 && ( sb.substring(i+1, i+2).equals(EQUAL_OP) || sb.substring(i+1, i+2).equals(GREATER_OP) ) ) { 
                    sb.insert( i, sSeparator);
                    sb.insert( i+3, sSeparator);
                    i = i+2;
                } else { 
                    sb.insert( i, sSeparator);
                    sb.insert( i+2, sSeparator);
                    i++;
                } 
            } else if ( sb.substring(i, i+1).equals("'") ) { 
                sb.insert( i, sSeparator);
                i++;
                boolean startQuoteFound = true;
                if ( i+1 < sb.length() && sb.substring(i, i+2).equals("''") ) { 
                    if ( i+2 < sb.length() && sb.substring(i, i+3).equals("'''") ) { 
                        sb.replace( i+1, i+3, singleQuoteAfter.toString() );
                        i = i+3;
                    } else { 
                        sb.replace( i, i+2, doubleSingleQuoteBefore.toString() );
                        i++;
                        startQuoteFound = false;
                    } 
                } 
                if ( startQuoteFound ) { 
                    i++;
                    // Scans to the closing quote. Each inner "''" becomes the one-quote
                    // placeholder, so 'O''Brien' yields the single token 'O'Brien'. A separator
                    // goes right after the closing quote, or at the end of the text if none is
                    // found.
                    while ( true ) {
                        if ( i < sb.length() && startQuoteFound ) { 
                            if (sb.substring(i, i+1).equals("'")) { 
                                if ( i+1 < sb.length() && sb.substring(i, i+2).equals("''") ) { 
                                    sb.replace( i, i+2, singleQuoteAfter.toString() );
                                } else { 
                                    startQuoteFound = false;
                                } 
                            } 
                            i++;
                        } else { 
                            sb.insert( i, sSeparator);
                            break;
                        } 
                    } 
                } 
            } 
        } 
        LinkedList quotelystuff = new LinkedList();
        // Split on quotes, the text alternates outside and inside literals: " a = 'x' " gives " a
        // = ", "x", " ". An even count means a quote is unmatched, so null is returned.
        StringTokenizer st = new StringTokenizer(sb.toString(), "'");
        while ( st.hasMoreTokens() ) { 
            String quotestuff = st.nextToken();
            quotelystuff.add(quotestuff);
        } 
        if ( quotelystuff.size() % 2 == 0 ) { 
            return null;
        } 
        for ( int i = 0; i < quotelystuff.size(); i++ ) { 
            if ( i % 2 == 1 ) {  
                // Odd pieces are literal bodies and are re-wrapped in quotes as one token, spaces
                // included.
                tokens.add( "'" + (String) quotelystuff.get(i) + "'" );
                continue;
            } 
            String stuff = (String) quotelystuff.get(i);
            st = new StringTokenizer(stuff,sSeparator);
            while ( st.hasMoreTokens() ) { 
                String some = st.nextToken();
                // Blank text between a separator and a quoted literal is no token: "'a' , 'b'"
                // split on commas gives 'a' and 'b' only.
                if ( some.trim().length() == 0 ) {
                    continue;
                } 
                if ( some.equals("contains") ) { 
                    tokens.add(CONTAINS_OP);
                    continue;
                } 
                tokens.add(some);
            } 
        } 
        // Placeholders are restored, "''" for the empty literal and "'" for an escaped quote, and
        // each token is trimmed. Tokens equal to "(" and ")" are counted, and unequal counts
        // return null.
        int numParen = 0;
        int numCloseParen = 0;
        for ( int i = 0; i < tokens.size(); i++ ) { 
            sb = new StringBuffer( (String) tokens.get(i) );
            int ssqloc = sb.toString().indexOf(singleQuoteAfter.toString());
            while ( ssqloc > -1 ) {
                sb.replace( ssqloc, ssqloc+singleQuoteAfter.toString().length(), "'");
                ssqloc = sb.toString().indexOf(singleQuoteAfter.toString());
            } 
            int dsqloc = sb.toString().indexOf(doubleSingleQuoteBefore.toString());
            while ( dsqloc > -1 ) {
                sb.replace( dsqloc, dsqloc+doubleSingleQuoteBefore.toString().length(), "''");
                dsqloc = sb.toString().indexOf(doubleSingleQuoteBefore.toString());
            } 
            tokens.set(i, sb.toString().trim() );
            if ( sb.toString().trim().equals("(") ) { 
                numParen++;
            } 
            if ( sb.toString().trim().equals(")") ) { 
                numCloseParen++;
            } 
        } 
        if ( numParen != numCloseParen ) {
            return null;
        } 
        return tokens;
    }

    /**
     * Constructs a simple expression which can then be inserted in a more complex expression. The expression is composed of a field name, an operator, and a value,
     * separated by spaces.
     * <p>
     * @param fieldName the field name
     * @param operator the operator
     * @param value the value
     * @return a simple expression<P>
     */

    public static String constructSimpleExpression(String fieldName, String operator, Object value) {
        // For example ("NAME", "=", "O'Hara") gives "NAME = 'O''Hara'". Dates go through
        // quoteDate, and other values are appended through their toString.
        StringBuffer expr = new StringBuffer(fieldName);
        expr.append(SPACE);
        expr.append(operator);
        expr.append(SPACE);
        if ( value instanceof String ) {
            expr.append(encodeString( (String) value));
        }else if ( value instanceof Date ){
            expr.append(quoteDate((Date)value));
        }else {
            expr.append(value.toString());
        }
        return expr.toString();
    }

    /**
     * Returns a value encoded for insertion in an expression as a string variable, by surrounding it in single quotes and substituting string quotation marks --two single quote marks --for each single quote, such as that used to indicate feet or inches.
     * <p>
     * @param value the value to encode
     * @return the encoded value
     */

    public static String encodeString( String value ) {
        // Each single quote is doubled and the result is wrapped in quotes: 5'11 gives '5''11'.
        // The loop copies the text between quotes and emits two quotes for each one found.
        String postCorrect = value;
        int i = value.indexOf("'");
        if ( i >= 0 ) {
            // we have some quotes that need treatment
            StringBuffer sb = new StringBuffer();
            int left = 0;
            while ( true ) {
                if (  i < 0 ) {
                    sb.append(value.substring(left));
                    break;
                } 
                sb.append(value.substring( left, i) );
                sb.append("'");
                sb.append("'");
                left = i + 1;
                i = value.indexOf("'", left);
            } 
            postCorrect = sb.toString();
        } 
        StringBuffer expr = new StringBuffer();
        expr.append("'");
        expr.append(postCorrect);
        expr.append("'");
        return expr.toString();
    }

    /**
     * Parses a date represented in the ISO 8601 format.
     * <p>
     * @param datetext date represented in the ISO 8601 format
     * @return the date
     */

    public static Date parseDate(String datetext) throws ParseException {
        // Formats are tried in pattern order, all in GMT, and the first success wins. "2001-02-03
        // 04:05" fails the first two patterns and matches the third. If every pattern fails, the
        // last ParseException is rethrown.
        ParseException cause = null;
        Date d = null;
        for ( int i = 0; i < dateFormats.length; i++ ) {
            try {
                d = dateFormats[i].parse(datetext);
                break;
            } catch (ParseException pe) {
                cause = pe;
            } 
        } 
        if ( null == d ) {
            throw cause;
        } 
        // The result is a com.esri.mo.util.Date built from the parsed milliseconds.
        return new com.esri.mo.util.Date(d.getTime());
    }

    /**
     * Quotes a variable representing a date for use in a query.
     * <p>
     * @param date the date to use
     * @return the quoted date
     */

    public static String quoteDate(Date date) {
        // Wraps date.toString() in single quotes; quotes inside that text are not doubled.
        StringBuffer sb = new StringBuffer();
        sb.append('\'');
        sb.append(date.toString());
        sb.append('\'');
        return sb.toString();
    }

    /**
     * Returns a date expression encoded using JDBC escape syntax.
     * <p>
     * @param date the date to use
     * @return the formatted date expression
     * @see #encodeString
     */

    public static String encodeDate(Date date) {
        // Milliseconds are dropped, and the time is shown in GMT, so 05:05:06 in a GMT+1 zone
        // comes out as 04:05:06.
        StringBuffer buffer = new StringBuffer();
        buffer.append("{ts '");
        // Uses the seconds pattern in GMT, giving e.g. "{ts '2001-02-03 04:05:06'}", the JDBC
        // timestamp escape.
        buffer.append(dateFormats[1].format(date));
        buffer.append("'}");
        return buffer.toString();
    }

    /**
     * Checks a string for the placeholder indicating a stored query variable.
     * @param whereClause the string to check
     * @return the number of placeholders found, counting at most two
     */

    public static int checkStoredQueryVariable(String whereClause) {
        // Counts marker occurrences but stops at two: the second search starts after the end of
        // the first marker, so three markers still return 2.
        int numSubsts = 0;

        int i;
        if ( ( i = whereClause.indexOf(SQ_VARIABLE,0) ) != -1 ) {
            numSubsts++;
            if ( whereClause.indexOf(SQ_VARIABLE,i + SQ_VARIABLE.length()) != -1 ) {
                numSubsts++;
            } 
        } 
        return numSubsts;
    }

    static {
        // Every date format is set to GMT so parsing and encoding do not depend on the machine's
        // default zone.
        int len = datePatterns.length;
        dateFormats = new DateFormat[len];
        TimeZone tz = TimeZone.getTimeZone("GMT0");
        for ( int i = 0; i < len; i++ ) {
            SimpleDateFormat df = new SimpleDateFormat(datePatterns[i]);
            df.setTimeZone(tz);
            dateFormats[i] = df;
        } 
        // "in" and "is" are registered as comparison keys so that the parser accepts them after a
        // field; "not" is not a logical key, and the parser handles it separately.
        comparisonOperators = new HashMap();
        comparisonOperators.put(CONTAINS_OP, new ContainsCondition());
        comparisonOperators.put(LIKE_OP, new LikeCondition());
        comparisonOperators.put(LIKE_ALT_OP, new LkCondition());
        comparisonOperators.put(NOT_EQUAL_OP, new NotEqualsCondition());
        comparisonOperators.put(EQUAL_OP, new EqualsCondition());
        comparisonOperators.put(GREATER_OP, new GreaterThanCondition());
        comparisonOperators.put(LESS_OP, new LessThanCondition());
        comparisonOperators.put(IN_OP, new InCondition());
        comparisonOperators.put(IS_OP, new IsNullCondition());
        comparisonOperators.put(GREATER_EQUAL_OP, new GreaterOrEqualCondition());
        comparisonOperators.put(LESS_EQUAL_OP, new LessOrEqualCondition());
        logicalOperators = new HashMap();
        logicalOperators.put(AND_OP, new AndNode());
        logicalOperators.put(OR_OP, new OrNode());
    }

    /**
     * Both are compile-time constants, so they hold their values even though they are declared
     * after the static initializer.
     */
    public final static String SQ_VARIABLE = "[%var%]";
    static final private String QUOTE = "'";
}
