/*
 * Connects the game's platform hooks to UCGameSDK. Lifecycle and engine calls are forwarded,
 * mostly through runOnUiThread, to private ucSdk* helpers that initialise, log in, pay, report
 * role data and exit. Login does nothing until initialisation has succeeded, and isHasInit is set
 * only by the init callback. Several SDK callbacks (codes -10, -100, -11) loop back into init or
 * login to retry. isManualSwitch links userCenter's logout to the logout listener, so that
 * listener logs in again instead of restarting the package; after login the session id goes to
 * native code on the GL thread.
 */
package com.td;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.ExInfo;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

public class PlatformUC extends PlatformBase {

	/**
	 * cpId, gameId and sId fill GameParamInfo in ucSdkInit. roleCreateTime is sent as roleCTime
	 * with every role submission and is replaced by setRoleInfoExt.
	 */
	public static int cpId = 39366;
	public static int gameId = 724990;
	public static int sId =  0;
	public static boolean debugMode = false;// SDK 的调试模式
	public static long roleCreateTime = 1463645424L;

	/**
	 * Set true only by the initSDK callback on code 0. It stops repeated init and is the gate for
	 * ucSdkLogin.
	 */
	private boolean isHasInit = false;
	/**
	 * True while a logout requested by userCenter is pending. The logout listener reads it on
	 * status 0 to choose re-login over restart, then clears it.
	 */
	private boolean isManualSwitch = false;
	/**
	 * Captured from Utils.getActivity() when the object is built, and used by login and by
	 * activityExist's exit.
	 */
	final Activity me = Utils.getActivity();
	private float amount = 0.0f;

	/**
	 * One listener shared by every payment. Status 0 with a non-null orderInfo logs the order
	 * details and shows a success toast, -500 shows a failure toast, and other codes show nothing.
	 */
	private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {

		@Override
		public void callback(int statuscode, OrderInfo orderInfo) {

			// 0: 支付成功
			if (statuscode == 0) {
				System.out.println("PlatformUC ucSdkPay SUCCESS");
				if (orderInfo != null) {
					String orderId = orderInfo.getOrderId();
					// 获取订单金额
					float orderAmount = orderInfo.getOrderAmount();
					// 获取支付方式
					int payWay = orderInfo.getPayWay();
					// 获取支付方式名称
					String payWayName = orderInfo.getPayWayName();
					Toast.makeText(Utils.getActivity(), "充值成功！",Toast.LENGTH_SHORT).show();
					System.out.println("PlatformUC ucSdkPay SUCCESS" + orderId + ","+ orderAmount + "," +payWay  + "," +  payWayName
							);
				}
			}
			// -500: 支付失败
			if (statuscode == -500) {
				Toast.makeText(Utils.getActivity(), "充值失败！",Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void activityCreate(Activity activity) {
		super.activityCreate(activity);
		System.out.println("activityCreate!!!!!!!!!!");
		// Init is tried as soon as the activity exists. ensureInit and userCenter try again if
		// this attempt returned early, for example with no network.
		ucSdkInit();
	}

	@Override
	public void ensureInit(String id, String key, String extra) {

		Utils.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!isHasInit) {
					ucSdkInit();
				}
			}
		});
	}

