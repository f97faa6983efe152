package result;

/** The "an ad was shown" marker; null stands for "nothing was shown". */
public final class ShowResult {
    public static final ShowResult INSTANCE = new ShowResult();

    private ShowResult() {
    }
}
