/*
 * Drives audio capture through state shared with the activity: recording, recorder, recordFile,
 * recordSeconds, and the timer handler and task are all read and written here. Stopping saves an
 * existing file as an unuploaded entry of type 3 in mediaList and sends message 2 to the timer
 * handler. Starting writes to a fresh file under external storage, and a failed prepare rolls the
 * start back.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.media.MediaRecorder;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.cloud.qd.basis.datainfo.GuidZG;
import com.cloud.qd.basis.datainfo.entity.MediaDataEntity;
import com.cloud.view.basis.util.DateUtil;

import java.io.File;
import java.io.IOException;

/**
 * One button toggles recording. The first tap starts MediaRecorder and the timer. The second stops
 * both, records a media entry and refreshes the list.
 */
class RecordClickListener implements View.OnClickListener {
    final Activity_datainput	activity;
    private final Button		button;

    RecordClickListener(Activity_datainput activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {

        if (this.activity.recording) {

            // The timer is stopped and reset to 0 before the recorder is touched, so the display
            // stops even when recorder is null.
            this.activity.timerHandler.removeCallbacks(this.activity.timerTask);
            this.activity.recordDialog.dismiss();
            this.button.setText("开始");
            this.activity.recordSeconds = 0;
            this.activity.updateTimer(0);

            if (this.activity.recorder != null) {

                // stop comes before release; a released recorder cannot be reused, so the next
                // start builds a new one.
                this.activity.recorder.stop();
                this.activity.recorder.release();

                // An entry is added only when the output file exists; otherwise the stop just ends
                // the session.
                if (this.activity.recordFile != null && this.activity.recordFile.exists()) {

                    MediaDataEntity mediaDataEntity = new MediaDataEntity();

                    mediaDataEntity.setCheckInID(this.activity.checkInId);
                    mediaDataEntity.setFileUid(new GuidZG());
                    mediaDataEntity.setBtypeID(this.activity.checkIn.getBtypeID());
                    mediaDataEntity.setIsClient(this.activity.checkIn.getIsClient());
                    mediaDataEntity.setOperaterID(this.activity.application.getStaticGlobalInfo().getCurrentUserId());
                    mediaDataEntity.setFileName(this.activity.recordFile.getName());
                    mediaDataEntity.setCreatedOn(DateUtil.getDate("yyyy-MM-dd HH:mm:ss"));
                    mediaDataEntity.setFileType(3);
                    mediaDataEntity.setFilePath(this.activity.recordFile.getAbsolutePath());
                    mediaDataEntity.setFileSize(this.activity.recordFile.length());
                    // 0 marks the entry as not uploaded, the state the media list's click and
                    // long-press dialogs act on.
                    mediaDataEntity.setIsUpload(0);
                    // Notes are copied into checkIn as for the other media.
                    this.activity.checkIn.setNotes(this.activity.notesEdit.getText().toString());

                    this.activity.mediaList.add(mediaDataEntity);

                    // UpdateHandler treats what 2 as a media list refresh and hands mediaList to
                    // the media adapter.
                    this.activity.timerHandler.sendEmptyMessage(2);
                }

            }

        } else {

            // The timer is posted before the recorder is built, so a failed prepare must remove it
            // again, which abortStart does.
            this.activity.timerHandler.post(this.activity.timerTask);

            this.button.setText("结束");
            this.activity.recorder = new MediaRecorder();
            this.activity.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            this.activity.recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            this.activity.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            // The name holds the wall-clock time in milliseconds, like tmp_audio_1700000000000.amr,
            // so it does not repeat a name from an earlier run.
            this.activity.recordFile = new File(new StringBuilder().append(Environment.getExternalStorageDirectory().toString()).append(
                    "/onesunsoft/temp/").toString(), "tmp_audio_" + System.currentTimeMillis() + ".amr");

            // A file left under the same name is removed first, but only if it can be written.
            if (this.activity.recordFile.exists() && this.activity.recordFile.canWrite()) {
                this.activity.recordFile.delete();
            }

            try {
                // A failure here is only logged, and the start goes on.
                this.activity.recordFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            this.activity.recorder.setOutputFile(this.activity.recordFile.getAbsolutePath());
            try {
                this.activity.recorder.prepare();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                this.activity.recordFile.delete();
                // The return skips the flag flip at the end, so recording stays false and the next
                // tap tries to start again.
                abortStart();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                this.activity.recordFile.delete();
                abortStart();
                return;
            }

            this.activity.recorder.start();
        }

        // Flips the flag: a completed start sets it to true, and a stop sets it to false.
        this.activity.recording = !this.activity.recording ? true : false;
    }

    /**
     * Undoes a failed start by removing the timer task, restoring the button label, and releasing
     * and clearing the recorder; recorder must be non-null.
     */
    private void abortStart() {
        this.activity.timerHandler.removeCallbacks(this.activity.timerTask);
        this.button.setText("开始");
        this.activity.recorder.release();
        this.activity.recorder = null;
    }
}
