/*
 * Runs a barcode scanning screen and acts on what it decodes. Each onResume builds a new camera
 * manager for the viewfinder, then starts the preview at once if the preview surface survived the
 * pause, or later from surfaceCreated. Decodes arrive in handleDecode, which draws the result
 * points on the captured bitmap and, depending on resultMode and resultSourceUrl, passes the
 * result on to handleDecodeInternally. That method opens an activity chosen by the link's page
 * name, or shows a warning toast or a confirmation dialog. currentResult marks that a result is on
 * screen; resetStatusView and the back key clear it and send a restart-preview message to
 * captureHandler, which onPause tears down and nulls.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.a_2;
import com.google.zxing.client.result.ResultParser;
import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.LocalDataStore;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;

/**
 * Opens the camera for scanning, shows the viewfinder and handles the
 * decoded result.
 * 
 * @see ViewfinderView
 */
public final class CaptureActivity extends Activity implements
		SurfaceHolder.Callback {

	/**
	 * Log tag built from the class's simple name.
	 */
	private static final String TAG = CaptureActivity.class.getSimpleName();

	private com.google.zxing.client.android.a.d cameraManager;
	/**
	 * When non-null at camera setup, this is replayed to the new handler as a decode_succeeded
	 * message and then cleared.
	 */
	private Result lastResult;
	/**
	 * True from surfaceCreated until surfaceDestroyed. It decides whether onResume sets up the
	 * camera directly or waits for the callback, and whether onPause removes the callback.
	 */
	private boolean hasSurface;
	/**
	 * decodeFormats and characterSet are passed to the handler constructor in initCamera; onResume
	 * sets both to null after it may already have called initCamera.
	 */
	private Collection decodeFormats;
	private String characterSet;
	private a_2 inactivityTimer;
	/**
	 * One toast instance is reused for every warning and cancelled in onDestroy.
	 */
	private Toast toast;
	/**
	 * Created only when an item page is first handled, and closed in onDestroy only if it exists.
	 */
	private LocalDataStore dbHelper;
	/**
	 * True between onResume and onPause; the warning toast is shown only while it is true.
	 */
	private boolean resumed = false;
	private ContantApp app;

	/**
	 * Non-null while a decoded result is being handled. The back key and the warning branch check
	 * it before resetting the view and restarting the preview.
	 */
	Result currentResult;

	/**
	 * Created in initCamera only when null and nulled in onPause, so each resume gets a new one;
	 * getHandler exposes it.
	 */
	com.google.zxing.client.android.c captureHandler;

	private ViewfinderView viewfinderView;
	private TextView statusView;
	AlertDialog.Builder dialogBuilder;

	/**
	 * Source of the scan; set to NONE in onResume().
	 */
	ScanType resultMode;

	/**
	 * In ZXING_LINK mode a decode is only handled while this is null.
	 */
	private String resultSourceUrl;

	/**
	 * Draws one segment between two result points with the paint's current colour and stroke
	 * width.
	 */
	private static void drawLineBetween(Canvas canvas, Paint paint,
			ResultPoint a, ResultPoint b) {
		canvas.drawLine(a.getX(), a.getY(), b.getX(), b.getY(), paint);
	}

	/**
	 * Initialize the camera and scanning thread. Called from SurfaceHolder
	 * callback and onResume().
	 * 
	 * @param surfaceHolder
	 *            The view holder containing the surface on which we will draw
	 *            the camera preview.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		// Both an IOException and any RuntimeException during setup are logged and lead to the
		// same camera error dialog.
		try {
			// Open and initialize the camera.
			cameraManager.a(surfaceHolder);

			// A handler that already exists is kept; onResume nulls the field first, so in
			// practice one handler is created per resume.
			if (captureHandler == null) {
				captureHandler = new com.google.zxing.client.android.c(this, decodeFormats,
																				characterSet, cameraManager);
			}

			if (captureHandler == null) {
				lastResult = null;
			}
			if (captureHandler != null) {
				// A result held from before setup is posted to the new handler, then dropped so it
				// is replayed only once.
				if (lastResult != null) {
					Message message = Message.obtain(captureHandler, R.id.decode_succeeded,
							lastResult);
					captureHandler.sendMessage(message);
				}
				lastResult = null;
			}
		} catch (IOException e) {
			Log.w(TAG, e);
			showCameraErrorDialog();
		} catch (RuntimeException e) {
			Log.w(TAG, "Unexpected error initializing camera", e);
			showCameraErrorDialog();
		}
	}

	// Handles a decoded result: opens known pages or warns about unknown links.
	private void handleDecodeInternally(Result rawResult,
			com.google.zxing.client.android.b.a result,
			Bitmap barcode) {
		// Hides the status text and viewfinder while a result is shown; resetStatusView makes them
		// visible again.
		statusView.setVisibility(View.GONE);
		viewfinderView.setVisibility(View.GONE);
		CharSequence displayContents = result.a();

			if(displayContents==null||displayContents.equals("")||!displayContents.toString().contains("http://")){
				String correctRearult = "警告：未知链接\n" + displayContents.toString();
				if(resumed){
					View layout = getLayoutInflater().inflate(R.layout.view_toast, null);
					TextView toastTextView = (TextView) layout.findViewById(R.id.toastTxt);
					toastTextView.setTextColor(Color.RED);
					toastTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			        toastTextView.setBackgroundResource(R.color.alpha_0f);
		            toastTextView.setGravity(Gravity.CENTER);
					toastTextView.setText(correctRearult);
					// The toast is created once and given a new view each time.
					if(toast==null){
						toast = new Toast(this);
					}
					toast.setGravity(Gravity.CENTER,0, 200);
					toast.setDuration(1000);
			        toast.setView(layout);
		            toast.show();
				}

		        // 判断意图并做出相应动作
				if (resultMode == ScanType.NATIVE_APP_INTENT) {
					setResult(RESULT_CANCELED);
					finish();
				}
				// For NONE and ZXING_LINK the scanner stays open: the view is reset and the
				// handler is told to restart the preview.
				if ((resultMode == ScanType.NONE || resultMode == ScanType.ZXING_LINK) && currentResult != null) {
					resetStatusView();
					if (captureHandler != null) {
						captureHandler.sendEmptyMessage(R.id.mobile_restart_preview);
					}
				}
			}else{
		        	StringBuffer tishi = new StringBuffer();
		            String urls = displayContents.toString();
		            tishi.append("ss++"+urls+"\n");
		            String feng = "/";
		            int omg = urls.lastIndexOf(feng);
		            String address = urls.substring(0,omg);
		            String value = urls.substring(urls.lastIndexOf("/")+1,urls.length());
		            tishi.append("value++"+value+"\n");
		            String[] valueVlauList = value.split("\\?");
		            String describeName = valueVlauList[0];
		            tishi.append("linkdescribe++"+describeName+"\n");
		            String linkValue = "";
		            if(valueVlauList.length>1){
		            	linkValue = valueVlauList[1];
		            }
					tishi.append("linkvalue++"+linkValue+"\n");
					// Only addresses containing the fixed host fragment and having a non-empty
					// page name are routed to activities; all other links get the confirmation
					// dialog.
					if((address.contains("media.portal.example"))&&(!(describeName==null))&&(!(linkValue==null))&&(!(describeName.equals("")))){
						Intent intent = new Intent();
						app = (ContantApp)getApplication();
						app.setHeight(1+1);
						if("index.html".equals(describeName)){
							tishi.append("index\n");
							intent.setClass(getApplicationContext(), Home.class);
							startActivity(intent);
						}else if("items.html".equals(describeName)){
							tishi.append("items\n");
							intent.setClass(getApplicationContext(),Home.class);
							startActivity(intent);
						}else if("item.html".equals(describeName)){
							tishi.append("item\n");
							// 让某个产品在点播
							if (dbHelper == null) {
								dbHelper = new LocalDataStore(this);
							}
							// Marks the not-yet-local row for this program as playing and local,
							// and gives it a seq one above the current maximum, which moves it to
							// the end of the ordering.
							dbHelper.executeSql("update mediaContactTable set seq =(select max(seq)+1 from mediacontacttable),isplay=1,local=1 where programid = ? and local=0", new String[] { linkValue
											+ "" });
							intent.setClass(getApplicationContext(),
									LeaveMessageActivity3.class);

							intent.putExtra("programid", linkValue);

							startActivity(intent);

						}else if("games.html".equals(describeName)){
							tishi.append("games\n");
							intent.setClass(getApplicationContext(),Home.class);
							intent.putExtra("programid", "-12");
							startActivity(intent);
						}else if("game.html".equals(describeName)){
							tishi.append("game\n");
							// Game ids "101" and "103" open their own activities and close the
							// scanner. Any other id falls back to Home with "-12", as games.html
							// does.
							if(linkValue.equals("101")){
								intent.setClass(getApplicationContext(),MainActivity.class);
								intent.putExtra("programid", linkValue);
								startActivity(intent);
								finish();
							}else if(linkValue.equals("103")){
								intent.setClass(getApplicationContext(),GameEggActivity.class);
								intent.putExtra("programid", linkValue);
								startActivity(intent);
								finish();
							}else{
								intent.setClass(getApplicationContext(),Home.class);
								intent.putExtra("programid", "-12");
								startActivity(intent);
							}
						}else{
							tishi.append("未知页面\n");
							// Unrecognised page names open UnKnownActivity with the "unknow" extra
							// set to "1" and close the scanner.
							intent.setClass(getApplicationContext(), UnKnownActivity.class);
							intent.putExtra("unknow", "1");
							startActivity(intent);
							finish();
						}
					}else{//非法链接弹出
						dialogBuilder = new AlertDialog.Builder(this);
						// The dialog icon is the captured barcode bitmap when there is one,
						// otherwise the launcher icon. The positive button passes the contents to
						// OpenUrlClickListener.
						if (barcode == null) {
							dialogBuilder.setIcon(R.drawable.ic_launcher);
						} else {
							BitmapDrawable bitmapDrawable = new BitmapDrawable(barcode);
							dialogBuilder.setIcon(bitmapDrawable);
						}
						dialogBuilder.setTitle("网址：");
						dialogBuilder.setMessage(displayContents);
						dialogBuilder.setPositiveButton("确定", new OpenUrlClickListener(this,displayContents));
						dialogBuilder.setNegativeButton(R.string.button_cancel,new ResultClickListener(this));
						dialogBuilder.show();
					}
		}
		Result raw = rawResult;
		String rawContents = raw.getBarcodeFormat().toString();
		String typeText = result.b().toString();
		String fortamttime = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(
				new Date(raw.getTimestamp()));
	    CharSequence s = result.a();
	}

	/**
	 * Both the OK button and cancelling the dialog are handled by listeners built with this
	 * activity.
	 */
	private void showCameraErrorDialog() {
		AlertDialog.Builder aboutBuilder = new AlertDialog.Builder(this);
		aboutBuilder.setTitle(getString(R.string.msg_camera_framework_bug));
		aboutBuilder.setMessage(getString(R.string.msg_camera_error));
		aboutBuilder.setPositiveButton(R.string.button_ok,
				new FinishClickListener(this));
		aboutBuilder.setOnCancelListener(new FinishCancelListener(this));
		aboutBuilder.show();
	}

	/**
	 * Clearing currentResult here is what makes the next back press fall through to the default
	 * behaviour.
	 */
	final void resetStatusView() {
		statusView.setText(R.string.msg_default_status);
		statusView.setVisibility(View.VISIBLE);
		viewfinderView.setVisibility(View.VISIBLE);
		currentResult = null;
	}

	public final ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Parses the raw result into a display result. Without a bitmap, it is handled at once
	 * whatever resultMode is. With a bitmap, the timer is notified, the points are drawn, and then
	 * the mode decides whether it is handled.
	 */
	public final void handleDecode(Result rawresult,
			Bitmap barcode) {
		currentResult = rawresult;
		com.google.zxing.client.android.b.a result = new com.google.zxing.client.android.b.a(this,
				ResultParser.parseResult(currentResult));
		if (barcode == null) {
			handleDecodeInternally(currentResult, result, null);
		} else {
			inactivityTimer.b();

			ResultPoint[] points = rawresult.getResultPoints();
			if (points != null && points.length > 0) {
				Canvas canvas = new Canvas(barcode);
				Paint paint = new Paint();
				paint.setColor(getResources().getColor(
						R.color.result_image_border));
				paint.setStrokeWidth(3.0f);
				paint.setStyle(Paint.Style.STROKE);
				// The border is inset by 2 px on each side; a 200×100 bitmap gets Rect(2, 2, 198,
				// 98).
				Rect border = new Rect(2, 2, barcode.getWidth() - 2, barcode
						.getHeight() - 2);
				canvas.drawRect(border, paint);

				paint.setColor(getResources().getColor(R.color.result_points));
				// Two points give one 4 px line. Four points on UPC-A or EAN-13 give two lines at
				// the 3 px border stroke. Any other count gives 10 px dots, one per point.
				if (points.length == 2) {
					paint.setStrokeWidth(4.0f);
					drawLineBetween(canvas, paint, points[0], points[1]);
				} else if (points.length == 4
						&& (rawresult.getBarcodeFormat() == BarcodeFormat.UPC_A || rawresult
								.getBarcodeFormat() == BarcodeFormat.EAN_13)) {
					// Hacky special case -- draw two lines, for the barcode and
					// metadata
					drawLineBetween(canvas, paint, points[0], points[1]);
					drawLineBetween(canvas, paint, points[2], points[3]);
				} else {
					paint.setStrokeWidth(10.0f);
					for (ResultPoint point : points) {
						canvas.drawPoint(point.getX(), point.getY(), paint);
					}
				}
			}

			// 作出各种不同的打算
			switch (resultMode) {
			case ZXING_LINK:
				if (resultSourceUrl == null) {
					break;
				}
				return;
			case NONE:
				break;
			default:
				return;
			}
			handleDecodeInternally(currentResult, result, barcode);
		}
	}

	public final Handler getHandler() {
		return captureHandler;
	}

	public final com.google.zxing.client.android.a.d getCameraManager() {
		return cameraManager;
	}

	public final void drawViewfinder() {
		viewfinderView.a();
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		Window window = getWindow();
		// Keeps the screen on while this window is visible. hasSurface starts false, so the first
		// onResume waits for surfaceCreated.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.capture);

		hasSurface = false;
		inactivityTimer = new a_2(this);
	}

	@Override
	protected void onDestroy() {
		if(toast!=null){
			toast.cancel();
		}
		if(dbHelper!=null){
			dbHelper.close2();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while a result is shown: it cancels in NATIVE_APP_INTENT mode, or
		// resets and restarts the preview for NONE and ZXING_LINK. Otherwise it gets the default
		// behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentResult != null) {
				// 判断意图并做出相应动作
				if (resultMode == ScanType.NATIVE_APP_INTENT) {
					setResult(RESULT_CANCELED);
					finish();
					return true;
				}
				if ((resultMode == ScanType.NONE || resultMode == ScanType.ZXING_LINK) && currentResult != null) {
					// 清理扫描相关信息
					resetStatusView();
					if (captureHandler != null) {
						captureHandler.sendEmptyMessage(R.id.mobile_restart_preview);
					}
					return true;
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_FOCUS
				|| keyCode == KeyEvent.KEYCODE_CAMERA) {
			// Consume the focus and camera keys
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// resumed is cleared first, so a result arriving during teardown shows no toast.
		resumed = false;
		if (captureHandler != null) {
			captureHandler.a();
			captureHandler = null;
		}
		cameraManager.a();
		// With the surface still present, the callback stays registered so surfaceDestroyed can
		// clear hasSurface.
		if (!hasSurface) {
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		
		// 创建照相机管理类
		cameraManager = new com.google.zxing.client.android.a.d(getApplication());

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		viewfinderView.a(cameraManager);

		statusView = (TextView) findViewById(R.id.status_view);

		// Clearing the handler before setup forces initCamera to build a fresh one for this
		// manager.
		captureHandler = null;
		currentResult = null;
		
		resetStatusView();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		inactivityTimer.a();

			// resultMode is reset on every resume, so handleDecode takes its NONE path until
			// something else changes it.
			resultMode = ScanType.NONE;
		decodeFormats = null;
		characterSet = null;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A null holder is only logged; it is still passed to initCamera.
		if (holder == null) {
			Log.e(TAG,
					"*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		// The guard stops a second setup if the callback fires again while the surface is already
		// known.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next onResume wait for surfaceCreated instead of using a
		// destroyed surface.
		hasSurface = false;
	}

}
