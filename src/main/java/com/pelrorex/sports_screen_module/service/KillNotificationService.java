/*
 * Acts as a background hook for app-wide cleanup and theme sync; binding, creating, starting and
 * destroying do nothing beyond the defaults. When the user removes the app's task, it cancels
 * every notification the app posted and asks the plugin's shared lock screen manager to clean up.
 * When the system switches between dark and light mode, it passes the new theme to the plugin's
 * shared notification manager on a fresh thread. Both paths read static fields of
 * SportsScreenPlugin and skip the plugin call when that field is null.
 */
package com.pelrorex.sports_screen_module.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;
import android.util.Log;

import com.pelrorex.sports_screen_module.SportsScreenPlugin;

public class KillNotificationService extends Service {

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
  @Override
  public void onCreate() {
    super.onCreate();
  }
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // START_NOT_STICKY means the system does not recreate this service after killing it.
    return START_NOT_STICKY;
  }
  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    NotificationManager nManager = (NotificationManager) getSystemService(Context
      .NOTIFICATION_SERVICE);
    nManager.cancelAll();
    if(SportsScreenPlugin.lockScreenManager!=null){
      // Any exception from cleanup is logged and swallowed, so task removal still completes after
      // notifications are cancelled.
      try{
        SportsScreenPlugin.lockScreenManager.cleanup();
      }catch (Exception e){
        Log.d("KillNotificationService", "SportsScreenPlugin.lockScreenManager.cleanup() NULL exception");
      }


    }
  }



  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Masking keeps only the night bits; UI_MODE_NIGHT_UNDEFINED matches neither branch, so no
    // theme update is sent.
    int nightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
    if (nightMode ==
      Configuration.UI_MODE_NIGHT_YES) {
      Log.d("ThemeMode", "Dark mode is enabled");
      if(SportsScreenPlugin.sportsScreenNotificationManager!=null){
        new Thread(() ->SportsScreenPlugin.sportsScreenNotificationManager.updateNotifyTheme(true) ).start();
      }
    } else if (nightMode ==
      Configuration.UI_MODE_NIGHT_NO) {
      Log.d("ThemeMode", "Light mode is enabled");
      if(SportsScreenPlugin.sportsScreenNotificationManager!=null){
        new Thread(() ->SportsScreenPlugin.sportsScreenNotificationManager.updateNotifyTheme(false) ).start();
      }
    }
  }
}
