/*
 * Converts lengths between millimetres, metres, kilometres, inches, feet, miles and screen pixels,
 * with each enum constant naming one of these units. Each pair of units has its own static method
 * built from a few fixed factors, with inches used as the bridge between metric units and feet,
 * miles or pixels. Pixel conversions read the shared mutable DPI field each time they run. convert
 * picks the matching pair method from the two enum values.
 */
package org.rensavo.marettes.utils;

public enum Unit {MM, M, KM, IN, FT, MI, PX;
	
	private static final double DEFAULT_DPI = 96.0;
	/**
	 * One inch is exactly 25.4 mm, so every metric-to-imperial or metric-to-pixel method divides
	 * or multiplies by this factor.
	 */
	private static final double IN2MM = 25.4;
	private static final double KILO = 1e3;
	private static final double MEGA = 1e6;
	private static final double FT2IN = 12.0;
	private static final double MI2FT = 5280.0;
	
	/**
	 * This is public, static and not final, so any code can change it, and every later px
	 * conversion uses the new value; it starts at DEFAULT_DPI.
	 */
	public static double DPI = DEFAULT_DPI;
	
	
	
	
	public static double mm2m(double in)  {return in / KILO;}
	public static double m2mm(double in)  {return in * KILO;}
	public static double mm2km(double in) {return in / MEGA;}
	public static double km2mm(double in) {return in * MEGA;}
	
	public static double mm2in(double in) {return (in / IN2MM);}
	public static double in2mm(double in) {return in * IN2MM;}
	
	public static double mm2ft(double in) {return (in / IN2MM) / FT2IN;}
	public static double ft2mm(double in) {return (in * FT2IN) * IN2MM;}
	
	public static double mm2mi(double in) {return (in / IN2MM) / FT2IN / MI2FT;}
	/**
	 * For example, 1 mile is 5280 ft, then 63360 in, then 1,609,344 mm.
	 */
	public static double mi2mm(double in) {return (in * MI2FT) * FT2IN * IN2MM;}
	
	/**
	 * For example, at 96 DPI, 25.4 mm is 1 inch, which is 96 px.
	 */
	public static double mm2px(double in) {return (in /IN2MM) * DPI;}
	public static double px2mm(double in) {return (in /DPI) * IN2MM;}
	
	
	
	
	
	
	public static double m2km(double in) {return in / KILO;}
	public static double km2m(double in) {return in * KILO;}
	
	/**
	 * The metre value is first scaled to millimetres by KILO, then divided by IN2MM; 1 m gives
	 * about 39.37 in.
	 */
	public static double m2in(double in) {return (in * KILO / IN2MM);}
	public static double in2m(double in) {return (in * IN2MM / KILO);}
	
	public static double m2ft(double in) {return (in * KILO / IN2MM) / FT2IN;}
	public static double ft2m(double in) {return (in * FT2IN * IN2MM / KILO);}
	
	public static double m2mi(double in) {return (in * KILO / IN2MM) / FT2IN / MI2FT;}
	public static double mi2m(double in) {return (in * MI2FT * FT2IN * IN2MM / KILO);}
	
	public static double m2px(double in) {return (in * KILO /IN2MM) * DPI;}
	public static double px2m(double in) {return (in / DPI * IN2MM / KILO);}
	
	
	
	
	
	public static double km2in(double in) {return (in * MEGA / IN2MM);}
	public static double in2km(double in) {return (in * IN2MM / MEGA);}
	
	/**
	 * For example, 1 km is 1e6 mm, which is about 39370.08 in, or about 3280.84 ft.
	 */
	public static double km2ft(double in) {return (in * MEGA / IN2MM) / FT2IN;}
	public static double ft2km(double in) {return (in * FT2IN * IN2MM / MEGA);}
	
	public static double km2mi(double in) {return (in * MEGA / IN2MM) / FT2IN / MI2FT;}
	public static double mi2km(double in) {return (in * MI2FT * FT2IN * IN2MM / MEGA);}
	
	public static double km2px(double in) {return (in * MEGA /IN2MM) * DPI;}
	public static double px2km(double in) {return (in / DPI * IN2MM / MEGA);}
	
	
	

	public static double in2ft(double in) {return in / FT2IN;}
	public static double ft2in(double in) {return in * FT2IN;}
	
