/*
 * Groups five constant int arrays for other code to read. attrSetA holds fourteen consecutive
 * values and attrSetE holds eight. attrSetB, attrSetC and attrSetD hold one value each. Nothing in
 * this class reads or changes them.
 */
package com.torrilio.ios7parallax;

public final class StyleableIds
{
    public static final int [] attrSetA = 
        { 
		  	2130771968, 2130771969, 2130771970, 2130771971, 
		  	2130771972, 2130771973, 2130771974, 2130771975,
		  	2130771976, 2130771977, 2130771978, 2130771979,
		  	2130771980, 2130771981
		};

    public static final int [] attrSetB = 
        { 
    	    2130771982
        };

    public static final int [] attrSetC = 
        { 
    	    2130771991
        };

    public static final int [] attrSetD = 
        { 
    	    2130771992
        };

    public static final int [] attrSetE = 
        { 
		  	2130771983, 2130771984, 2130771985,
    		2130771986, 2130771987,
      		2130771988, 2130771989, 2130771990
        };
}
