/*
 * Receives raw NMEA sentences and keeps only the latest one and its timestamp in the owning
 * CellInfoCollector, overwriting the previous pair on each callback. Any exception is swallowed.
 */
package unnamed;

import android.location.GpsStatus;

final class NmeaSentenceListener implements GpsStatus.NmeaListener {
   private CellInfoCollector owner;

   private NmeaSentenceListener(CellInfoCollector owner) {
      this.owner = owner;
   }

   public final void onNmeaReceived(long timestamp, String nmea) {
      try {
         this.owner.nmeaTime = timestamp;
         this.owner.nmeaSentence = nmea;
      } catch (Exception e) {
         ;
      }

   }

   NmeaSentenceListener(CellInfoCollector owner, byte ignored) {
      this(owner);
   }
}
