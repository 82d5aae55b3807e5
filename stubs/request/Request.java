// Stand-in for the ads SDK's ad request (no ads SDK on Maven Central).
package request;

/** An ad request; the offline placeholder ads need no targeting, so it holds no settings. */
public class Request {
    public Request(Builder builder) {
        if (builder == null) {
            throw new NullPointerException("builder");
        }
    }

    public static class Builder {
        public Builder() {
        }
    }
}
