/*
 * Shows toast messages and reports map-service result codes. showShortToast keeps one shared toast
 * in static state and pairs it with a delayed hide task on a static Handler, so a new call first
 * tears down any toast still up; show gives a plain long toast. showerror turns a known result
 * code into an AMapException with a fixed message, catches it at once, and shows and logs that
 * message; unknown codes show the bare code instead. logError frames the text with the
 * 80-character LINE and writes it row by row to Log.i under TAG.
 */
package com.le.xuanyuantong.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;

public class ToastUtil {

	/**
	 * The one toast made by showShortToast, or null once hideToastTask has run; shared by all
	 * callers.
	 */
	private static Toast mToast;
	/**
	 * Created when the class is loaded, and the no-argument constructor binds it to that thread's
	 * Looper, so the class must first be used on a thread that has one, such as the main thread;
	 * hideToastTask then runs on that thread.
	 */
	private static Handler mHandler = new Handler();
	private static Runnable hideToastTask = new Runnable() {
		@Override
		public void run() {
			// Cancelling and clearing the shared toast lets a later showShortToast find null and
			// skip its own teardown.
			if (mToast != null) {
				mToast.cancel();
				mToast = null;
			}
		}
	};
	public static final String TAG = "AMAP_ERROR";

	/**
	 * Builds a black TextView with 10 px padding as the toast's custom view and anchors it at the
	 * bottom, offset 150 px upward.
	 */
	public static void showShortToast(Context context, String msg) {
		TextView tv = new TextView(context);
		tv.setText(msg);
		tv.setBackgroundColor(Color.BLACK);
		tv.setPadding(10, 10, 10, 10);
		// A toast still up is let go at once, with its pending hide, so the new text shows in a
		// fresh toast for its own full time.
		if (mToast != null) {
			mHandler.removeCallbacks(hideToastTask);
			hideToastTask.run();
		}
		mToast = new Toast(context);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.setGravity(Gravity.BOTTOM, 0, 150);
		mToast.setView(tv);
		// Each call schedules a hide after 1000 ms, shorter than LENGTH_SHORT.
		mHandler.postDelayed(hideToastTask, 1000);
		mToast.show();
	}

