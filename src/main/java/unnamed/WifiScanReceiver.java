/*
 * On each scan-results broadcast, replaces the owner's scanResults with the fresh list, stamps
 * lastScanTime and arms a one-shot Timer that runs WifiRescanTask after
 * CellInfoCollector.scanDelay. With that task it forms a loop: results arrive, a rescan is
 * scheduled, and its results trigger the next broadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;

import java.util.List;
import java.util.Timer;

final class WifiScanReceiver extends BroadcastReceiver {
   final CellInfoCollector owner;

   private WifiScanReceiver(CellInfoCollector owner) {
      this.owner = owner;
   }

   public final void onReceive(Context context, Intent intent) {
      try {
         // Nothing happens until the owner has a WifiManager, a timer and a result list, so the
         // loop only starts once those three are set.
         if(context == null || intent == null || this.owner.wifiManager == null || this.owner.rescanTimer == null || this.owner.scanResults == null || intent.getAction() == null) {
            return;
         }

         if("android.net.wifi.SCAN_RESULTS".equals(intent.getAction())) {
            List<ScanResult> results = this.owner.wifiManager.getScanResults();
            synchronized(this) {
               this.owner.scanResults.clear();
               this.owner.lastScanTime = System.currentTimeMillis();
               if(results != null && results.size() > 0) {
                  for(int i = 0; i < results.size(); ++i) {
                     ScanResult result = results.get(i);
                     this.owner.scanResults.add(result);
                  }
               }
            }

            // Schedule the next scan after the configured delay
            WifiRescanTask task = new WifiRescanTask(this);
            synchronized(this) {
               // The previous timer is cancelled before a new one is made, so only one pending
               // rescan and one timer thread exist at a time.
               if(this.owner.rescanTimer != null) {
                  this.owner.rescanTimer.cancel();
                  this.owner.rescanTimer = null;
               }

               this.owner.rescanTimer = new Timer();
               this.owner.rescanTimer.schedule(task, CellInfoCollector.scanDelay);
            }
         }
      } catch (Exception e) {
         ;
      }

   }

   WifiScanReceiver(CellInfoCollector owner, byte ignored) {
      this(owner);
   }
}
