package com.fentavo.adapter;

/** 
 * @ClassName: InvestRecordAdapter 
 * @Description: 投资记录Adapter
 *
 */
public class InvestRecordAdapter {

}
