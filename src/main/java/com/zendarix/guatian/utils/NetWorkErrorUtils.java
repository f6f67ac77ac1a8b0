/*
 * Turns InvocationError values from network calls into user messages, and reports third-party API
 * failures to the server. showToastOfNormalError chooses between the tip mapped by
 * getTipOfNormalError and the error's raw message, depending on the error type. It uses a long
 * toast when the text contains the account-already-bound phrase. upErrorLog builds a ClientLog
 * around a ThirdPartyAPIErrorReport and posts it asynchronously.
 */
package com.zendarix.guatian.utils;

import android.content.res.Resources;
import android.text.TextUtils;

import com.zendarix.guatian.MainApplication;
import com.zendarix.guatian.R;

import compat.ListenerCallback;
import compat.http.ErrorType;
import compat.http.InvocationError;
import compat.json.Response;

import java.text.SimpleDateFormat;
import java.util.Date;

import zenvavik.bean.ClientLog;
import zenvavik.bean.ThirdPartyAPIErrorReport;
import zenvavik.service.Services;

import robusoft.http.retrofit.AutoLoginCall;
import zenvavik.network.BusinessConstants;

public class NetWorkErrorUtils {

	/**显示服务器错误（普通错误）**/
	public static void showToastOfNormalError(InvocationError error) {
		// These five types use the mapped tip; BUSINESS, UNKNOWN and HTTP errors fall to the next
		// branch and show the raw message, and AUTH_FAILURE_ERROR shows nothing.
		if(error.getErrorType() == ErrorType.NO_CONNECTION_ERROR
				|| error.getErrorType() == ErrorType.NETWORK_ERROR
				|| error.getErrorType() == ErrorType.TIMEOUT_ERROR
				|| error.getErrorType() == ErrorType.SERVER_ERROR
				|| error.getErrorType() == ErrorType.CODE_ERROR) {
			// The tip is computed up to twice here; the long toast keeps the account-binding
			// message on screen longer than the short one.
			if (getTipOfNormalError(error).contains("已经与其他卦天账户绑定")) {
				ToastUtils.showLongToast(getTipOfNormalError(error));
			} else {
				ToastUtils.showShortToast(getTipOfNormalError(error));
			}
		} else if (error.getErrorType() != ErrorType.AUTH_FAILURE_ERROR) {
			if (error.getMessage().contains("已经与其他卦天账户绑定")) {
				ToastUtils.showLongToast(error.getMessage());
			} else {
				ToastUtils.showShortToast(error.getMessage());
			}
		}
	}

	/**获得服务器错误的提示（普通错误）**/
	public static String getTipOfNormalError(InvocationError error) {
		// Starts empty, so a BUSINESS, CODE, UNKNOWN or HTTP error whose message is empty returns
		// an empty string.
		String tip = "";
		Resources res = MainApplication.getInstance().getResources();
		if (error.getErrorType() == ErrorType.NO_CONNECTION_ERROR) {
			tip = res.getString(R.string.no_network);
		} else if (error.getErrorType() == ErrorType.NETWORK_ERROR) {
			tip = res.getString(R.string.network_error);
		} else if (error.getErrorType() == ErrorType.TIMEOUT_ERROR) {
			tip = res.getString(R.string.network_error_timeout);
		} else if (error.getErrorType() == ErrorType.SERVER_ERROR) {
			// A nonzero code means the server's own message is shown; with code 0 the generic
			// server-error string is used instead.
			if (error.getErrorCode() != 0) {
				tip = error.getMessage();
			} else {
				tip = res.getString(R.string.network_error_server);
			}
		} else if (error.getErrorType() == ErrorType.BUSINESS_ERROR
				|| error.getErrorType() == ErrorType.CODE_ERROR
				|| error.getErrorType() == ErrorType.UNKNOWN_ERROR
				|| error.getErrorType() == ErrorType.HTTP_ERROR) {
			if(!TextUtils.isEmpty(error.getMessage())) {
				tip = error.getMessage();
			}
		} else {
			// Reached by any type not listed above, such as AUTH_FAILURE_ERROR.
			tip = res.getString(R.string.network_error_no_cause);
		}
		return tip;
	}
	
	public final static boolean isSpecificError(InvocationError error) {
		// True only for BUSINESS_ERROR; every other type returns false.
		return error.getErrorType() == ErrorType.BUSINESS_ERROR;
	}

	/**
	 * When e is present, its code and message are reported and returnValue is ignored. The upload
	 * runs without waiting for a result, and both callbacks are empty, so a failed upload is
	 * dropped silently.
	 */
	public static void upErrorLog(String apiName, String params, InvocationError e, String returnValue) {
		// The pattern puts three spaces between date and time, and the one formatted string is
		// used for both calledTime and reportTime.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
		String date = simpleDateFormat.format(new Date(System.currentTimeMillis()));
		ClientLog clientLog = new ClientLog();
		ThirdPartyAPIErrorReport thirdPartyAPIErrorReport = new ThirdPartyAPIErrorReport();
		thirdPartyAPIErrorReport.setApiName(apiName);
		thirdPartyAPIErrorReport.setCalledTime(date);
		thirdPartyAPIErrorReport.setClientOS("Android");
		thirdPartyAPIErrorReport.setParams(params);
		if(e == null) {
			thirdPartyAPIErrorReport.setReturnValue(returnValue);
		} else {
			thirdPartyAPIErrorReport.setCode(e.getErrorCode());
			thirdPartyAPIErrorReport.setReturnValue(e.getMessage());
		}
		clientLog.setlType(ClientLog.LOG_TYPE_THIRD_PAPTY_API_ERROR);
		clientLog.setLogContent(thirdPartyAPIErrorReport);
		clientLog.setReportTime(date);
		// Posted to the client log path under BusinessConstants.HOST.
		AutoLoginCall<Response> call = Services.oldGuaTian.upErrorLog(BusinessConstants.HOST + "/rest/log/client", clientLog);
		call.enqueue(new ListenerCallback<Response>() {
			@Override
			public void onResponse(Response object) {
				
			}

			@Override
			public void onErrorResponse(InvocationError e) {
				
			}
		});
		
	}
}
