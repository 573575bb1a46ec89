/*
 * Sends an addScore request for the logged-in user with business id 28 through a HandlerHelper
 * subclass whose result callbacks are all empty, so the outcome is ignored.
 */
package com.fentavo.utils;

import android.content.Context;

import com.fentavo.activity.HandlerHelper;
import com.fentavo.activity.ListenerHelper;
import com.fentavo.config.GlobalVariables;
import com.fentavo.remote.model.AddScoreParam;

public class ScoreUtil {
	private HandlerT handler;
	public void addSocre(Context cont){
		AddScoreParam param = new AddScoreParam();
		// GlobalVariables.loginUser must be set before this call, or this dereference throws.
		param.setUserId(GlobalVariables.loginUser.getUserId());
		param.setBizId("28");
		handler = new HandlerT(cont, null);
		handler.remoteData(param, "addScore");
	}
	private class HandlerT extends HandlerHelper {

		private HandlerT(Context context, ListenerHelper listener) {
			super(context, listener);
		}

		@Override
		public void doProcessForBaseInfoSuccess(String dataStr) {
			
		}

		@Override
		public void doProcessForBaseInfoErr() {
			
		}

		@Override
		public void doProcessForBaseInfoNUll() {
			
		}

		@Override
		public void joinWaitTime(Thread remote) {
			
		}
	}
}
