/*
 * An exception carrying an HTTP status code and a retry flag; the two-argument constructor marks
 * the failure as retryable, while the three-argument one lets the caller choose.
 */
package com.evnorio.onlinefreerecharge.communication;

public class HttpStatusException
        extends Exception
{
    private static final long serialVersionUID = -6041714650963785982L;

    private int mStatusCode;

    private boolean mRetry;

    public HttpStatusException(int statusCode, String message)
    {
        this(statusCode, message, true);
    }

    public HttpStatusException(int statusCode, String message, boolean shouldRetry)
    {
        super(message);
        mStatusCode = statusCode;
        mRetry = shouldRetry;
    }

    public int getStatusCode()
    {
        return mStatusCode;
    }

    public boolean canRetry()
    {
        return mRetry;
    }
}
