/*
 * Holds an account's money figures as ten doubles with plain accessors: cash, frozen cash,
 * principal and interest to collect, holding assets, totals, usable and frozen amounts, and
 * income. No method derives one figure from another, so totals agree with their parts only if they
 * were set consistently. Every field starts at 0.0.
 */
package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * {
    cash:[现金]
    toCollectPrincipal:[待收本金]
    holdingAssets:[持有资产总现金]
    totalAssets:[总资产]
    useableAmount:[可用余额]
    frozenAmount:[冻结总金额]
    }
* */
public class UserAccountInfo implements  Serializable{

	private static final long serialVersionUID = -3145488247491804715L;
	
	/**
	 * Amounts are doubles, so adding 0.1 and 0.2 yields 0.30000000000000004; most decimal
	 * fractions have no exact binary form.
	 */
	private double cash;
	private double frozenCash;
    private double toCollectPrincipal;
    private double toCollectInterest;
    private double holdingAssets;
    /**
     * totalAmount and totalAssets are separate fields; setting one leaves the other unchanged.
     */
    private double totalAmount;
    private double useableAmount;
    /**
     * frozenAmount is kept apart from frozenCash; each setter touches only its own field.
     */
    private double frozenAmount;
    private double totalAssets;
    private double totalIncome;
    
	public double getCash() {
		return cash;
	}
	public void setCash(double cash) {
		this.cash = cash;
	}
	
	public double getFrozenCash() {
		return frozenCash;
	}
	public void setFrozenCash(double frozenCash) {
		this.frozenCash = frozenCash;
	}
	public double getToCollectPrincipal() {
		return toCollectPrincipal;
	}
	public void setToCollectPrincipal(double toCollectPrincipal) {
		this.toCollectPrincipal = toCollectPrincipal;
	}
	public double getToCollectInterest() {
		return toCollectInterest;
	}
	public void setToCollectInterest(double toCollectInterest) {
		this.toCollectInterest = toCollectInterest;
	}
	public double getHoldingAssets() {
		return holdingAssets;
	}
	public void setHoldingAssets(double holdingAssets) {
		this.holdingAssets = holdingAssets;
	}
	public double getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}
	public double getUseableAmount() {
		return useableAmount;
	}
	public void setUseableAmount(double useableAmount) {
		this.useableAmount = useableAmount;
	}
	public double getFrozenAmount() {
		return frozenAmount;
	}
	public void setFrozenAmount(double frozenAmount) {
		this.frozenAmount = frozenAmount;
	}
	
	public double getTotalAssets() {
		return totalAssets;
	}
	public void setTotalAssets(double totalAssets) {
		this.totalAssets = totalAssets;
	}
	public double getTotalIncome() {
		return totalIncome;
	}
	public void setTotalIncome(double totalIncome) {
		this.totalIncome = totalIncome;
	}
    
}