	static final String BOARD_CHAR = "|";
	static final String LINE_CHAR = "=";
	static final int LENGTH = 80;
	/**
	 * Filled once by the static block below with LENGTH copies of LINE_CHAR, giving an
	 * 80-character rule of '=' that frames logError output.
	 */
	static String LINE;
	static {
		StringBuilder lineBuilder = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			lineBuilder.append(LINE_CHAR);
		}
		LINE = lineBuilder.toString();
	}
	public static void show(Context context, String info) {
		Toast.makeText(context, info, Toast.LENGTH_LONG).show();
	}

	/**
	 * info is a string resource id, which Toast.makeText resolves through the context.
	 */
	public static void show(Context context, int info) {
		Toast.makeText(context, info, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Each known code throws an AMapException with its own message, and the catch below receives
	 * it at once, so the throw only routes the message into one shared show-and-log step. Any code
	 * not listed falls to the final else and throws nothing.
	 */
	public static void showerror(Context context, int rCode) {
		try {

			if (rCode == 2100) {
				throw new AMapException("找不到对应的userid信息,请检查您提供的userid是否存在");
			} else if (rCode == 2101) {
				throw new AMapException("App key未开通“附近”功能,请注册附近KEY");
			} else if (rCode == 4000) {
				throw new AMapException("短串分享认证失败");
			} else if (rCode == 4001) {
				throw new AMapException("短串请求失败");
			} else if (rCode == 1001) {
				throw new AMapException("用户签名未通过");
			} else if (rCode == 1002) {
				throw new AMapException("用户key不正确或过期");
			} else if (rCode == 1003) {
				throw new AMapException("请求服务不存在");
			} else if (rCode == 1004) {
				throw new AMapException("访问已超出日访问量");
			} else if (rCode == 1005) {
				throw new AMapException("用户访问过于频繁");
			} else if (rCode == 1006) {
				throw new AMapException("用户IP无效");
			} else if (rCode == 1007) {
				throw new AMapException("用户域名无效");
			} else if (rCode == 1008) {
				throw new AMapException("用户MD5安全码未通过");
			} else if (rCode == 1009) {
				throw new AMapException("请求key与绑定平台不符");
			} else if (rCode == 1010) {
				throw new AMapException("IP访问超限");
			} else if (rCode == 1011) {
				throw new AMapException("服务不支持https请求");
			} else if (rCode == 1012) {
				throw new AMapException("权限不足，服务请求被拒绝");
			} else if (rCode == 1013) {
				throw new AMapException("开发者删除了key，key被删除后无法正常使用");
			} else if (rCode == 1806) {
				throw new AMapException("http或socket连接失败 - ConnectionException");
			}
			else if (rCode == 1100) {
				throw new AMapException("请求服务响应错误");
			} else if (rCode == 1101) {
				throw new AMapException("引擎返回数据异常");
			} else if (rCode == 1102) {
				throw new AMapException("服务端请求链接超时");
			} else if (rCode == 1103) {
				throw new AMapException("读取服务结果超时");
			} else if (rCode == 1200) {
				throw new AMapException("请求参数非法");
			} else if (rCode == 1201) {
				throw new AMapException("缺少必填参数");
			} else if (rCode == 1202) {
				throw new AMapException("请求协议非法");
			} else if (rCode == 1203) {
				throw new AMapException("其他未知错误");
			} else if (rCode == 1800) {
				throw new AMapException("没有对应的错误");
			} else if (rCode == 1801) {
				throw new AMapException("协议解析错误 - ProtocolException");
			} else if (rCode == 1802) {
				throw new AMapException("socket 连接超时 - SocketTimeoutException");
			} else if (rCode == 1803) {
				throw new AMapException("url异常 - MalformedURLException");
			} else if (rCode == 1804) {
				throw new AMapException("未知主机 - UnKnowHostException");
			} else if (rCode == 1900) {
				throw new AMapException("未知错误");
			} else if (rCode == 1901) {
				throw new AMapException("无效的参数 - IllegalArgumentException");
			} else if (rCode == 1902) {
				throw new AMapException("IO 操作异常 - IOException");
			} else if (rCode == 1903) {
				throw new AMapException("空指针异常 - NullPointException");
			}
			else if (rCode == 2000) {
				throw new AMapException("tableID格式不正确不存在");
			} else if (rCode == 2001) {
				throw new AMapException("ID不存在");
			} else if (rCode == 2002) {
				throw new AMapException("服务器维护中");
			} else if (rCode == 2003) {
				throw new AMapException("key对应的tableID不存在");
			}
			else if (rCode == 2200) {
				throw new AMapException("已开启自动上传");
			} else if (rCode == 2201) {
				throw new AMapException("USERID非法");
			} else if (rCode == 2202) {
				throw new AMapException("NearbyInfo对象为空");
			} else if (rCode == 2203) {
				throw new AMapException("两次单次上传的间隔低于7秒");
			} else if (rCode == 2204) {
				throw new AMapException("Point为空，或与前次上传的相同");
			}
			else if (rCode == 3000) {
				throw new AMapException("规划点（包括起点、终点、途经点）不在中国陆地范围内");
			} else if (rCode == 3001) {
				throw new AMapException("规划点（起点、终点、途经点）附近搜不到路");
			} else if (rCode == 3002) {
				throw new AMapException("路线计算失败，通常是由于道路连通关系导致");
			} else if (rCode == 3003) {
				throw new AMapException("起点终点距离过长");
			}
			else {
				// Unlisted codes show the number itself and log a generic failure text alongside
				// it.
				Toast.makeText(context, "错误码：" + rCode, Toast.LENGTH_LONG)
						.show();
				logError("查询失败", rCode);
			}
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
			logError(e.getMessage(), rCode);
		}
	}

	/**
	 * Writes a fixed banner: rule, heading, rule, the message, the code, a blank row, help text
	 * and a closing rule, each as its own Log.i entry.
	 */
	private static void logError(String info, int erroCode) {
		print(LINE);
		print("                                   错误信息                                     ");
		print(LINE);
		print(info);
		print("错误码: " + erroCode);
		print("                                                                               ");
		print("如果需要更多信息，请根据错误码到以下地址进行查询");
		print("  http://lbs.amap.com/api/android-sdk/guide/map-tools/error-code/");
		print("如若仍无法解决问题，请将全部log信息提交到工单系统，多谢合作");
		print(LINE);
	}

	private static void printLog(String info) {

		if (info.length() < 78) {
			StringBuilder infoBuilder = new StringBuilder();
			infoBuilder.append("|").append(info);
			for (int i = 0; i < (78 - info.length()); i++) {
				infoBuilder.append(" ");
			}
			infoBuilder.append("|");
			print(infoBuilder.toString());
		} else {
			String subInfo = info.substring(0, 78);
			print("|" + subInfo + "|");
			printLog(info.substring(78));
		}
	}

	/**
	 * Log.i is called only here in this class, always with the AMAP_ERROR tag.
	 */
	private static void print(String info) {
		Log.i(TAG, info);
	}
	
}
