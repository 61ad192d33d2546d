/*
 * Timer job that asks the owner's WifiManager for a new scan, but only while ScanConfig.enabled is
 * set and the manager exists. Any exception is swallowed.
 */
package unnamed;

import java.util.TimerTask;

final class WifiRescanTask extends TimerTask {
   private WifiScanReceiver receiver;

   WifiRescanTask(WifiScanReceiver receiver) {
      this.receiver = receiver;
   }

   public final void run() {
      try {
         if(ScanConfig.enabled && this.receiver.owner.wifiManager != null) {
            this.receiver.owner.wifiManager.startScan();
         }

      } catch (Exception e) {
         ;
      }
   }
}
