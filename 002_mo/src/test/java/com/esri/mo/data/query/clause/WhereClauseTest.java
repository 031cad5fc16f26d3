/*
 * Parses where-clause text, compiles it against four typed fields and tests it on four rows,
 * comparing the names of the rows it selects and the clause as the compiled examiner writes it
 * back. The shared FIELDS and ROWS are built once in the static block and only read by the tests.
 * Bad text must fail at parse time with QSyntaxException, while text that parses but does not fit
 * the field types must fail at compile time with QCompileException.
 */
package com.esri.mo.data.query.clause;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.sql.Types;
import java.util.Date;
import java.util.Locale;

import com.esri.mo.data.feat.BaseField;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.BaseRow;

import org.junit.Test;

/**
 * Where clauses parsed, compiled against fields, tested on rows and written back as text:
 * every operator, and/or precedence, not, groups, quotes, value lists, dates, and the errors.
 */
public class WhereClauseTest {

    /**
     * NAME is index 0, which run() appends for each selected row; POP, AREA and DAY follow.
     */
    static final BaseFields FIELDS = new BaseFields();
    static final BaseRow[] ROWS;
    static {
        FIELDS.addField(new BaseField("NAME", Types.VARCHAR, 20, 0));
        FIELDS.addField(new BaseField("POP", Types.INTEGER, 9, 0));
        FIELDS.addField(new BaseField("AREA", Types.DOUBLE, 12, 3));
        FIELDS.addField(new BaseField("DAY", Types.DATE, 8, 0));
        // Dates are day counts times the milliseconds in a day: day 1000 is 1972-09-27, so only
        // Bern matches the equality on that day, and days 1000 and 1500 fall before 1975 while
        // 2000 and 3000 do not.
        Object[][] values = {
            {"Bern", new Integer(130000), new Double(51.6), new Date(1000L * 86400000L)},
            {"O'Neil", new Integer(5), new Double(0.5), new Date(2000L * 86400000L)},
            {"Basel", new Integer(170000), null, new Date(1500L * 86400000L)},
            {"Zürich", new Integer(400000), new Double(87.9), new Date(3000L * 86400000L)},
        };
        ROWS = new BaseRow[values.length];
        for (int i = 0; i < values.length; i++) {
            ROWS[i] = new BaseRow();
            ROWS[i].setFields(FIELDS);
            ROWS[i].setValues(values[i]);
        }
    }

