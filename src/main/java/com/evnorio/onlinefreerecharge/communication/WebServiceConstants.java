/*
 * Names UTF-8 as the default charset for web-service text.
 */
package com.evnorio.onlinefreerecharge.communication;

public class WebServiceConstants {
    public static final String CHARSET_DEFAULT = "UTF-8";
}
