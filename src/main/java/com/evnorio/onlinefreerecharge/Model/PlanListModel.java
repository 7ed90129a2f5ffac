/*
 * A server reply carrying recharge plans beside IModelBase's code and message; the list is null
 * until set.
 */
package com.evnorio.onlinefreerecharge.Model;

import java.util.ArrayList;

public class PlanListModel extends IModelBase {
    private ArrayList<Plans> plans;

    public ArrayList<Plans> getPlans() {
        return plans;
    }

    public void setPlans(ArrayList<Plans> plans) {
        this.plans = plans;
    }
}
