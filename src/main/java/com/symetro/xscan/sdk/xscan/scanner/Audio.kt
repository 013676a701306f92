/*
 * Gives feedback for scanner events. playAlert reads a ScanningAlert's action and flags, then
 * vibrates, plays a raw sound resource and shows a toast as those flags ask. Sounds go through
 * playSong, which writes the resource bytes into a streaming AudioTrack as 16-bit mono PCM at
 * 44100 Hz. This runs on the calling thread, so playAlert returns only after the sound data has
 * been written.
 */
package com.symetro.xscan.sdk.xscan.scanner

import android.content.Context
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import com.symetro.xscan.sdk.R
import com.symetro.xscan.sdk.helpers.Helpers
import java.io.InputStream

class Audio {

    /**
     * Reads the stream in 2048-byte chunks until read returns -1 and writes each chunk to the
     * track. The bytes are played as raw PCM, so the resource must already be in that format.
     */
    private fun playSong(inputStream: InputStream) {
        val track = AudioTrack.Builder()
            .setAudioFormat(
                AudioFormat.Builder()
                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setSampleRate(44100)
                    .build()
            )
            .setTransferMode(AudioTrack.MODE_STREAM)
            .build()

        try {
            val bytes = ByteArray(2048)
            track.play()
            var numberBytes: Int
            while (inputStream.read(bytes).also { numberBytes = it } >= 0) {
                track.write(bytes, 0, numberBytes)
            }
            track.stop()
            track.release()
        } catch (e: Exception) {
            Log.e("AUDIO", e.stackTrace.toString())
            Log.e("AUDIO", e.message.toString())
        } finally {
            inputStream.close()
        }
    }


    fun playAlert(scanningAlert: ScanningAlert, context: Context) {
        // Vibration does not depend on the action: any alert with the flag set gives one 250 ms
        // pulse at default amplitude.
        if (scanningAlert.vibration) {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    250,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        }

        // A paired alert has no sound; it can only show the paired toast.
        if (scanningAlert.action == ScanningAlert.Actions.Appaired)
            if (scanningAlert.showToast) Helpers.makeToast(
                context.resources.getString(R.string.sdk_xscan_appaired),
                context
            )

        // Scan, Disconnect and Connect each check their own beep flag and raw resource, then the
        // shared showToast flag. So a disconnect with disconnectBeep true and showToast false
        // plays the sound without a toast.
        if (scanningAlert.action == ScanningAlert.Actions.Scan) {
            if (scanningAlert.scanBeep) {
                val inputStream = context.resources.openRawResource(R.raw.scan_sound)
                playSong(inputStream)
            }
            if (scanningAlert.showToast)
                Helpers.makeToast(context.resources.getString(R.string.sdk_xscan_scan), context)
        }

        if (scanningAlert.action == ScanningAlert.Actions.Disconnect) {
            if (scanningAlert.disconnectBeep) {
                val inputStream = context.resources.openRawResource(R.raw.disconnect_sound)
                playSong(inputStream)
            }
            if (scanningAlert.showToast)
                Helpers.makeToast(context.resources.getString(R.string.sdk_xscan_disconnect), context)
        }

        if (scanningAlert.action == ScanningAlert.Actions.Connect) {
            if (scanningAlert.connectBeep) {
                val inputStream = context.resources.openRawResource(R.raw.connect_sound)
                playSong(inputStream)
            }
            if (scanningAlert.showToast)
                Helpers.makeToast(context.resources.getString(R.string.sdk_xscan_connect), context)
        }

        // ConfigSetup shows a fixed text instead of a string resource and never plays a sound.
        if (scanningAlert.action == ScanningAlert.Actions.ConfigSetup) {
            if (scanningAlert.showToast)
                Helpers.makeToast("Config Setup", context)
        }
    }

}
