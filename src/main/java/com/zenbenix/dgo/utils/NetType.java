/*
 * Constants naming network connection kinds, including three separate mobile values.
 */
package com.zenbenix.dgo.utils;

public enum NetType {
    NONE, UNKNOW, WIFI, MOBILE_GPRS, MOBILE_EDGE, MOBILE_3G
    
}
