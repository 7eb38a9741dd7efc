/*
 * Gson model for a response carrying five lists under five JSON keys, each with its own element
 * type: refund rules, budget data, budget images, meal charges and meal menu entries. The
 * accessors pass the lists in and out without copying.
 */
package com.example.indianrailway.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RefundData {

    /**
     * Each list starts null and stays null when its key is missing from the JSON, so callers test
     * for null before iterating. An empty JSON array gives an empty list instead.
     */
    @SerializedName("RefundRulesData")
    @Expose
    private List<RefundRulesDatum> refundRulesData = null;
    @SerializedName("BudgetData")
    @Expose
    private List<BudgetDatum> budgetData = null;
    @SerializedName("BudgetImageData")
    @Expose
    private List<BudgetImageDatum> budgetImageData = null;
    @SerializedName("MealChargeData")
    @Expose
    private List<MealChargeDatum> mealChargeData = null;
    @SerializedName("MealMenuData")
    @Expose
    private List<MealMenuDatum> mealMenuData = null;

    /**
     * Returns the stored list itself, so a caller's edits change this object's data.
     */
    public List<RefundRulesDatum> getRefundRulesData() {
        return refundRulesData;
    }

    public void setRefundRulesData(List<RefundRulesDatum> refundRulesData) {
        this.refundRulesData = refundRulesData;
    }

    public List<BudgetDatum> getBudgetData() {
        return budgetData;
    }

    public void setBudgetData(List<BudgetDatum> budgetData) {
        this.budgetData = budgetData;
    }

    public List<BudgetImageDatum> getBudgetImageData() {
        return budgetImageData;
    }

    public void setBudgetImageData(List<BudgetImageDatum> budgetImageData) {
        this.budgetImageData = budgetImageData;
    }

    public List<MealChargeDatum> getMealChargeData() {
        return mealChargeData;
    }

    public void setMealChargeData(List<MealChargeDatum> mealChargeData) {
        this.mealChargeData = mealChargeData;
    }

    public List<MealMenuDatum> getMealMenuData() {
        return mealMenuData;
    }

    public void setMealMenuData(List<MealMenuDatum> mealMenuData) {
        this.mealMenuData = mealMenuData;
    }

}