    /** The names of the rows the clause selects, then " | " and the clause as compiled. */
    static String run(String clause) throws QBException {
        // Parse errors surface from parse and type errors from compile, which lets errors() tell
        // the two exception kinds apart.
        WhereClauseExaminer examiner = QueryEnvironment.compile(QueryEnvironment.parse(clause), FIELDS);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < ROWS.length; i++) {
            if (examiner.test(ROWS[i])) sb.append(ROWS[i].getValue(0)).append(' ');
        }
        return sb.append("| ").append(examiner.getWhereClause(Locale.US, false)).toString();
    }

    @Test
    public void operators() throws Exception {
        // The written clause is normalised: "POP<10" comes back as "POP < 10", and upper-case
        // keywords come back in lower case.
        assertEquals("Basel Zürich | POP > 150000", run("POP > 150000"));
        assertEquals("Basel Zürich | POP >= 170000", run("POP >= 170000"));
        assertEquals("O'Neil | POP < 10", run("POP<10"));
        assertEquals("O'Neil | POP <= 5", run("POP <= 5"));
        assertEquals("Bern Basel Zürich | POP <> 5", run("POP <> 5"));
        // Plain string order: "Bern" and "Basel" sort before "C", "O'Neil" and "Zürich" after it.
        assertEquals("O'Neil Zürich | NAME > 'C'", run("NAME > 'C'"));
        // A doubled quote stands for one quote inside the literal and is written back doubled.
        assertEquals("O'Neil | NAME = 'O''Neil'", run("NAME = 'O''Neil'"));
        assertEquals("Bern Basel | NAME like 'B%'", run("NAME like 'B%'"));
        // "lk" is accepted for like, and "contains" is written back as "cn".
        assertEquals("Basel | NAME lk '_asel'", run("NAME lk '_asel'"));
        assertEquals("O'Neil Basel | NAME like '%l'", run("NAME like '%l'"));
        assertEquals("Zürich | NAME cn 'ür'", run("NAME contains 'ür'"));
        assertEquals("Bern Basel | NAME in ( 'Bern','Basel' )", run("NAME in ('Bern', 'Basel')"));
        assertEquals("Bern | NAME in ( 'New York','Bern' )", run("NAME in ('New York','Bern')"));
        assertEquals("Bern O'Neil | POP in ( 5,130000 )", run("POP in (5, 130000)"));
        assertEquals("Basel | AREA is null", run("AREA is null"));
        assertEquals("Bern O'Neil Zürich | AREA is not null", run("AREA is not null"));
        assertEquals("Basel | AREA is null", run("AREA IS NULL"));
        assertEquals("Bern O'Neil Zürich | AREA is not null", run("AREA IS NOT NULL"));
        assertEquals("Bern | DAY = {ts '1972-09-27 00:00:00'}", run("DAY = {ts '1972-09-27'}"));
        assertEquals("Bern Basel | DAY < {ts '1975-01-01 00:00:00'}", run("DAY < {ts '1975-01-01 00:00:00'}"));
    }

    @Test
    public void decimalValueKeepsItsFractionInTheClause() throws Exception {
        BaseFields fields = new BaseFields();
        fields.addField(new BaseField("PRICE", Types.DECIMAL, 10, 2));
        fields.addField(new BaseField("LOTS", Types.NUMERIC, 9, 0));
        WhereClauseExaminer examiner = QueryEnvironment.compile(QueryEnvironment.parse("PRICE > 12.75 and LOTS = 123456789"), fields);
        assertEquals("PRICE > 12.75 and LOTS = 123456789", examiner.getWhereClause(Locale.US, false));
    }

    @Test
    public void andBindsTighterThanOrAndGroupsAndNot() throws Exception {
        // With and binding tighter, O'Neil (POP 5) still fails because its name is not Basel, so
        // only the three large towns match and the written form adds parentheses.
        assertEquals("Bern Basel Zürich | POP > 100000 or ( POP < 10 and NAME = 'Basel' )",
                run("POP > 100000 or POP < 10 and NAME = 'Basel'"));
        assertEquals("Zürich | ( POP > 100000 or POP < 10 ) and NAME = 'Zürich'",
                run("(POP > 100000 or POP < 10) and NAME = 'Zürich'"));
        assertEquals("Bern | POP > 100000 and NAME = 'Bern'", run("POP>100000 AND NAME='Bern'"));
        assertEquals("O'Neil | not ( POP > 100000 )", run("not POP > 100000"));
        // Here not covers POP > 150000, keeping Bern (130000) and O'Neil (5); the outer
        // parentheses are not written back.
        assertEquals("Bern O'Neil | not ( POP > 150000 )", run("( not POP > 150000 )"));
        // "not" may open the operand after "and" or "or" as it does at the start or after "("
        assertEquals("Bern Zürich | POP > 100000 and not ( NAME = 'Basel' )", run("POP > 100000 and not NAME = 'Basel'"));
        assertEquals("O'Neil Zürich | POP < 10 or not ( NAME like 'B%' )", run("POP < 10 or NOT NAME like 'B%'"));
    }

    @Test
    public void inListFollowedByAndOrOr() throws Exception {
        // an "and"/"or" after an in-list joins the whole in-condition, it does not replace its value list
        assertEquals("Basel | NAME in ( 'Bern','Basel' ) and POP > 150000", run("NAME in ('Bern', 'Basel') and POP > 150000"));
        assertEquals("Bern O'Neil | NAME in ( 'Bern' ) or POP < 10", run("NAME in ('Bern') or POP < 10"));
    }

    @Test
    public void likePercentTakesAnyRunOfCharacters() throws Exception {
        WhereClauseExaminer examiner = QueryEnvironment.compile(QueryEnvironment.parse(
                "NAME like '%b' or NAME like 'x%y_z' or NAME lk '%_q'"), FIELDS);
        String[] names = {"abcb", "xyzyaz", "aq", "q", "abc", "xyz"};
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < names.length; i++) {
            BaseRow row = new BaseRow();
            row.setFields(FIELDS);
            // Only NAME is set; the like tests never read the other fields.
            row.setValues(new Object[] {names[i], null, null, null});
            if (examiner.test(row)) sb.append(names[i]).append(' ');
        }
        // the first "b" of "abcb" and the first "y" of "xyzyaz" are not where the match ends
        assertEquals("abcb xyzyaz aq ", sb.toString());
    }

    @Test
    public void errors() throws Exception {
        String[] syntax = {"POP >", "POP > 1 or", "POP = = 1", "( POP > 1", "POP > 1 )", "and POP > 1", "NAME = 'Bern", "AREA is 5"};
        for (int i = 0; i < syntax.length; i++) {
            try {
                run(syntax[i]);
                fail(syntax[i]);
            } catch (QSyntaxException expected) {
            }
        }
        // A string against the integer POP, an unknown field, like on an integer, and an in-list
        // on the double AREA must all parse and then fail to compile, while an in-list on the
        // integer POP works above.
        String[] compile = {"POP > 'x'", "HEIGHT > 1", "POP like '1%'", "AREA in (1, 2)"};
        for (int i = 0; i < compile.length; i++) {
            try {
                run(compile[i]);
                fail(compile[i]);
            } catch (QCompileException expected) {
            }
        }
    }
}
