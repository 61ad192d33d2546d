/*
 * Telephony listener that copies radio state into the owning CellInfoCollector: the latest cell
 * location with the time it arrived, whether the radio is in service with MCC and MNC parsed from
 * the operator string, and the signal level in dBm. Each callback swallows exceptions, so a
 * failure can leave values from earlier callbacks in place.
 */
package unnamed;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

final class PhoneStateMonitor extends PhoneStateListener {
   private CellInfoCollector owner;
 
   private PhoneStateMonitor(CellInfoCollector owner) {
      super();
      this.owner = owner;
   }

 
   public final void onCellLocationChanged(CellLocation location) {
      try {
         this.owner.cellUpdateTime = System.currentTimeMillis();
         this.owner.cellLocation = location;
         super.onCellLocationChanged(location);
      } catch (Exception e) {
         ;
      }

   }

 
   public final void onServiceStateChanged(ServiceState state) {
      try {
         // State 0 is ServiceState.STATE_IN_SERVICE. MCC and MNC are only refreshed in that state,
         // and a parse failure also skips the super call.
         if(state.getState() == 0) {
            this.owner.serviceInService = true;
            String[] parts = CellInfoCollector.parseOperator(this.owner.operator);
            this.owner.mcc = Integer.parseInt(parts[0]);
            this.owner.mnc = Integer.parseInt(parts[1]);
         } else {
            this.owner.serviceInService = false;
         }

         super.onServiceStateChanged(state);
      } catch (Exception e) {
         ;
      }

   }

 
   public final void onSignalStrengthsChanged(SignalStrength strength) {
      try {
         if(this.owner.isCdma) {
            this.owner.signalStrength = strength.getCdmaDbm();
         } else {
            // GSM value is in ASU; 99 means unknown, otherwise convert to dBm
            this.owner.signalStrength = strength.getGsmSignalStrength();
            if(this.owner.signalStrength == 99) {
               this.owner.signalStrength = -1;
            } else {
               // Example: 20 ASU becomes 20 * 2 - 113 = -73 dBm.
               this.owner.signalStrength = this.owner.signalStrength * 2 - 113;
            }
         }

         super.onSignalStrengthsChanged(strength);
      } catch (Exception e) {
         ;
      }

   }

   PhoneStateMonitor(CellInfoCollector owner, byte ignored) {
      this(owner);
   }
}
