/*
 * Mutable record of a failed web call: an error code, a readable description and the code of the
 * operation that failed, each zero or null until set.
 */
package com.evnorio.onlinefreerecharge.communication;

public class WebServiceError {
    private int errorCode;
    private String description;
    private int mOperationCode;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setmOperationCode(int mOperationCode) {
        this.mOperationCode = mOperationCode;
    }
}
