package com.fentavo.activity.my.jifen;

/*** 
 * 我的积分
 */
public class MyJifenActivity {

}
