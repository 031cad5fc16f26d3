package com.esri.mo.cs.geod;

import com.esri.mo.cs.geom.Envelope;

/** This class is used internally by the Geodesy Object Model components. */
public class Utilities 
{
	
	/** @param name class name of a geodetic object in this package.
	 	@return a new GeodeticObject object, or null if it cannot be created */
	public static Object getObject(String name)
	{
		// The class needs an accessible no-argument constructor. An unknown name, a failed
		// construction or a class that is not a GeodeticObject all give null.
		String className = new String("com.esri.mo.cs.geod." + name);
		GeodeticObject o = null;
		
		try
		{
			o =  (GeodeticObject)Class.forName(className).newInstance();
			
		}
		catch(Exception e)
		{
			return null;
		}
		return (Object) o;
	}
	
	/**	Return the sign of a number
	@param number use number as the base for the sign
   	@return The value is 1 if the argument is positive or zero, and -1 if the argument is negative	*/
	public static double signum(double number) 
	{
		// Zero, negative zero and NaN all give 1.
		if (number < 0)  
			return -1;
		else 
			return 1;
	}
	
	/** Calculate the Longitude / Latitude in Radians from  Longitude / Latitude in Degrees Minutes and Seconds
		@param degMinSec source in DMS format
		@exception DegreesOutOfRangeException Thrown if the degrees are out of range
		@exception MinutesOutOfRangeException Thrown if the minutes are out of range
		@exception SecondsOutOfRangeException Thrown if the seconds are out of range
		@return The longitude/latitude is in radians*/
	public static double DMSToRadians(double degMinSec) throws DegreesOutOfRangeException, MinutesOutOfRangeException, SecondsOutOfRangeException
	{
		// The input packs DDD.MMSS: 12.3045 is 12°30'45", giving min = 30 and sec = 45. The sign
		// is removed first and applied to the whole result.
		double sign = 1.;
		
		if (degMinSec < 0)
		{
			sign = -1.;
			degMinSec = -degMinSec;
		}
		
		double d = Math.floor(degMinSec);
		
		if (d >= 360.0)
			throw new DegreesOutOfRangeException();
		
		// Without the tolerance, 12.30 can give (0.30 - rounding)*100 = 29.999…, which floors to
		// 29 minutes, and sec would become 100.
		double min = Math.floor((EPSILON_ANGLE + degMinSec - d) * 100.0);		// tolerance against rounding errors
		
		double sec = (degMinSec - d - min * 0.01) * 10000.0;
		
		if (min >= 60)
			throw new MinutesOutOfRangeException();
		
		if (sec >= 60) 
			throw new SecondsOutOfRangeException();
		
		return sign * Utilities.decimalDegreesToRadians(d + min / 60. + sec / 3600.);		
	}	

	/**	Calculates Longitude / Latitude in Degrees Minutes and Seconds from Longitude / Latitude in Radians
		@param radians source in radians
		@return  The longitude/latitude is in DMS format	*/
	public static double radiansToDMS(double radians)
	{
		// Packs the result as DDD.MMSS, the inverse of DMSToRadians. Seconds keep their fraction.
		double degrees = Utilities.radiansToDecimalDegrees(Math.abs(radians));		
	
		double wholedegrees = Math.floor(degrees);		// whole degree part
		
		double minutes = Math.floor((degrees - wholedegrees) * 60.0);		// whole minutes part
		
		double seconds = 3600.0 * (degrees - wholedegrees - minutes / 60.0);		// seconds part
		
		// Seconds that round to 60 carry into minutes, and 60 minutes carry into degrees. Minutes
		// are whole numbers here, so > 59.5 means 60.
		if (seconds > 59.999999999) 
		{	// round off issues
			seconds = 0;
			minutes += 1.0;
			if (minutes > 59.5)
			{
				minutes = 0;
				wholedegrees += 1;
			}
		}	
		
		return signum(radians) * (wholedegrees + (0.01)*minutes + (0.0001)*seconds);		
	}		
		
	/**	Return the Longitude / Latitude in Radians from  Longitude / Latitude in Degrees and Minutes
		@param degMin source in DM format
	    @exception DegreesOutOfRangeException  if the degrees are out of range
	    @exception MinutesOutOfRangeException  if the Minutes are out of range
	   	@return The longitude/latitude is in radians	*/
	public static double DMToRadians(double degMin) throws DegreesOutOfRangeException, MinutesOutOfRangeException
	{
		double sign = 1.;
		
		if (degMin < 0)
		{
			sign = -1.;
			degMin = -degMin;
		}
		
		double d = Math.floor(degMin);
		
		if (d >= 360.0)
			throw new DegreesOutOfRangeException();
		
		// DDD.MM packing with no flooring, so a fraction of a minute is kept: 12.305 gives 30.5
		// minutes.
		double min = ((degMin - d) * 100.0);
		
		if (min >= 60)
			throw new MinutesOutOfRangeException();
		
		
		return sign * Utilities.decimalDegreesToRadians(d + min / 60.);		
	}	
	
	/**	Return the Longitude / Latitude in Degrees and Minutes from  Longitude / Latitude in Radians
		@param radians latitude source in radians
		@return  The longitude/latitude is in Degrees and Minutes	*/
	public static double radiansToDM(double radians)
	{
		double degrees = Utilities.radiansToDecimalDegrees(Math.abs(radians));		
	
		double wholedegrees = Math.floor(degrees);		// whole degree part
		
		// Minutes are truncated, and seconds are dropped rather than rounded.
		double minutes = Math.floor((degrees - wholedegrees) * 60.0);		// whole minutes part
		
		return signum(radians) * (wholedegrees + (0.01) * minutes);		
	}		

