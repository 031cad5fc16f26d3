package com.esri.mo.data.query.clause;

//===========================================================================

/**
 * Base class for conditions which need compare the reference value with the
 * value passed to the test method.
 */
abstract class ComparisonCondition extends QueryCondition {

	final boolean matches( Object test ) {
		// The test value must be a Comparable of a type compatible with the reference value. A
		// null test value throws.
		return compareResult( ( ( Comparable ) test ).compareTo( value ) );
	}

	/**
	 * Returns the condition result for a compareTo result. This method is
	 * expected to check only if the specified result satisfies this condition.
	 * @param compResult compareTo call result on the same types
	 * @return true if the specified result satisfies this condition
	 */
	abstract boolean compareResult( int compResult );

}// ComparisonCondition
