package com.evnorio.onlinefreerecharge.Model;

/**
 * Status code and message of a server reply; "1" means success.
 */
public class IModelBase implements IModel {
    private String code, message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
