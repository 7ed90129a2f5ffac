/*
 * A server reply holding the user's current balance as text, beside IModelBase's code and message.
 */
package com.evnorio.onlinefreerecharge.Model;

public class UserBalance extends IModelBase {
    private String current_balance;

    public String getCurrent_balance() {
        return current_balance;
    }

    public void setCurrent_balance(String current_balance) {
        this.current_balance = current_balance;
    }
}
