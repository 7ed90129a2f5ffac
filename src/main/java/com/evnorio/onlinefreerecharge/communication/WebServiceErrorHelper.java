package com.evnorio.onlinefreerecharge.communication;

public class WebServiceErrorHelper {
    /**
     * The exception may be null. CommunicationManager fills in the code, description and
     * operation afterwards.
     */
    public static WebServiceError getError(Exception e) {
        return new WebServiceError();
    }
}
