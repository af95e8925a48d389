/*
 * Shows a live camera preview and tries to decode every preview frame with zxing until one yields
 * a barcode. It then finishes with RESULT_OK, copying the launching Intent's extras and adding
 * "barcode". The camera opens once the surface exists, either in surfaceCreated or in onResume
 * when the surface survived a pause. It is released on pause, on surface destruction and after a
 * successful decode, so camera is null whenever no preview is running.
 */
package com.cloud.qd.basis.util.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫一扫：相机预览，用 zxing 解码预览帧；解出条码后返回 RESULT_OK，extra "barcode" 为条码，
 * 其余 extra（如 "goodIndex"）按传入原样带回。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private Camera camera;
	private final MultiFormatReader reader = new MultiFormatReader();
	private TextView resultText;
	private SurfaceHolder surfaceHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		resultText = (TextView) findViewById(R.id.txtResult);
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			resultText.setText(R.string.tip_scan_failure);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
		releaseCamera();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After onPause releases the camera, the surface can survive and surfaceCreated is not
		// called again, so the camera is reopened here. The null check prevents a second open
		// while one is held.
		if (surfaceHolder != null && camera == null) {
			surfaceCreated(surfaceHolder);
		}
	}

	@Override
	protected void onPause() {
		releaseCamera();
		super.onPause();
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		Camera.Size size = cam.getParameters().getPreviewSize();
		try {
			// The crop rectangle is the full preview size with no reversal, so the whole frame is
			// scanned as luminance data.
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
			returnBarcode(result.getText());
		} catch (ReaderException e) {
			// 本帧无条码，等下一帧
		} finally {
			// Clears the reader's state between frames, whether or not this frame decoded.
			reader.reset();
		}
	}

	void returnBarcode(String barcode) {
		releaseCamera();
		resultText.setText(barcode);
		Intent data = new Intent().putExtras(getIntent());
		data.putExtra("barcode", barcode);
		setResult(RESULT_OK, data);
		finish();
	}
}