	@Override
	public boolean accountLogin(String name, String password, String session) {

		Utils.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ucSdkLogin();
			}
		});
		// Returns false at once because the result arrives later, through the login callback and
		// nativeLogin.
		return false;
	}

	@Override
	public void setRoleInfo(final String roleid, final String roleName, final String servName, final int servId, final int roleLv) {
		super.setRoleInfo(roleid, roleName, servName, servId, roleLv);
		Utils.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				System.out.println("setRoleInfo " + roleid + " " + roleName + " "  + String.valueOf(roleLv) + " " + String.valueOf(servId) + " "+ servName);
				ucSdkSubmitExtendData(roleid, roleName, roleLv, servId, servName);
			}
		});
	}
	
	@Override
	public void setRoleInfoExt(final long createTime) {
		Utils.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				System.out.println("setRoleInfo createTime="+String.valueOf(createTime));
				// The time is only stored here. It is sent with the next ucSdkSubmitExtendData
				// call, not now.
				roleCreateTime = createTime;
			}
		});		
	}	

	@Override
	public void setLv(final String lv) {
		super.setLv(lv);
		Utils.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				System.out.println("setRoleInfo setlv:" + roleId + " " + account + " " + lv + " " + serverId + " " + server);
				// Reuses the roleId, account, serverId and server values held by PlatformBase,
				// passing account as the role name. Integer.valueOf turns "12" into 12, but a
				// non-numeric lv throws NumberFormatException inside this runnable.
				ucSdkSubmitExtendData(roleId, account, Integer.valueOf(lv), Integer.valueOf(serverId), server);
			}
		});
	}

	@Override
	public void pay(final int chargeNum, final String orderId, final String description, final int chargeId) {

		Utils.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ucSdkPay(chargeNum, orderId, description);
			}
		});
	}

	@Override
	public void userCenter() {
		// Runs on the caller's thread and returns at once if init has already succeeded.
		ucSdkInit();
		Utils.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The flag is set before logout, so the listener's status 0 branch logs in again
				// instead of calling Utils.restartPackage.
				isManualSwitch = true;
				ucSdkLogout();
			}
		});
	}

	@Override
	public boolean activityExist() {
		Utils.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only code -702 ends the process, after posting the float button's removal. -703
				// and any other code leave the game running. The method returns true before this
				// callback runs.
				UCGameSDK.defaultSDK().exitSDK(me, new UCCallbackListener<String>() {
					@Override
					public void callback(int code, String msg) {
						// -702: 退出 SDK
						if (-703 != code) {
							if (-702 == code) {
								Log.e("UCGameSDK", "退出SDK");
								ucSdkDestoryFloatButton();
								System.exit(0);
							}
						}
					}
				});
			}
		});

		return true;
	}

	@Override
	public void activityDestory(Activity activity) {
		super.activityDestory(activity);
		ucSdkExit();
	}

	@Override
	public void platformExit() {
		super.platformExit();
		ucSdkExit();
	}

	private void ucSdkInit() {
		System.out.println("PlatformUC ucSdkInit");
		// Returns early if init already succeeded or checkNetwork reports false. Nothing is
		// queued, so a later ensureInit or userCenter call has to retry.
		if (isHasInit)
			return;

		if (false == checkNetwork())
			return;
				
		try {
			// Registered before initSDK. Status -10 re-inits, -11 logs in again, -2 logs out
			// again, and 0 logs in again after a manual switch or otherwise restarts the package.
			UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
				@Override
				public void callback(int statuscode, String msg) {
					String s = "游戏接收到用户退出通知。" + msg + statuscode;
					Log.e("UCGameSDK", s);
					// -10: 初始化失败，重新初始化
					if (statuscode == -10) {

						ucSdkInit();
					}
					// -11: 登录失败，重新登录
					if (statuscode == -11) {

						ucSdkLogin();
					}
					// 0: 注销成功
					if (statuscode == 0) {

						if(isManualSwitch) {
							ucSdkLogin();		
							isManualSwitch = false;
						} else {
							Utils.restartPackage();
						}
					}
					if (statuscode == -2) {
						ucSdkLogout();
					}
				}

			});
		} catch (UCCallbackListenerNullException e1) {

		}
		
		try {
			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(cpId);
			gpi.setGameId(gameId);
			gpi.setServerId(sId);
			gpi.setServerName("幻斗英雄");
			ExInfo ex = new ExInfo();
			gpi.setExInfo(ex);

			gpi.setFeatureSwitch(new FeatureSwitch(true, false));
			//设置横竖屏模式
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
			// initSDK reports through its callback, so isHasInit stays false until code 0 arrives.
			// A login requested before then is dropped. On -10 or -100 the retry passes the guard
			// and registers the listener again.
			UCGameSDK.defaultSDK().initSDK(Utils.getActivity(), UCLogLevel.ERROR, debugMode, gpi,
				new UCCallbackListener<String>() {
					@Override
					public void callback(int code, String msg) {
						Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据 " + "msg:" + msg + ",code:" + code + ",debug:" + debugMode + "\n");
						switch (code) {
						case 0:
							// 初始化成功
							isHasInit = true;
							break;

						case -10:
						case -100:
							// 初始化失败，重新初始化
							ucSdkInit();
							break;
						default:
							break;
						}
					}
				});

		} catch (UCCallbackListenerNullException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void ucSdkLogin() {
		Log.e("UCGameSDK", "ucSdkLogin init is = " + isHasInit);
		System.out.println("PlatformUC ucSdkLogin");
		// When init is incomplete this returns without doing anything and schedules no retry.
		if (isHasInit) {
			Utils.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						UCGameSDK.defaultSDK().login(me, new UCCallbackListener<String>() {
							@Override
							public void callback(int code, String msg) {
								
								Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:code=" + code + ",msg=" + msg);
								if (code == 0) {
									// On code 0 the float button is shown and the sid is queued
									// onto the GL thread with an empty name and password. If no
									// Cocos2dxGLSurfaceView instance exists, the sid is not
									// delivered.
									ucSdkFloatButton();

									// 登录成功后在 GL 线程把 sid 交给原生层
									final Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
									if (null != view) {
										view.queueEvent(new Runnable() {
											@Override
											public void run() {
												PlatformUtils.nativeLogin("","",UCGameSDK.defaultSDK().getSid());
											}
										});
									}
								}
																	
								// isHasInit is already true here, so these ucSdkInit calls return
								// at its first check.
								if (code == -10) {
									ucSdkInit();
								}
								if (code == -100) {
									ucSdkInit();
								}
							}
						});
					} catch (UCCallbackListenerNullException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Follows the same exit rule as activityExist (-702 exits, all other codes are ignored) but
	 * passes the current activity rather than me.
	 */
	private void ucSdkExit() {
		Utils.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UCGameSDK.defaultSDK().exitSDK(Utils.getActivity(), new UCCallbackListener<String>() {
					@Override
					public void callback(int code, String msg) {
						if (-703 != code) {
							if (-702 == code) {
								// 先销毁浮标，再退出游戏
								ucSdkDestoryFloatButton();
								
								System.exit(0);
							}
						}
					}
				});
			}
		});
	}

	private void ucSdkLogout() {
		try {
			UCGameSDK.defaultSDK().logout();

		} catch (UCCallbackListenerNullException e) {
			// If logout throws, the flag is cleared, so a later logout notice with status 0
			// restarts the package rather than logging in again.
			isManualSwitch = false;
		}
	}

	private void ucSdkDestoryFloatButton() {
		Utils.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton(Utils.getActivity());
			}
		});
	}

	private void ucSdkFloatButton() {
		Utils.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().createFloatButton(Utils.getActivity(), new UCCallbackListener<String>() {
						@Override
						public void callback(int statuscode, String data) {
							Log.d("SelectServerActivity`floatButton Callback", "statusCode == " + statuscode + "  data == " + data);
						}
					});

					// The button is shown only if createFloatButton did not throw. Either
					// exception is just printed, and the game then has no float button.
					UCGameSDK.defaultSDK().showFloatButton(Utils.getActivity(), 100.0, 50.0, true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}
			}
		});

	}

	private void ucSdkEnterUserCenter() {
		// Init returns at once when it has already succeeded. In the callback, -11 retries login,
		// -10 retries init, and other codes are ignored.
		ucSdkInit();
		try {

			UCGameSDK.defaultSDK().enterUserCenter(Utils.getActivity(), new UCCallbackListener<String>() {
				@Override
				public void callback(int statuscode, String data) {
					switch (statuscode) {
					case -11:
						// 登录失败，重新登录
						ucSdkLogin();
						break;
					case -10:
						// 初始化失败，重新初始化
						ucSdkInit();
						break;
					default:
						break;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void ucSdkPay(int chargeNum, String orderId, String desc) {
		System.out.println("PlatformUC ucSdkPay");
		PaymentInfo pInfo = new PaymentInfo();
		pInfo.setCustomInfo(desc);// 自定义信息
		// chargeNum is passed through unchanged, so 6 becomes an amount of 6.
		pInfo.setAmount(chargeNum);// 充值金额

		// 有游戏订单号时才传入
		if (!orderId.isEmpty())
			pInfo.setTransactionNumCP(orderId);
		pInfo.setNotifyUrl("http://api.example/index_pay_uc.php");

		try {
			// The result arrives in payResultListener. If this call throws, the exception is
			// swallowed and no toast appears.
			UCGameSDK.defaultSDK().pay(Utils.getActivity().getApplicationContext(), pInfo, payResultListener);
		} catch (UCCallbackListenerNullException e) {
		}

	}

	private void ucSdkNotifyZone() {
		// 通知 SDK 用户进入游戏分区
		UCGameSDK.defaultSDK().notifyZone("龙吟虎啸", "111", "傲红尘");
		Log.e("UCGameSDK", "通知SDK用户进入游戏分区功能调用成功");
	}
	
	/**
	 * Sends roleLevel as a string, zoneId as a number and roleCTime as a long. Any exception from
	 * JSON or the SDK is swallowed, which also skips the log line.
	 */
	private void ucSdkSubmitExtendData(String roleid, String roleName, int roleLv, int servId, String servName) {
		try {
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", roleid);
			jsonExData.put("roleName", roleName);
			jsonExData.put("roleLevel", Integer.toString(roleLv));
			jsonExData.put("zoneId", servId);
			jsonExData.put("zoneName", servName);
			jsonExData.put("roleCTime", roleCreateTime);
			System.out.println("roleCTime" + String.valueOf(roleCreateTime));
			
			// 提交登录时的游戏角色数据
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
			Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");
		} catch (Exception e) {

		}
	}
}
