package com.evnelor.multivideo;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

/**
 * Call audio over AudioManager. init saves the device's audio settings, opens the microphone in
 * communication mode and routes to a Bluetooth or wired headset when one is there, otherwise to
 * the speakerphone; close puts the saved settings back. stop leaves communication mode and gives
 * up audio focus, start takes them again.
 */
public class AppRTCAudioManager {
  public static enum AudioDevice {
    SPEAKER_PHONE, WIRED_HEADSET, BLUETOOTH
  };

  private static final String TAG = "AppRTCAudioManager";
  private final AudioManager audioManager;
  private boolean initialized;
  private int savedAudioMode;
  private boolean savedIsSpeakerPhoneOn;
  private boolean savedIsMicrophoneMute;

  private AppRTCAudioManager(Context context) {
    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
  }

  public static AppRTCAudioManager create(Context context) {
    return new AppRTCAudioManager(context);
  }

  public void init() {
    if (initialized) {
      return;
    }
    savedAudioMode = audioManager.getMode();
    savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
    savedIsMicrophoneMute = audioManager.isMicrophoneMute();
    start();
    setMicrophoneMute(false);
    if (isBluetoothDeviceAvailable()) {
      selectAudioDevice(AudioDevice.BLUETOOTH);
    } else {
      selectAudioDevice(audioManager.isWiredHeadsetOn() ? AudioDevice.WIRED_HEADSET : AudioDevice.SPEAKER_PHONE);
    }
    initialized = true;
  }

  public void close() {
    if (!initialized) {
      return;
    }
    stop();
    audioManager.stopBluetoothSco();
    audioManager.setBluetoothScoOn(false);
    audioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
    audioManager.setMicrophoneMute(savedIsMicrophoneMute);
    audioManager.setMode(savedAudioMode);
    initialized = false;
  }

  public void start() {
    audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
  }

  public void stop() {
    audioManager.setMode(AudioManager.MODE_NORMAL);
    audioManager.abandonAudioFocus(null);
  }

  public boolean isMicrophoneMute() {
    return audioManager.isMicrophoneMute();
  }

  public void setMicrophoneMute(boolean on) {
    if (audioManager.isMicrophoneMute() != on) {
      audioManager.setMicrophoneMute(on);
    }
  }

  /**
   * Whether a Bluetooth headset is connected; false without Bluetooth or its permission.
   */
  public boolean isBluetoothDeviceAvailable() {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    try {
      return adapter != null
          && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
    } catch (SecurityException e) {
      Log.w(TAG, "No permission to ask for Bluetooth headsets");
      return false;
    }
  }

  /**
   * Bluetooth goes over SCO; a wired headset takes the sound when neither SCO nor the
   * speakerphone is on.
   */
  public void selectAudioDevice(AudioDevice device) {
    Log.d(TAG, "Audio device: " + device);
    boolean bluetooth = device == AudioDevice.BLUETOOTH;
    if (bluetooth) {
      audioManager.startBluetoothSco();
    } else {
      audioManager.stopBluetoothSco();
    }
    audioManager.setBluetoothScoOn(bluetooth);
    audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
  }
}
