// Stand-in for the ads SDK's initialisation-complete listener (no ads SDK on Maven Central).
package completion;

/** Told once MobileAds.initialize has finished. */
public interface CompletionListener {
    void onComplete(CompletionStatus status);
}
