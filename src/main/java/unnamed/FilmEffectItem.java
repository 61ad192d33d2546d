/*
 * Record for one FilmEffectAdapter entry: a thumbnail drawable id, its Filter and its label, plus
 * a reference back to the adapter.
 */
package unnamed;

final class FilmEffectItem {
   public Filter filter;
   public String label;
   public int resId;
   final FilmEffectAdapter owner;

   public FilmEffectItem(FilmEffectAdapter owner, int resId, Filter filter, String label) {
      this.owner = owner;
      this.resId = resId;
      this.filter = filter;
      this.label = label;
   }
}
