// Stand-in for the ads SDK's initialisation status (no ads SDK on Maven Central).
package completion;

/** What MobileAds.initialize hands to its CompletionListener once the offline ad source is ready. */
public final class CompletionStatus {
    public CompletionStatus() {
    }
}
