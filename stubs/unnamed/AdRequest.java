/*
 * Stand-in for the ad service of package unnamed (see AdSize): a request carries nothing.
 */
package unnamed;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
