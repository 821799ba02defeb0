/*
 * Runs a QR scanner over the camera preview. The camera opens once the activity is resumed and the
 * preview surface exists. It is released in onPause, together with the decode thread that each
 * onResume creates afresh. Frames are requested one at a time through one-shot preview callbacks,
 * and each is decoded off the main thread. The result is posted back, where either the next frame
 * is requested or scanning stops and the code is sent for checking. The scanning flag is changed
 * only on the main thread and gates every step.
 */
package com.jaldarex.bole.models.utils.view.twocodes.view;

import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.first.HandCodesControl;
import com.jaldarex.bole.models.first.base.BaseActivity;
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.jaldarex.bole.models.utils.internet.NetConns;
import com.jaldarex.bole.models.utils.view.ClearEditTextView;
import com.jaldarex.bole.models.utils.view.dialogs.DialogProgress;
import com.jaldarex.bole.view.first.HandCodesActivity;
import com.tellalin.android.screen.ScreenAdaptationV_H;

/**
 * 扫一扫：camera preview frames are decoded as QR codes; a decoded prize code is checked as the hand-entry
 * page checks a typed one (HandCodesControl.PostCodes opens the success or failure page). After a code
 * the scanner waits: it scans again when the screen comes back or when the preview is tapped.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	@ViewInject(R.id.preview_view)
	private SurfaceView preview_view;
	@ViewInject(R.id.tv_dimcode_topsone)
	private TextView tv_dimcode_topsone;
	@ViewInject(R.id.tv_dimcode_codes)
	private TextView tv_dimcode_codes;

	HandCodesControl handCodesControl = new HandCodesControl();

	private Camera camera;
	/**
	 * Set by the surface callbacks. It tells onResume whether the camera can start at once or must
	 * wait for surfaceCreated.
	 */
	private boolean hasSurface;
	/** True while frames are wanted: between a (re)start and a decoded code. */
	private boolean scanning;
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	/**
	 * Created on the main thread, so work posted to it runs there; decode results come back
	 * through it.
	 */
	private final Handler mainHandler = new Handler();
	/**
	 * A single reader used only from the decode thread and reset after every attempt.
	 */
	private final QRCodeReader reader = new QRCodeReader();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.twocodes_dimcode);
		ScreenAdaptationV_H.ScreenAdaptation(this, R.id.fl_dimcode);
		ViewUtils.inject(this);
		tv_dimcode_codes.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CaptureActivity");
		MobclickAgent.onResume(this);
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper());
		if (hasSurface) {
			StartCamera(preview_view.getHolder());
		} else {
			// surfaceCreated on this callback starts the camera once the surface is ready.
			preview_view.getHolder().addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		// The camera stops, and scanning is cleared, before the decode thread quits, so no further
		// frames are handed to that thread.
		StopCamera();
		decodeThread.quit();
		// While the activity waits for a surface, the callback is removed, so a surface appearing
		// while paused does not open the camera.
		if (!hasSurface) {
			preview_view.getHolder().removeCallback(this);
		}
		super.onPause();
		MobclickAgent.onPageEnd("CaptureActivity");
		MobclickAgent.onPause(this);
	}

	private void StartCamera(SurfaceHolder holder) {
		// Stops a second open when both onResume and surfaceCreated reach this method.
		if (camera != null) {
			return;
		}
		try {
			// Camera.open() opens the first back-facing camera and returns null when the device
			// has none.
			camera = Camera.open();
			if (camera == null) {
				tv_dimcode_topsone.setText("没有可用的相机");
				return;
			}
			Camera.Parameters params = camera.getParameters();
			// Continuous focus is set only where it is offered; other devices keep their default
			// focus mode.
			if (params.getSupportedFocusModes() != null
					&& params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(params);
			}
			camera.setDisplayOrientation(DisplayOrientation());
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			tv_dimcode_topsone.setText("将二维码放入框内，即可自动扫描");
			// scanning is set before the first callback is registered, so onPreviewFrame does not
			// drop that first frame.
			scanning = true;
			camera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			// Releases a camera that opened but failed at a later step, e.g. setPreviewDisplay.
			StopCamera();
			tv_dimcode_topsone.setText("无法打开相机");
		}
	}

	private void StopCamera() {
		scanning = false;
		if (camera != null) {
			// Clears any pending preview callback before release, so no frame reaches a released
			// camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** Degrees that turn the back camera's picture upright on this (portrait) screen. */
	private int DisplayOrientation() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(0, info);
		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		// Maps the Surface rotation constant to degrees.
		int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180
				: rotation == Surface.ROTATION_270 ? 270 : 0;
		// Example: sensor orientation 90 on an unrotated screen gives (90 - 0 + 360) % 360 = 90,
		// and at ROTATION_90 it gives 0. Adding 360 keeps the result non-negative.
		return (info.orientation - degrees + 360) % 360;
	}

	/** A preview frame (NV21): decoded on the decode thread; the next frame is asked for when it holds no code. */
	@Override
	public void onPreviewFrame(final byte[] data, Camera cam) {
		if (!scanning || data == null) {
			return;
		}
		// The size is read here on the main thread, while the camera is known to be open.
		final Camera.Size size = cam.getParameters().getPreviewSize();
		decodeHandler.post(new Runnable() {
			@Override
			public void run() {
				final String text = Decode(data, size.width, size.height);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// The activity may have paused, or already found a code, while this frame
						// was being decoded; the result is then dropped.
						if (!scanning || camera == null) {
							return;
						}
						if (text == null) {
							// No code in this frame, so exactly one more frame is requested.
							camera.setOneShotPreviewCallback(CaptureActivity.this);
						} else {
							scanning = false;
							CheckCode(text);
						}
					}
				});
			}
		});
	}

	/** The QR code's text in the frame, or null. */
	private String Decode(byte[] data, int width, int height) {
		try {
			// The whole frame is the crop area. Only the leading Y plane of the NV21 data is read
			// as luminance, so the colour bytes after it are ignored.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			return result.getText();
		} catch (Exception e) {
			return null;
		} finally {
			// Reset runs after both success and failure, so the reader keeps no state from one
			// frame to the next.
			reader.reset();
		}
	}

	/** Checks the code as HandCodesActivity does with a typed one. */
	private void CheckCode(String code) {
		tv_dimcode_topsone.setText("验证码：" + code + "\n点击屏幕重新扫描");
		try {
			if (NetConns.IfConn(this)) {
				DialogProgress.getInstance().registDialogProgress(this);
				// PostCodes takes a ClearEditTextView as its third argument, so a throwaway view
				// holding the decoded code is built here.
				ClearEditTextView codes = new ClearEditTextView(this, null);
				codes.setText(code);
				handCodesControl.PostCodes(this, codes.getText().toString(), codes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A tap on the preview scans again after a code. */
	@OnClick(R.id.preview_view)
	public void RescanOnclick(View view) {
		// Acts only after a code was found, i.e. while the camera is open and scanning is false.
		// Taps during a scan or without a camera do nothing.
		if (camera != null && !scanning) {
			tv_dimcode_topsone.setText("将二维码放入框内，即可自动扫描");
			scanning = true;
			camera.setOneShotPreviewCallback(this);
		}
	}

	/** 手动输入验证码 */
	@OnClick(R.id.tv_dimcode_codes)
	public void HandOnclick(View view) {
		PageJumpModels.GeneralActivitys(this, HandCodesActivity.class);
		// The scanner is finished, so backing out of the manual-entry page does not return here.
		finish();
	}

	@OnClick(R.id.rel_dimcode_back)
	public void Exits(View view) {
		finish();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// hasSurface keeps a repeated surfaceCreated from starting the camera again.
		if (!hasSurface) {
			hasSurface = true;
			StartCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the flag changes here; the camera itself is released in onPause.
		hasSurface = false;
	}
}
