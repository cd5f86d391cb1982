/*
 * Exposes one accessor typed to return an Android LocusId.
 */
package unnamed;

import android.content.LocusId;

public final class LocusIdProvider {

  public LocusId getLocusId() { throw null; }
}
