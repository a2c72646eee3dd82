/*
 * Presents one process-wide object through which a game reaches ads, billing, sign-in, analytics,
 * sharing, scheduled tasks and notifications, but most ad, sign-in and analytics calls only pass a
 * message to CommonUtil.Toast or answer a fixed value. onCreate must run first: it stores the
 * Activity in the static _context that almost every other method reads, and on the UI thread it
 * loads PluginConfig, starts the helper modules and builds the payment adaptor. Billing and the
 * quit prompt are AlertDialogs whose buttons drive the static paymentCallback or the caller's
 * listener. Scheduled work is kept in two synchronized maps keyed by task id, one Timer per id,
 * which doSchedule consults when each Timer fires.
 */
package com.h.a.z.u;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.h.a.z.u.ad.IAd;
import com.h.a.z.u.ad.IAdListener;
import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.f.IPaymentAdaptor;
import com.h.a.z.u.f.IPaymentResult;
import com.h.a.z.u.fb.FacebookHelper;
import com.h.a.z.u.free.IFreeResultListener;
import com.h.a.z.u.u.CommonUtil;
import com.h.a.z.u.u.PluginUtils;
import com.h.a.z.u.umeng.UMengHelper;
import com.h.a.z.u.umeng.UMengNotif;

import java.io.OutputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class Facadeback implements IAd {
	/**
	 * Called by onCreate once initialisation on the UI thread has finished.
	 */
	public static interface ICompleteListener{
		void success();
	}
	/**
	 * Used by the quit prompt: its callback receives null when the user picks RATE or cancels the
	 * dialog.
	 */
	public static interface ICallbackListener {
		void callback(String value);
	}
	private static final String TAG="Facade";
	private JSONObject paymentInfo;
	private String paymentJson;
	/**
	 * Static and shared by every caller; onCreate sets it, onResume replaces it with any non-null
	 * Activity, and methods that do not check it for null throw before onCreate.
	 */
	private static Activity _context = null;
	private IPaymentAdaptor paymentAdaptor;
	private IAdListener _adListener = null;
	
	/**
	 * Volatile so the double-checked locking in Instance never hands out a half-built object to
	 * another thread.
	 */
	private static volatile Facadeback _instance = null;

	/**
	 * Static, so the last callback passed to setPaymentCallback receives the results of every
	 * billing dialog.
	 */
	private static IPaymentResult paymentCallback = null;

	/**
	 * Becomes true in the first onCreate that gets past the same-Activity check and is what
	 * onActivityResult returns.
	 */
	private boolean isrelease = false;

	private Facadeback() {
	}

	/**
	 * Checks twice, outside and inside the class lock, so that concurrent first calls create only
	 * one instance.
	 */
	public static Facadeback Instance() {
		if (_instance == null) {
			synchronized (Facadeback.class) {
				if (_instance == null)
					_instance = new Facadeback();
			}
		}
		return _instance;
	}

	/**
	 * Always null, so callers must not dereference the result.
	 */
	public ICloudService getHualeService(){
		return null;
	}
	public int getAppId(){
		return PluginConfig.CONF_APPID;
	}
	/**
	 * Each shorter onCreate overload fills the missing arguments with 0, null or false and
	 * delegates to the five-argument form.
	 */
	public void onCreate(Activity context) {
		onCreate(context, 0, null, null, false);
	}
	
	public void onCreate(Activity context, long tag) {
		onCreate(context, tag, null, null, false);
	}

	public void onCreate(Activity context, ICallbackListener callback) {
		onCreate(context, 0, callback, null, false);
	}

	public void onCreate(Activity context, long tag, ICallbackListener callback) {
		onCreate(context, tag, callback, null, false);
	}

	/**
	 * The tag passed on is 0 and the isUnity value given here is not passed on.
	 */
	public void onCreate(Activity context, ICallbackListener callback, ICompleteListener hlListener,boolean isUnity){
		onCreate(context, 0, callback, hlListener,false);
	}

	/**
	 * The tag and callback arguments are not read in this body; only the Activity and hlListener
	 * are used.
	 */
	public void onCreate(final Activity context, long tag, ICallbackListener callback, final ICompleteListener hlListener, boolean isUnity) {
		// Calling again with the Activity already stored does nothing, so the helper modules are
		// not started twice for one Activity.
		if (_context == context) {
			return;
		}
		_context = context;
		isrelease = true;
		// The work is posted rather than run in place, so paymentAdaptor is still null, and
		// hlListener has not fired, when this method returns on a background thread.
		context.runOnUiThread(new Runnable() {
			public void run() {
				// PluginConfig is loaded before the helpers start, so anything they read from it
				// is already present.
				PluginConfig.load(_context);
				UMengHelper.onCreate(_context, null);
				UMengNotif.onCreate(_context);
                IvyCloud.Instance().onCreate(_context);
				FacebookHelper.onCreate(_context, null);
				// The adaptor does nothing and answers every query with false, null or 0, so
				// getPayment gives an object that reports billing as unsupported even though
				// isBillingSupported on this class answers true.
				paymentAdaptor = new IPaymentAdaptor(){
					@Override
					public boolean onCreate(Activity context, JSONObject obj) {
						return false;
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onStop() {

					}

					@Override
					public void onPause() {

					}

					@Override
					public void onResume() {

					}

					@Override
					public boolean onQuit() {
						return false;
					}

					@Override
					public void onDestroy() {

					}

					@Override
					public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
						return false;
					}

					@Override
					public JSONObject getPaymentInfo() {
						return null;
					}

					@Override
					public boolean moreGame() {
						return false;
					}

					@Override
					public boolean isMusicOn() {
						return false;
					}

					@Override
					public boolean isBillingSupported() {
						return false;
					}

					@Override
					public boolean isBillingPurchased(int billing) {
						return false;
					}

					@Override
					public int getType() {
						return 0;
					}

					public IPaymentResult getCallback() {
						return null;
					}

					public void doBilling(int billingId, Activity activity) {

					}

					@Override
					public void doBilling(int billing, int num, String extra) {

					}

					@Override
					public void doBilling(int billing) {

					}

					public void setCallback(IPaymentResult callback) {

					}
				};
				CommonUtil.Toast("Huale Sdk Initialize.", false);
				// Fired last, after every helper is started and the adaptor exists, so code in
				// success can rely on both.
				if (hlListener != null){
					hlListener.success();
				}
			}
		});
	}
	
	/**
	 * Keeps the flag in the private preferences file ".SDK" under "AD_ENABLED"; without a context
	 * the call is dropped and nothing is stored.
	 */
	public void setAdEnabled(boolean value) {
		if (Facadeback._context == null)
			return;
		SharedPreferences sp = Facadeback._context.getSharedPreferences(".SDK",
				Context.MODE_PRIVATE);
		// Turning ads off first closes the banner and hides the interstitial, which also sends
		// onAdHide to the last stored listener.
		if(!value){
			closeBanner();
			hideAd(AD_MODE.INTERSTITIAL);
		}
		// commit writes synchronously, so a getAdEnabled right after sees the new value.
		if(sp != null) sp.edit().putBoolean("AD_ENABLED", value).commit();
		CommonUtil.Toast("Set ad enabled : " + value, false);
	}
	
	/**
	 * Defaults to true both when no context exists yet and when the key was never written.
	 */
	public boolean getAdEnabled() {
		if (Facadeback._context == null)
			return true;
		SharedPreferences sp = Facadeback._context.getSharedPreferences(".SDK",
				Context.MODE_PRIVATE);
		boolean value = true;
		if(sp != null) value= sp.getBoolean("AD_ENABLED", true);
		return value;
	}
	/**
	 * Stores the listener for later hideAd calls and reports onAdShow with the position name at
	 * once; getAdEnabled is not consulted here.
	 */
	public void showInterstitial(AD_POS pos, IAdListener listener) {
		this._adListener = listener;
		CommonUtil.Toast("Show Interstitial Ad, pos = " + pos.toString(), false);
		if(listener != null) listener.onAdShow(pos.toString());
	}
	
	/**
	 * Like showInterstitial, the listener is stored and told onAdShow immediately, whatever the
	 * ad-enabled flag says.
	 */
	public void showBanner(AD_POS pos, IAdListener listener) {
		this._adListener = listener;
		CommonUtil.Toast("Show Banner Ad, size = autoSize, pos = " + pos.toString(), false);
		if(listener != null) listener.onAdShow(pos.toString());
    }

	public void showBanner(BANNER_SIZE size, AD_POS pos, IAdListener listener) {
		this._adListener = listener;
		CommonUtil.Toast("Show Banner Ad, size = " + size + ", pos = " + pos.toString(), false);
		if(listener != null) listener.onAdShow(pos.toString());
    }
	
	/**
	 * Only reports the call; the stored listener is not told anything.
	 */
	public void closeBanner() {
		CommonUtil.Toast("Close Banner Ad.", false);
	}

	/**
	 * The stored listener, if any, gets onAdHide for either mode before the message, and it stays
	 * stored afterwards.
	 */
	@Override
	public void hideAd(AD_MODE mode) {
		if(_adListener != null) _adListener.onAdHide();
		
		switch(mode){
		case BANNER:
			CommonUtil.Toast("Hide Banner Ad.", false);
			break;
		case INTERSTITIAL:
			CommonUtil.Toast("Hide Interstitial Ad.", false);
			break;
		default:
			break;
		
		}
		
	}
	
	/**
	 * Same as the three-argument form with no listener, which also clears any listener stored
	 * earlier.
	 */
	@Override
	public void showAd(AD_MODE mode, final AD_POS pos) {
		showAd(mode, pos, null);		
	}
	
	@Override
	public void showAd(AD_MODE mode, final AD_POS pos, final IAdListener listener) {
		// When ads are disabled the listener is neither stored nor called, so the caller gets no
		// callback at all.
		if(!getAdEnabled()){
			CommonUtil.Toast("Can't show ad, Ad enabled is false.", false);
			
		}else {
			// Replaces the stored listener even with null, then reports onAdShow without a
			// position.
			this._adListener = listener;
			if(_adListener != null) _adListener.onAdShow();
			
			switch(mode){
			case BANNER:
				CommonUtil.Toast("Show Banner Ad at " + pos.toString(), false);
				break;
			case INTERSTITIAL:
                // Only an interstitial at GAME_PAUSE opens a dialog; every other position only
                // shows a message.
                switch(pos){
                    case GAME_PAUSE:
                        // Needs a non-null _context; the dialog is built on the UI thread because
                        // this method may be called from any thread.
                        _context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new AlertDialog.Builder(_context)
                                .setTitle("CONTINUE ADS")
                                        .setMessage("ad content!")
                                        .setPositiveButton("continue", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                Toast.makeText(_context, "continue", Toast.LENGTH_SHORT).show();
                                                dialog.dismiss();
                                                if(listener != null) listener.onAdHide();
                                            }
                                        }).show();
                                // Called after show, so on the GAME_PAUSE path the listener hears
                                // onAdShow twice, once above and once here, and onAdHide only when
                                // "continue" is pressed.
                                if(listener != null) listener.onAdShow();
                            }
                        });

                        break;

                    case GAME_EXIT:
                        CommonUtil.Toast("Show Interstitial Ad at " + pos.toString(), false);
                        break;
                    default:
                        CommonUtil.Toast("Show Interstitial Ad at " + pos.toString(), false);
                        break;
                }
				break;
			default:
				break;
			
			}
		}
	}
	
	/**
	 * Does nothing until a context exists; otherwise PluginUtils.rate receives the stored
	 * Activity.
	 */
	public void rate(){
		if(_context == null) return;
		PluginUtils.rate(_context);
	}
	
	public void showMoreGame() {
		// Reports the PluginConfig setting; the overload below reports its argument instead, and
		// neither opens anything.
		CommonUtil.Toast("Huale More Game . useWebView === " + PluginConfig.SHOW_MORE_IN_VEBVIEW);
	}
	public void showInWebView(String url){
		CommonUtil.GoToUrl(url);
	}
	public void showInWebView(Context c,String url){
		CommonUtil.GoToUrl(url);
	}
    public void showInWebView(Context c,String url,boolean portait){
        CommonUtil.GoToUrl(url);
    }

	public void showMoreGame(boolean useWebview) {
		CommonUtil.Toast("Huale More Game . useWebView === " + useWebview , true);
	}
	
	public boolean isHasMoreGame() {
		return true;
	}
	
	public String getMoreUrl() {
		return PluginConfig.CONF_MORE_URL;
	}

	/**
	 * Gives an empty string rather than null before onCreate.
	 */
	public String getPackageName() {
		return _context != null ? _context.getPackageName() : "";
	}
	
	/**
	 * Both codes come from the JVM default locale; the context argument of getCountryCode is not
	 * read.
	 */
	public static String getLangCode() {
		return Locale.getDefault().getLanguage();
	}
	
	public static String getCountryCode(Context context){
		return Locale.getDefault().getCountry();
	}
	
	/**
	 * Needs a non-null _context, and TelephonyManager calls need phone-state permission or they
	 * throw SecurityException.
	 */
	public String getUniqueIdentifier() {
		TelephonyManager tm = (TelephonyManager) _context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Subscriber id, device id and ANDROID_ID may each be null, so each is turned into ""
		// before joining.
		String imsi = tm.getSubscriberId(), imei = tm.getDeviceId(), androidId = Settings.Secure
				.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);

		if (imsi == null)
			imsi = "";
		if (imei == null)
			imei = "";
		if (androidId == null)
			androidId = "";

		// The three strings are joined with no separator and hashed by PluginUtils.md5, so the
		// same device values give the same identifier each run.
		return PluginUtils.md5(imsi + imei + androidId);
	}

	/**
	 * True only when the FREECOIN setting is positive; 0 or a negative value means no free coins.
	 */
	public boolean hasFreeCoin() {
		return PluginConfig.getSetting(PluginConfig.SETTING_IDX.FREECOIN) > 0;
	}

	public void showFreeCoin() {
		CommonUtil.Toast("Show Free Coin.", false);

	}

	// Lifecycles

	public void pause() {
		CommonUtil.Toast("Pause Game", false);
	}

	/**
	 * Delegates with no listener.
	 */
	public void onResume(Activity context) {
		onResume(context, null);
	}

	/**
	 * A null context leaves the stored Activity unchanged, so a resume without an Activity still
	 * works on the previous one.
	 */
	public void onResume(Activity context, IFreeResultListener result) {
		if (context != null) {
			_context = context;
		}
		CommonUtil.Toast("onResume", false);
		FacebookHelper.onResume();
		// boost posts to the UI thread of the Activity just stored.
		this.boost();
		// The listener always receives 100; no other value is produced here.
		if (result != null){
			result.onResult(100);
		}
		// Given _context, not the argument, so the stored Activity is used when context was null.
		UMengHelper.onResume(_context);
	}

	public void onPause() {
		CommonUtil.Toast("onPause", false);
		FacebookHelper.onPause();
		UMengHelper.onPause(_context);
	}

	public void onStart() {
		CommonUtil.Toast("onStart", false);
	}

	public void onStop() {
		CommonUtil.Toast("onStop", false);
	}

	public void onDestroy() {
		CommonUtil.Toast("onDestroy", false);
		FacebookHelper.onDestroy();
	}

	/**
	 * The request data is not examined; the answer is false before the first onCreate and true
	 * after it.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

		return isrelease;
	}

	/**
	 * Needs a non-null _context; the dialog is posted to the UI thread and this returns before the
	 * user answers.
	 */
	private void _onQuit(final ICallbackListener onCancel) {

		_context.runOnUiThread(new Runnable() {
			public void run() {

				new AlertDialog.Builder(_context)

						.setTitle("EXIT")

						.setMessage("Are you sure?")

						.setPositiveButton("YES",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

										Toast.makeText(_context,
												"YES button pressed",
												Toast.LENGTH_SHORT).show();
										// YES finishes the Activity and then kills the process, so
										// nothing after the dialog runs.
										_context.finish();
										android.os.Process.killProcess(android.os.Process.myPid());
										System.exit(0);

									}

								})
						.setNegativeButton("RATE",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

										Toast.makeText(_context,
												"RATE button pressed",
												Toast.LENGTH_SHORT).show();
										// RATE and a cancel by the back key both report to
										// onCancel with null, so the caller cannot tell them
										// apart.
										if (onCancel != null) {
											onCancel.callback(null);
										}

										dialog.dismiss();
									}
								})
						.setOnCancelListener(new DialogInterface.OnCancelListener(){

							@Override
							public void onCancel(DialogInterface dialog) {
								if (onCancel != null) {
									onCancel.callback(null);
								}
								
							}
							
						})
						
						.show();
			}
		});
	}

	/**
	 * Always answers true at once, meaning the prompt was shown, not that the user chose to quit.
	 */
	public boolean onQuit(final ICallbackListener onCancel) {
		_onQuit(onCancel);
		return true;
	}

	public boolean onQuit() {
		onQuit(null);
		return true;
	}
	public boolean isMusicOn(){
		return true;
	}
	
	public boolean isBillingPurchased(int billing){
		return true;
	}

	public boolean isBillingSupported() {
		return true;
	}

	public int getPaymentType() {
		return 0;
	}

	/**
	 * Needs a non-null _context; the result arrives later through the static paymentCallback, one
	 * call per button press.
	 */
	public void doBilling(final int billingId) {
		_context.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				// Yes reports onSuccess, Try Failure reports onFailure and No reports onCancel,
				// each with the same billingId.
				new AlertDialog.Builder(_context) 
				.setTitle("Do Billing")
				.setMessage("Do Billing ID : " + billingId)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					  public void onClick(DialogInterface dialog, int whichButton) {
						  if(paymentCallback != null) paymentCallback.onSuccess(billingId);
						  PluginUtils.println("Do Billing success : " + billingId  + ", callback : " + paymentCallback);
					  }
				})
				.setNeutralButton("Try Failure", new DialogInterface.OnClickListener() {
					  public void onClick(DialogInterface dialog, int whichButton) {
						  if(paymentCallback != null) paymentCallback.onFailure(billingId);
						  PluginUtils.println("Do Billing failed : " + billingId  + ", callback : " + paymentCallback);
					  }
				})
				.setCancelable(false)
				.setOnKeyListener(new DialogInterface.OnKeyListener() {                
    				@Override
    				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    					// Because the dialog is not cancelable and the search key is consumed,
    					// only one of the three buttons can close it.
    					if (keyCode == KeyEvent.KEYCODE_SEARCH) {
    						return true; // Pretend we processed it
    					}
    					return false; // Any other keys are still processed as normal
    				}
    			})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					  public void onClick(DialogInterface dialog, int whichButton) {
						  if(paymentCallback != null) paymentCallback.onCancel(billingId);
						  PluginUtils.println("Do Billing canceled : " + billingId  + ", callback : " + paymentCallback);
					  }
				})
				.show();
			}});
	}

	/**
	 * num and extra are not used; the call behaves exactly like doBilling(billingId).
	 */
	public void doBilling(int billingId, int num, String extra) {
		doBilling(billingId);
	}
	
	/**
	 * Replaces the callback for all later billing dialogs, including ones already on screen, since
	 * the field is read when a button is pressed.
	 */
	public void setPaymentCallback(IPaymentResult callback) {
		paymentCallback = callback;
		PluginUtils.println("Billing setPaymentCallback : " + paymentCallback);
	}

	public static Activity context() {
		return _context;
	}

	/**
	 * Null until the Runnable posted by onCreate has run.
	 */
	public IPaymentAdaptor getPayment() {
		return this.paymentAdaptor;
	}
	
	public JSONObject paymentInfo(){
		return this.paymentInfo;
	}
	
	public String paymentJson(){
		return this.paymentJson;
	}

	/**
	 * Shows that message but answers false.
	 */
	public boolean hasAuthorised() {
		
		CommonUtil.Toast("Google Service Has Authorised", false);
		return false;

	}

	/**
	 * Like the other leaderboard, achievement, sign-in and cloud calls below, this only formats
	 * its arguments into a CommonUtil.Toast message.
	 */
	public void showLeaderBoards(String leaderBoardId) {
		CommonUtil.Toast("Show LeaderBoard : " + leaderBoardId, false);
	}

	public void showAllLeaderBoards() {
		CommonUtil.Toast("Show All LeaderBoards", false);

	}

	public void showAchievements() {
		CommonUtil.Toast("Show All Achievements", false);
	}

	public void submitScore(String leaderboardId, long score) {
		CommonUtil.Toast("Submit Score : " + score + " to : " + leaderboardId,
				false);
	}

	public void loadAchievements(ICloudService.OnAchievementLoadedListener callback) {
		CommonUtil.Toast("Load Achievements ", false);
	}

	public void unlockAchievement(String achievementId) {
		CommonUtil.Toast("Unlock Achievement : " + achievementId, false);
	}

	public void revealAchievement(String achievementId) {
		CommonUtil.Toast("Reveal Achievement : " + achievementId, false);
	}

	public void incrementAchievement(String achievementId, int numSteps) {
		CommonUtil.Toast("Increment Achievement : " + achievementId
				+ " by steps : " + numSteps, false);

	}

	public void signIn() {
		CommonUtil.Toast("Sign in ", false);
	}

	public void signOut() {
		CommonUtil.Toast("Sign out ", false);
	}

	public void saveToCloud(int keyNum, String bytes) {
		CommonUtil.Toast("Save to cloud : " + keyNum + " :: " + bytes, false);
	}

	public void loadFromCloud(int keyNum) {
		CommonUtil.Toast("Load from cloud : " + keyNum, false);
	}

	/**
	 * Both getProperty forms return the caller's default whatever the key.
	 */
	public int getProperty(String key, int defaultValue) {

		return defaultValue;
	}

	public String getProperty(String key, String defaultValue) {

		return defaultValue;
	}

	/**
	 * A new empty JSONObject each call, so changes to it are not kept.
	 */
	public JSONObject getProperties() {

		return new JSONObject();
	}

	// Share

	public void share(String subject, String text, Bitmap bitmap) {
		// Without a context nothing is shared and no error is raised.
		if (_context == null)
			return;

		// The intent type depends on whether an image is attached: image/jpeg with a stream, or
		// text/plain.
		Intent it = new Intent(Intent.ACTION_SEND);
		if (bitmap != null) {
			it.setType("image/jpeg");

			// A MediaStore row is created first so the JPEG has a content Uri that the receiving
			// app can open.
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, subject);
			values.put(MediaStore.Images.Media.DESCRIPTION, text);
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			Uri uri = _context
					.getContentResolver()
					.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							values);

			// A failed write is only logged; the Uri is still attached and the chooser still
			// opens.
			try {
				OutputStream outstream = _context.getContentResolver()
						.openOutputStream(uri);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
				outstream.close();
			} catch (Exception e) {
				Log.e(TAG, e.getLocalizedMessage());
			}

			it.putExtra(Intent.EXTRA_STREAM, uri);
		} else {
			it.setType("text/plain");
		}

		it.putExtra(Intent.EXTRA_SUBJECT, subject);
		it.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser title is the subject, so a null subject gives an untitled chooser.
		_context.startActivity(Intent.createChooser(it, subject));
	}
	/**
	 * Same flow as share with a Bitmap, but when screen is true the image is a capture of the
	 * current window.
	 */
	public void share(String subject, String text, boolean screen) {
		if (_context == null)
			return;

		Intent it = new Intent(Intent.ACTION_SEND);
		if (screen) {
			// The root of the decor view covers the whole window content.
			View view = _context.getWindow().getDecorView().getRootView();
			view.setDrawingCacheEnabled(true);
			// The cache bitmap is copied while caching is on, because turning caching off discards
			// it.
			Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
			view.setDrawingCacheEnabled(false);

			it.setType("image/jpeg");

			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, subject);
			values.put(MediaStore.Images.Media.DESCRIPTION, text);
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			Uri uri = _context
					.getContentResolver()
					.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							values);

			try {
				OutputStream outstream = _context.getContentResolver()
						.openOutputStream(uri);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
				outstream.close();
			} catch (Exception e) {
				Log.e(TAG, e.getLocalizedMessage());
			}

			it.putExtra(Intent.EXTRA_STREAM, uri);
		} else {
			it.setType("text/plain");
		}

		it.putExtra(Intent.EXTRA_SUBJECT, subject);
		it.putExtra(Intent.EXTRA_TEXT, text);
		_context.startActivity(Intent.createChooser(it, subject));
	}

	/**
	 * Both one-argument share forms use fixed subject and text strings.
	 */
	public void share(Bitmap bitmap) {
		share("Test", "Haha! This is a test msg.", bitmap);
	}

    public void share(boolean screen){
        share("Test","Haha! This is a test msg.",screen);
    }

	/**
	 * Passes the configured app id as text; the one-argument form answers "" for any id.
	 */
	public String getXData(){
		return getXData(String.valueOf(PluginConfig.CONF_APPID));
	}

	public String getXData(String appid) {
		
		return "";
	}
	
	/** GA **/
	
	public void trackView(String string) {
		// None of the tracking calls below sends anything; their arguments only go into a
		// CommonUtil.Toast message.
		CommonUtil.Toast("Google Analytics, Track View : " + string, false);		
		
	}
	
	public void trackEvent(String action, String label, Long value) {
		CommonUtil.Toast("Google Analytics, Track Event : " + PluginConfig.CONF_APPID +" , " + action +" , " + label +" , " + value, false);
	}
	
	public void trackEvent(String category, String action, String label, Long value) {
		CommonUtil.Toast("Google Analytics, Track Event : "  + category +" , " + action +" , " + label +" , " + value, false);
	}
	
	public void trackException(String description, boolean fatal) {
		CommonUtil.Toast("Google Analytics, Track Exception : " + description +" , " + fatal, false);
	}
	
	public void trackSocial(String network, String action, String target) {
		CommonUtil.Toast("Google Analytics, Track Social : " + network +" , " + action +" , " + target, false);
	}
	
	public void trackTiming(String category,
			 long intervalInMilliseconds,
			 String name,
			 String label) {
		CommonUtil.Toast("Google Analytics, Track Timing : " + category +" , " + intervalInMilliseconds +" , " + name +" , " + label, false);
	}

	/**
	 * TapJoy
	 */
	public void sendTJEvent(String eventName){
		CommonUtil.Toast("Send Tapjoy Event : " + eventName, false);
	}

	/**
	 * Get conf obj
	  */
	public JSONObject getConfObj() {
		return PluginConfig.getConfObject();
	}


	/**
	 * 提本程序进程优先级
	 * 
	 */
	public void boost() {
		// Skipped before onCreate; otherwise CommonUtil.boost runs on the UI thread.
		if (_context != null) {
			_context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CommonUtil.boost(_context);
				}
			});
		}
	}


	public void gotoGooglePlay(){
		CommonUtil.Toast("Go to google play.");
	}

	
	/**
	 * Package-private form with duration 0, so the task runs only once.
	 */
	void scheduleDelay(final String taskId, long delayInMS, IScheduleCallback callback){
		scheduleDelay(taskId, delayInMS, 0, callback);
	}
	/**
	 * Uses the stored _context, which is also what the callback receives when the Timer fires.
	 */
	public void scheduleDelay(final String taskId, long delayInMS, long duration,IScheduleCallback callback){
		setScheduleDelay(_context, taskId, delayInMS, duration, callback);
	}
	/**
	 * secondsInDay counts from today's local midnight; with a duration the first run is moved by
	 * getCicleTime, without one a time already past runs at once.
	 */
	public void scheduleAt(final String taskId, long secondsInDay, long duration, IScheduleCallback callback){
		Calendar calendar=new GregorianCalendar();
		calendar.set(Calendar.HOUR_OF_DAY, 0);//二十四小时制
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// For example secondsInDay 72000 gives 20:00 today; with duration 86400000 it then repeats
		// daily.
		long t = secondsInDay * 1000 + calendar.getTimeInMillis();
		setScheduleTimer(_context, taskId, t, duration, callback);
	}

	/**
	 * Notification task.
	 */
	public void scheduleNotifDelay(String taskId, long delay,String title, String desc, String tip){
		scheduleNotifDelay(taskId, delay, 0, title, desc, tip, "");
	}
	public void scheduleNotifDelay(String taskId, long delay, long duration, String title, String desc, String tip){
		scheduleNotifDelay(taskId, delay, duration, title, desc, tip, "");
	}
	/**
	 * iconUrl is not read; the notification uses the app icon, and the callback posts through
	 * whatever _context is stored when it fires.
	 */
	public void scheduleNotifDelay(final String taskId, final long delayInMS, final long duration, final String title, final String desc, final String tip, final String iconUrl){
		setScheduleDelay(_context, taskId, delayInMS, duration, new IScheduleCallback(){

			@Override
			public void callback(Context c) {
				startNotif(_context, title, desc, tip);
			}
			
		});
	}

	/**
	 * secondsInDay has the same meaning as in scheduleAt: seconds after today's local midnight.
	 */
	public void scheduleNotifAt(final String taskId, long secondsInDay, long duration,final String title, final String desc, final String tip, final String iconUrl){
		// Midnight is computed the same way as in scheduleAt.
		Calendar calendar=new GregorianCalendar();
		calendar.set(Calendar.HOUR_OF_DAY, 0);//二十四小时制
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long t = secondsInDay * 1000 + calendar.getTimeInMillis();
		setScheduleTimer(_context, taskId, t, duration, new IScheduleCallback(){
			@Override
			public void callback(Context c) {
				startNotif(_context, title, desc, tip);
			}
			
		});
	}

	/**
	 * Removing the callback first means a timer that fires in the meantime finds nothing to run;
	 * the answer is true even when taskId was unknown.
	 */
	public boolean cancelSchedule(String taskId){
		try {
			scheduleCallbacks.remove(taskId);
			Timer t = scheduleTimers.remove(taskId);
			if(t != null){
				t.cancel();
				t.purge();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Cancels every timer, then empties both maps, so no task fires afterwards.
	 */
	public void clearAllSchedule(){
		try {
			for(Timer t : scheduleTimers.values()){
				if(t != null){
					t.cancel();
					t.purge();
				}
			}
			scheduleTimers.clear();
			scheduleCallbacks.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Implemented by the callbacks stored per task id; each receives the Context given when it was
	 * scheduled.
	 */
	public interface IScheduleCallback extends Serializable {
		void callback(Context c);
	}
	
	// Synchronized, since Timer threads read them while callers write them.
	private final Map<String, IScheduleCallback> scheduleCallbacks = Collections.synchronizedMap(new HashMap<String, IScheduleCallback>());
	/**
	 * Holds one Timer per task id; one-shot entries stay here after firing until cancelled,
	 * cleared or replaced.
	 */
	private final Map<String, Timer> scheduleTimers = Collections.synchronizedMap(new HashMap<String, Timer>());

	/**
	 * The callback is looked up when the timer fires, so cancelSchedule stops it even if the Timer
	 * thread is already running.
	 */
	void doSchedule(Context c , String taskId){
		try {
			IScheduleCallback callback = scheduleCallbacks.get(taskId);
			// Exceptions are caught so that a failing callback does not end the Timer thread and
			// stop later repeats.
			if(callback != null) callback.callback(c);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns a relative delay into an absolute time by adding it to the current wall-clock time.
	 */
	Timer setScheduleDelay(final Context c, final String taskId, long delayInMS, long duration,final IScheduleCallback callback){
		return setScheduleTimer(c, taskId, System.currentTimeMillis() + delayInMS, duration, callback);
	}

	Timer setScheduleTimer(final Context c, final String taskId, long timeInMillis, long duration,final IScheduleCallback callback){
		// A daemon Timer, so a pending task does not keep the JVM alive.
		Timer timer = new Timer(true);
		try {
			// With duration>0 the task repeats every duration ms, starting at getCicleTime. Otherwise
			// it runs once, at once if timeInMillis is already past, and then ends its Timer thread.
			if(duration > 0){
				timer.schedule(new TimerTask(){
					@Override
					public void run() {
						doSchedule(c, taskId);					
					}
				}, new Date(getCicleTime(timeInMillis, duration)), duration);
			}else {
				timer.schedule(new TimerTask(){
					@Override
					public void run() {
						doSchedule(c, taskId);					
						timer.cancel();
					}
				}, new Date(timeInMillis));
			}
			// Both maps are filled only after schedule succeeded. If schedule throws, the timer is
			// still returned, but nothing is registered under taskId. A timer already under taskId
			// is cancelled, so only the new one runs.
			Timer old = scheduleTimers.put(taskId, timer);
			if(old != null) old.cancel();
			scheduleCallbacks.put(taskId, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timer;
	}
	
	/**
	 * Needs a positive duration; setScheduleTimer only calls it with one. It returns the next time
	 * on the grid time plus a multiple of duration that is still ahead.
	 */
	static long getCicleTime(long time, long duration){
		long now = System.currentTimeMillis();
		long ret = time;
		// Future target: step back whole periods toward now. With now+25000 and duration 10000, n
		// is 2 and the start is now+5000; a target only 5000 ahead stays unchanged.
		if(time > now){
			long r = time - now;
			int n = (int)(r / duration);
			if(n < 1){
				//不足一个周期（即还未执行第一次）
				ret = time;
			}else {
				ret = time - n * duration;
			}
		}else {
			//time小于now
			long r = now - time;
			// Past target: step forward one period more than has elapsed. With time now-25000 and
			// duration 10000, n is 2 and the start is time+30000, that is now+5000.
			int n = (int)(r / duration);
			ret = time + (n + 1) * duration;
		}
		return ret;
	}
	
	/**
	 * Exceptions are caught and printed, so a failed notification never reaches the Timer thread.
	 */
	@SuppressLint("NewApi")
	static void startNotif(Context c, String title, String desc, String tip){
		try {
			//生成一个Intent，设置Action和Category属性，设置程序的启动方式
			//为LAUNCHER启动方式。
			//现在我们的Intent就会起到“在Launcher中点击应用程序”的效果。
			Intent intent = new Intent(Intent.ACTION_MAIN);
			// Limiting the launcher intent to this package makes a tap open this app's launcher
			// Activity.
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setPackage(c.getPackageName());
			// With the fixed request code, FLAG_UPDATE_CURRENT makes later notifications reuse one
			// PendingIntent with its extras refreshed.
			int flags = PendingIntent.FLAG_UPDATE_CURRENT;
			int requestCode = 1001;

			Notification.Builder builder = new Notification.Builder(c);
			PendingIntent pendingIntent = PendingIntent.getActivity(c, requestCode, intent, flags);
			builder.setContentIntent(pendingIntent)
			.setContentTitle(title)
			.setContentText(desc)
			.setTicker(tip)
			.setDefaults(Notification.DEFAULT_ALL)
			.setSmallIcon(c.getApplicationInfo().icon);
			Notification notif = builder.build();
			
			// This assignment replaces any flags the builder set, leaving only auto-cancel on tap
			// and lights.
			notif.flags  = Notification.FLAG_AUTO_CANCEL|Notification.FLAG_SHOW_LIGHTS;
			NotificationManager nmgr = (NotificationManager)c.getSystemService(Context.NOTIFICATION_SERVICE);
			// cancelAll removes every notification this app has posted, and the fixed id 1001
			// means at most one from here is visible.
			nmgr.cancelAll();
			nmgr.notify(requestCode, notif);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



    /**
     * 复制文本到剪切版
     * @param content 文本内容
     */
    public void copyToClipboard( String content){
        // Each clipboard call is skipped before onCreate, so text is copied only when an Activity
        // is stored.
        if(_context!=null){
            CommonUtil.copyToClipboard(_context,content);
        }

    }

    /**
     * 复制网址到剪切版
     * @param url url内容
     */
    public void copyUrlToClipboard(String url){
        if(_context!=null){
            CommonUtil.copyUrlToClipboard(_context, url);
        }

    }

    /**
     * 复制网页代码到剪切版
     * @param html 网页内容
     */
    public void copyHtmlToClipboard(String html){
        if(_context!=null){
            CommonUtil.copyHtmlToClipboard(_context,html);
        }
    }


}
