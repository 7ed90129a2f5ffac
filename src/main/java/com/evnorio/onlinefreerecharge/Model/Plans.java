/*
 * One plan as ten string fields, set once by the constructor with no setters afterwards; callers
 * read the amount, talktime, validity and long description through getters. Amounts and validity
 * stay as text as received, so a caller has to parse them before doing any arithmetic.
 */
package com.evnorio.onlinefreerecharge.Model;

/**
 * One recharge plan of an operator.
 */
public class Plans {
    private String id, operatorId, circleId, rechargeAmount, rechargeTalktime, rechargeValidity;
    private String rechargeShortDesc, rechargeLongDesc, rechargeType, updatedAt;

    /**
     * Parameters follow the field order above; since all ten are Strings, two swapped arguments
     * compile without complaint and land in the wrong fields.
     */
    public Plans(String id, String operatorId, String circleId, String rechargeAmount, String rechargeTalktime, String rechargeValidity, String rechargeShortDesc, String rechargeLongDesc, String rechargeType, String updatedAt) {
        this.id = id;
        this.operatorId = operatorId;
        this.circleId = circleId;
        this.rechargeAmount = rechargeAmount;
        this.rechargeTalktime = rechargeTalktime;
        this.rechargeValidity = rechargeValidity;
        this.rechargeShortDesc = rechargeShortDesc;
        this.rechargeLongDesc = rechargeLongDesc;
        this.rechargeType = rechargeType;
        this.updatedAt = updatedAt;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public String getRechargeTalktime() {
        return rechargeTalktime;
    }

    public String getRechargeValidity() {
        return rechargeValidity;
    }

    public String getRechargeLongDesc() {
        return rechargeLongDesc;
    }
}