	public static double decimalDegreesToRadians (double degrees){
		return degrees*DEGREE;
	}
	
	public static double radiansToDecimalDegrees (double radians){
		return radians/DEGREE;
	}
	
	public static double angle180 (double angle){
		// A single wrap, so the result lies in [-π, π] only for inputs within [-3π, 3π].
		if (angle > Math.PI) // 180 degrees
			angle -= TWO_PI; // 360 degrees 
		else if (angle < -Math.PI) 
			angle += TWO_PI; 
			
		return angle;		
	}

	public static double longitude180 (double longitudeDelta){
		// Like angle180, but the limit is π plus 1e-13. A delta that is π plus rounding noise is
		// kept instead of flipping to about -π.
		if (longitudeDelta > PI_PLUS_TINY) // 180 degrees
			longitudeDelta -= TWO_PI; // 360 degrees 
		else if (longitudeDelta < -PI_PLUS_TINY) 
			longitudeDelta += TWO_PI; 
			
		return longitudeDelta;		
	}

	public static boolean angleIsZero(double angle){
		return Math.abs(angle) < EPSILON_ANGLE;
	}
	
	public static boolean angleIsHalfPi(double angle){
		return angleIsZero(angle - PI_OVER_2);
	}
		
	public static double cotan(double theta){
		// Returns 0 within EPSILON_ANGLE of ±π/2, and 1e30 near zero whatever the sign of theta.
		if(angleIsZero(Math.abs(theta) - PI_OVER_2)){
			return 0;}		
		else if(angleIsZero(theta)){
			return 1e30;
		}	
		return 1/ Math.tan(theta);
	}
		
	/**Like Math.atan2, but returns plus or minus pi/2 when x is zero
	 * or negligible against y.
	 */ 
	public final static double atan2(double y, double x){
		// x counts as negligible when x²/(x²+y²) < 1e-28, that is |x| below about 1e-14·|y|. With
		// both x and y zero the result is π/2, because signum(0) is 1.
		double xx = x * x;
		
		if (x!=0 && !((xx / (xx+y*y)) < 1.0E-28)){
			return Math.atan2(y,x);
		}
		else {
			return PI_OVER_2 * signum(y);
		}
	}
	
	public static final double minimum(double a, double b) {
	return a < b ? a : b;
	}

	public static final double maximum(double a, double b) {
	return a > b ? a : b;
	}
	
	public static final int minimum(int a, int b) {
	return a < b ? a : b;
	}

	public static final int maximum(int a, int b) {
	return a > b ? a : b;
	}
	
	public static final double sinh(double x){
		// exp overflows beyond about |x| = 709.8. sinh and cosh then return infinities and tanh
		// returns NaN.
		double y = Math.exp(x);
		return .5 * (y - 1 / y);
	}
	
	public static final double cosh(double x){
		double y = Math.exp(x);
		return .5 * (y + 1 / y);
	}
	
	public static final double tanh(double x){
		return sinh(x) / cosh(x);
	}
	
	public static final void validateLatitude(double latitude) throws LatitudeOutOfRangeException {
		// The limit is π/2 plus about 1e-13, so a pole latitude carrying rounding noise passes.
		if ((Math.abs(latitude)>1.5707963267949965)) {
			throw new LatitudeOutOfRangeException();}
	}

	public static final void validateLongitude(double longitude) throws LongitudeOutOfRangeException {
		if ((Math.abs(longitude)>Utilities.PI_PLUS_TINY)) {
			throw new LongitudeOutOfRangeException();}		
	}

	/**
	 * One arc-second in radians, π/(180·3600).
	 */
	public static final double SECONDS_TO_RADIANS = 4.84813681109536E-6;
	public static final double EPSILON_ANGLE = 1.0e-13;
	
	public static final double TWO_PI = 6.283185307179586;
	public static final double PI_OVER_180 = 0.017453292519943295;
	public static final double DEGREE = PI_OVER_180;
	public static final double PI_OVER_2 = Math.PI /2.0;
	public static final double PI_OVER_4 = Math.PI/4.0;
	public static final double PI_OVER_3 = Math.PI/3.0;
	
	//Constants for testing range of latitude and longitude
	public static final double PI_PLUS_TINY = 3.141592653589893;

	public static final Envelope clipToHorizon(Envelope envelope, ReferencedCoordinateSystem query_srs)
	{
		// Clips each horizon piece from the whole-world range in WGS84 radians, transforms it into
		// query_srs and clips it to envelope. Pieces that come out null are skipped. The result is
		// null when none survive.
		ReferencedCoordinateTransformation transformer = new ReferencedCoordinateTransformation(ReferencedCoordinateSystemImpl.WGS84_IN_RADIANS, query_srs);
		Envelope radiansEnvelope = new Envelope(-Math.PI, -PI_OVER_2, TWO_PI, Math.PI);
		Envelope env = null;
		Horizon horizon = query_srs.getHorizon();
		for (int i=0;i<horizon.size();i++) {
			Envelope horizon_env = (Envelope)horizon.clip((Envelope)radiansEnvelope.clone(),i);
			if (horizon_env == null)
				continue;
			if (env==null) {
		 		env = (Envelope) transformer.transform(horizon_env);
		 		if (env == null)
		 			continue;
		 		env = (Envelope) env.clip(envelope); 					
				if (ValidationException.traceFlag==0)
					continue;
			}
		
			Envelope tmp = (Envelope) transformer.transform(horizon_env);
			if (tmp != null) {
				tmp = (Envelope) tmp.clip(envelope);
				if (tmp != null)
					env.combineWith(tmp);
			}
		}
		transformer.dispose();
		return env;
	}
}
