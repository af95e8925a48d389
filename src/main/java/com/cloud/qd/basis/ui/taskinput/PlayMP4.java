/*
 * Plays the video file named by the "path" extra in a VideoView with media controls. A loading
 * dialog shows first, and this activity is passed to PlayerKeyListener, PlayerPreparedListener and
 * PlayerCompletionListener. onDestroy dismisses the dialog so that it does not outlive the
 * activity.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.cloud.qd.basis.R;

/**
 * 播放录制的视频，文件路径由 extra "path" 传入；准备好之前显示加载对话框，返回键关闭对话框并退出。
 */
public class PlayMP4 extends Activity {
	ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_video_play);
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getString(R.string.loading));
		loadingDialog.setOnKeyListener(new PlayerKeyListener(this));
		loadingDialog.show();
		// The controller, listeners and path are all set before start, so the prepared callback
		// arrives once the file has loaded.
		VideoView videoView = (VideoView) findViewById(R.id.videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setOnPreparedListener(new PlayerPreparedListener(this));
		videoView.setOnCompletionListener(new PlayerCompletionListener(this));
		videoView.setVideoPath(getIntent().getStringExtra("path"));
		videoView.start();
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
		super.onDestroy();
	}
}