	/**
	 * This divides by both factors in turn, so 63360 in gives 12 after the first step and 1 mile
	 * after the second.
	 */
	public static double in2mi(double in) {return ((in / MI2FT) / FT2IN);}
	public static double mi2in(double in) {return ((in * FT2IN) * MI2FT);}
	
	/**
	 * Inches map straight to pixels through DPI with no millimetre step, so 2 in at 96 DPI gives
	 * 192 px.
	 */
	public static double in2px(double in) {return (in  * DPI);}
	public static double px2in(double in) {return (in  / DPI);}
	
	
	
	
	
	public static double ft2mi(double in) {return in / MI2FT;}
	public static double mi2ft(double in) {return in * MI2FT;}
	
	public static double ft2px(double in) {return (in  * FT2IN * DPI);}
	public static double px2ft(double in) {return (in  / DPI / FT2IN);}
	
	
	
	
	
	public static double mi2px(double in) {return (in  * MI2FT * FT2IN * DPI);}
	public static double px2mi(double in) {return (in  / DPI / FT2IN / MI2FT);}
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * Only the branch for the source unit is checked, and inside it the target unit picks the
	 * matching pair method; equals on an enum compares identity, and a null from or to throws
	 * NullPointerException.
	 */
	public static double convert(double in, Unit from, Unit to)
	{
		if (from.equals(MM)) //mm --> to
		{
			if (to.equals(M))
				return mm2m(in);
			if (to.equals(KM))
				return mm2km(in);
				
			if (to.equals(IN))
				return mm2in(in);
			if (to.equals(FT))
				return mm2ft(in);
			if (to.equals(MI))
				return mm2mi(in);
				
			if (to.equals(PX))
				return mm2px(in);
		}
		else if (from.equals(M)) //m --> to
		{
			if (to.equals(MM))
				return m2mm(in);
			if (to.equals(KM))
				return m2km(in);
				
			if (to.equals(IN))
				return m2in(in);
			if (to.equals(FT))
				return m2ft(in);
			if (to.equals(MI))
				return m2mi(in);
				
			if (to.equals(PX))
				return m2px(in);
		}
		else if (from.equals(KM)) //km --> to
		{
			if (to.equals(MM))
				return km2mm(in);
			if (to.equals(M))
				return km2m(in);
				
			if (to.equals(IN))
				return km2in(in);
			if (to.equals(FT))
				return km2ft(in);
			if (to.equals(MI))
				return km2mi(in);
				
			if (to.equals(PX))
				return km2px(in);
		}
		else if (from.equals(IN)) //in --> to
		{
			if (to.equals(MM))
				return in2mm(in);
			if (to.equals(M))
				return in2m(in);
			if (to.equals(KM))
				return in2km(in);
				
			if (to.equals(FT))
				return in2ft(in);
			if (to.equals(MI))
				return in2mi(in);
				
			if (to.equals(PX))
				return in2px(in);
		}
		else if (from.equals(FT)) //ft --> to
		{
			if (to.equals(MM))
				return ft2mm(in);
			if (to.equals(M))
				return ft2m(in);
			if (to.equals(KM))
				return ft2km(in);
				
			if (to.equals(IN))
				return ft2in(in);
			if (to.equals(MI))
				return ft2mi(in);
				
			if (to.equals(PX))
				return ft2px(in);
		}
		else if (from.equals(MI)) //mi --> to
		{
			if (to.equals(MM))
				return mi2mm(in);
			if (to.equals(M))
				return mi2m(in);
			if (to.equals(KM))
				return mi2km(in);
				
			if (to.equals(IN))
				return mi2in(in);
			if (to.equals(FT))
				return mi2ft(in);
				
			if (to.equals(PX))
				return mi2px(in);
		}
		else if (from.equals(PX)) //px --> to
		{
			if (to.equals(MM))
				return px2mm(in);
			if (to.equals(M))
				return px2m(in);
			if (to.equals(KM))
				return px2km(in);
				
			if (to.equals(IN))
				return px2in(in);
			if (to.equals(FT))
				return px2ft(in);
			if (to.equals(MI))
				return px2mi(in);
		}
		
		// This is reached when from and to are the same unit, because no branch lists a unit
		// converting to itself, so the input comes back unchanged.
		return in;
	}
	
	
	
	
}
