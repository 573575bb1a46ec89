/*
 * Bundles one account snapshot: an unread message count, a bank card, a return URL String, account
 * settings and balance figures held in UserAccountInfo. It has no logic; the accessors hand the
 * stored references in and out. Java serialization of an instance also needs the BankCard and
 * UserAccountSetting objects it references to be serializable, or writing it fails with
 * NotSerializableException.
 */
package com.fentavo.remote.model;

import java.io.Serializable;

public class PersonalAccount implements  Serializable{

    private static final long serialVersionUID = 3998369520916350919L;
    /**
     * Starts at 0, so an instance that was never filled reports no unread messages.
     */
    private int messagecount;
	private BankCard bankcard;
    private String lianlianBack_Url;
    private UserAccountSetting userAccountSetting;
    private UserAccountInfo userAccountInfo;
  /*
   * {[
      messagecount:[未读消息数]
      bankcard:[银行卡信息]
      lianlianBack_Url:[连连支付要返回到的接口]
      userAccountSetting :{[
          hasActivity:是否有活动/true/表示有/false/表示无]
          activityStatus :活动状态[1表示结束/2表示未开始/3表示保护期/4表示进行中]
          usehuoqibao: 是否使用活期宝，true表示使用，false反之
          Invest_Money:[投标金额]
          invest_Time:[投标时间]
          invest_Num:[投标次数]
          laterMand:[延期的体验金]
          laterTime:[延期的利息]
          activityPushemail:[活动推送方式邮件/1表示选中/0反之]
          activityPushphone:[活动推送方式电话/1表示选中/0反之]
          activityPushtime:[活动推送时间]
          autoInvestemail:[自动投标推送方式邮件/1表示选中/0反之]
          autoInvestphone:[自动投标推送方式电话/1表示选中/0反之]
          personalDetailPushTime:[个人信息推送时间]
          personalDetailPushemail:[个人信息推送方式邮件/1表示选中/0反之]
          personalDetailPushphone:[个人信息推送方式电话/1表示选中/0反之]
    }]*/

	public int getMessagecount() {
		return messagecount;
	}
	public void setMessagecount(int messagecount) {
		this.messagecount = messagecount;
	}
	/**
	 * Returns the stored reference itself, so changes made to the returned card are seen through
	 * this object too.
	 */
	public BankCard getBankcard() {
		return bankcard;
	}
	public void setBankcard(BankCard bankcard) {
		this.bankcard = bankcard;
	}
	public String getLianlianBack_Url() {
		return lianlianBack_Url;
	}
	public void setLianlianBack_Url(String lianlianBack_Url) {
		this.lianlianBack_Url = lianlianBack_Url;
	}
	public UserAccountSetting getUserAccountSetting() {
		return userAccountSetting;
	}
	public void setUserAccountSetting(
			UserAccountSetting userAccountSetting) {
		this.userAccountSetting = userAccountSetting;
	}
	public UserAccountInfo getUserAccountInfo() {
		return userAccountInfo;
	}
	public void setUserAccountInfo(UserAccountInfo userAccountInfo) {
		this.userAccountInfo = userAccountInfo;
	}

}
