package unnamed;

/**
 * The span of the picked music, in milliseconds, as the slice bar last reported it.
 */
public class AudioRange {
    private int start, end;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
